/*
 * Holds what a client submits to pay from a personal account: the amount in yuan as a string, a
 * message authentication code, the phone number, the pay password, the payee and a reason. Values
 * are stored exactly as given, with no trimming or checks. Parsing the amount string, for example
 * "0.12" into 12 fen, is left to the code that reads it.
 */
package com.alravio.xdpay.jsondto;

/**
 * pos 机生成订单
 */
public class PersonalPaymenAccountToPayRequestDTO {

    private String amount; //支付金额，元为单位， 例（0.12 = 12分，1.00 = 100分）
    private String messageAuthenticationCode;
    private String mobilePhone;
    private String payPassword;
    private String payee;
    private String reason;
	public String getAmount() {
		return amount;
	}
	public String getMessageAuthenticationCode() {
		return messageAuthenticationCode;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getPayPassword() {
		return payPassword;
	}
	public String getPayee() {
		return payee;
	}
	public String getReason() {
		return reason;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setMessageAuthenticationCode(String messageAuthenticationCode) {
		this.messageAuthenticationCode = messageAuthenticationCode;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}
	public void setPayee(String payee) {
		this.payee = payee;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
    
    
}
