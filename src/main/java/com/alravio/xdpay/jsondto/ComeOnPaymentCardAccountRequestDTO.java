/*
 * Bundles five string values for one request: comeOnKaka, an amount, a phone number, a pay
 * password and a message authentication code. Each is read and written through a plain getter and
 * setter with no checks, so unset fields stay null.
 */
package com.alravio.xdpay.jsondto;

public class ComeOnPaymentCardAccountRequestDTO {

	private String comeOnKaka;//卡号
	/**
	 * The amount is kept as a String, so any format or scale check happens wherever the text is
	 * produced or parsed, not here.
	 */
	private String payAmount;//交易金额
	private String phoneNumber;//手机号码
	private String payPassword;
	private String messageAuthenticationCode;
	public String getComeOnKaka() {
		return comeOnKaka;
	}
	public String getMessageAuthenticationCode() {
		return messageAuthenticationCode;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public String getPayPassword() {
		return payPassword;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setComeOnKaka(String comeOnKaka) {
		this.comeOnKaka = comeOnKaka;
	}
	public void setMessageAuthenticationCode(String messageAuthenticationCode) {
		this.messageAuthenticationCode = messageAuthenticationCode;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
}
