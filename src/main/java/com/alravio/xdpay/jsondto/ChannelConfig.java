/*
 * Holds one channel entry as an int drawable id, a name and an int code, all set together by the
 * constructor and each changeable later through its setter.
 */
package com.alravio.xdpay.jsondto;

public class ChannelConfig {

	private int drawableIds;
	private String name;
	private int code;

	/**
	 * Arguments go in the order drawable id, name, code; both ints share a type, so swapping them
	 * still compiles.
	 */
	public ChannelConfig(int drawableIds, String name,  int code) {
		this.drawableIds = drawableIds;
		this.name = name;
		this.code = code;
	}
	public int getCode() {
		return code;
	}
	public int getDrawableIds() {
		return drawableIds;
	}
	public String getName() {
		return name;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setDrawableIds(int drawableIds) {
		this.drawableIds = drawableIds;
	}
	public void setName(String name) {
		this.name = name;
	}
}
