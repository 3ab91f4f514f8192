/*
 * Extends BaseRepsonseDTO with five strings: theSecretKey, two check values, reservedPrivate and a
 * key format. Fields are filled through setters and read back unchanged, with no conversion or
 * checking.
 */
package com.alravio.xdpay.jsondto;

public class DeviceSignResponseDTO extends BaseRepsonseDTO{
	
	private String theSecretKey;//密钥
	/**
	 * Both check values are kept as plain strings, and nothing in this class compares them against
	 * theSecretKey or anything else.
	 */
	private String zmChkVal;//母钥校验值
	private String wkChkVal;//工作密钥校验值
	private String reservedPrivate;
	private String workKeyFormat;//密钥格式

	public String getReservedPrivate() {
		return reservedPrivate;
	}

	public String getTheSecretKey() {
		return theSecretKey;
	}

	public String getWkChkVal() {
		return wkChkVal;
	}

	public String getWorkKeyFormat() {
		return workKeyFormat;
	}

	public String getZmChkVal() {
		return zmChkVal;
	}

	public void setReservedPrivate(String reservedPrivate) {
		this.reservedPrivate = reservedPrivate;
	}

	public void setTheSecretKey(String theSecretKey) {
		this.theSecretKey = theSecretKey;
	}

	public void setWkChkVal(String wkChkVal) {
		this.wkChkVal = wkChkVal;
	}

	public void setWorkKeyFormat(String workKeyFormat) {
		this.workKeyFormat = workKeyFormat;
	}

	public void setZmChkVal(String zmChkVal) {
		this.zmChkVal = zmChkVal;
	}

}
