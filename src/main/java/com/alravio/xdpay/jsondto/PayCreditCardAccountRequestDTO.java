/*
 * Bundles the four strings that a credit card repayment request sends: card number, SMS code,
 * amount and payment password, each null until set and passed through unchanged.
 */
package com.alravio.xdpay.jsondto;

/**
 * 刷掌信用卡还款 请求DTO
 */
public class PayCreditCardAccountRequestDTO {
	// 信用卡卡号
	private String creditCardNumber;
	// 短信验证码
	private String messageAuthenticationCode;
	// 支付金额
	private String payAmount;
	// 支付密码
	private String payPassword;
	
	public String getCreditCardNumber() {
		return creditCardNumber;
	}
	public String getMessageAuthenticationCode() {
		return messageAuthenticationCode;
	}
	/**
	 * The amount is a string, so no numeric parsing, rounding or range check happens here.
	 */
	public String getPayAmount() {
		return payAmount;
	}
	public String getPayPassword() {
		return payPassword;
	}
	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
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
	

}
