/*
 * Carries a withdrawal request as three strings: the amount, a mobile phone number and an SMS
 * verification code.
 */
package com.alravio.xdpay.jsondto;

public class DrawingRequestDTO {
	/**
	 * The amount is text, so its format is whatever the caller writes.
	 */
	private String drawAmt;//提现金额
	private String mobilePhone;//手机号
	private String validCode;//短信验证码
	
	public String getDrawAmt() {
		return drawAmt;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getValidCode() {
		return validCode;
	}
	public void setDrawAmt(String drawAmt) {
		this.drawAmt = drawAmt;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}

}
