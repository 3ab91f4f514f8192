/*
 * Plain request holder for a withdrawal to a bank card: amount, card number, verification code,
 * payment password and arrival time, all kept as strings with no validation or conversion. Callers
 * fill it through the setters, and the getters return exactly what was set, or null if a setter
 * was never called.
 */
package com.alravio.xdpay.jsondto;

public class WithdrawalsAccountToPayRequestDTO {
	/**
	 * 金额
	 */
	private String ammount;

	/**
	 * 银行卡号
	 */
	private String bankCardNumber;

	/**
	 * 验证码
	 */
	private String messageAuthenticationCode;

	/**
	 * 支付密码
	 */
	private String payPassword;
	/**
	 * 到账时间
	 */		
	private String toAccountTime;

	
	public String getAmmount() {
		return ammount;
	}

	public String getBankCardNumber() {
		return bankCardNumber;
	}

	public String getMessageAuthenticationCode() {
		return messageAuthenticationCode;
	}

	public String getPayPassword() {
		return payPassword;
	}
	
	

	public String getToAccountTime() {
		return toAccountTime;
	}

	public void setAmmount(String ammount) {
		this.ammount = ammount;
	}

	public void setBankCardNumber(String bankCardNumber) {
		this.bankCardNumber = bankCardNumber;
	}

	public void setMessageAuthenticationCode(String messageAuthenticationCode) {
		this.messageAuthenticationCode = messageAuthenticationCode;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public void setToAccountTime(String toAccountTime) {
		this.toAccountTime = toAccountTime;
	}

}
