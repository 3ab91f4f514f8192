/*
 * Pairs a mobile phone string with an sn string for one request; both stay null until their
 * setters run.
 */
package com.alravio.xdpay.jsondto;

public class ConfirmDeviceRequestDTO {
	
	private String mobilePhone;
	private String sn;
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getSn() {
		return sn;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	
}
