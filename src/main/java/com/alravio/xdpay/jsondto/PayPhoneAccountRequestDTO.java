/*
 * Collects a phone top-up request: the SMS code, the top-up amount and minutes, the phone number
 * and number type, the payment password, prodId and a face value in amount. All eight fields are
 * strings with plain accessors and no defaults.
 */
package com.alravio.xdpay.jsondto;

/**
 * 信用卡转账手机话费充值  请求DTO
 */
public class PayPhoneAccountRequestDTO {
    // 短信验证码
	private String messageAuthenticationCode;
	// 充值金额
	private String payamount;
	// 充值金额
	private String minutes;
	// 充值手机号码
	private String mobilePhone;
	// 支付密码
	private String payPassword;
	// 电话类型
	private String phoneNumberType;
	private String prodId;
	// 充值面值
	private String amount;
	public String getMessageAuthenticationCode() {
		return messageAuthenticationCode;
	}
	/**
	 * payamount and amount are separate fields, the top-up amount and the face value per their
	 * comments, and nothing here keeps them in step; the lower-case a in payamount sets the
	 * accessor names.
	 */
	public String getPayamount() {
		return payamount;
	}
	/**
	 * minutes is a separate string from payamount even though both carry the same field comment;
	 * each has its own setter.
	 */
	public String getMinutes() {
		return minutes;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getPayPassword() {
		return payPassword;
	}
	public String getPhoneNumberType() {
		return phoneNumberType;
	}
	public String getProdId() {
		return prodId;
	}
	public String getAmount() {
		return amount;
	}
	public void setMessageAuthenticationCode(String messageAuthenticationCode) {
		this.messageAuthenticationCode = messageAuthenticationCode;
	}
	public void setPayamount(String payamount) {
		this.payamount = payamount;
	}
	public void setMinutes(String minutes) {
		this.minutes = minutes;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}
	public void setPhoneNumberType(String phoneNumberType) {
		this.phoneNumberType = phoneNumberType;
	}
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}

}
