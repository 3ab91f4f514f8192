/*
 * Holds the name and address of a device reported during a Bluetooth search.
 */
package com.dralero.mpos.bluetooth;

public class MposDevice {
	/** 蓝牙名字 */
	private String name;
	/** 蓝牙地址 */
	private String address;

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
