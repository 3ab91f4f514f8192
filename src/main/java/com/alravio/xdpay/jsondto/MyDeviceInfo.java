/*
 * Describes one device: bind date, bind status, name, number, type and posId. bindStatus is the
 * only int, so an unset instance reports 0; this class does not define which values that int
 * takes.
 */
package com.alravio.xdpay.jsondto;

public class MyDeviceInfo {
	private String bindDate;
	private int bindStatus;
	private String deviceName;
	private String deviceNo;
	private String deviceType;
	private String posId;

	public String getBindDate() {
		return bindDate;
	}

	public int getBindStatus() {
		return bindStatus;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getPosId() {
		return posId;
	}

	public void setBindDate(String bindDate) {
		this.bindDate = bindDate;
	}

	/**
	 * Accepts any int; no range is checked here.
	 */
	public void setBindStatus(int bindStatus) {
		this.bindStatus = bindStatus;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

}
