/*
 * Carries the phone number and price string for a recharge request. Both fields start as null and
 * are stored unchanged.
 */
package com.alravio.xdpay.jsondto;

public class PhoneRechargeRequestDTO {
	private String mobilePhone;
	private String price;
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getPrice() {
		return price;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	

}
