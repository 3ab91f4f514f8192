/*
 * Holds a card id and a mobile phone number, both strings, with getters and setters and no
 * validation.
 */
package com.alravio.xdpay.jsondto;

public class GasCardRequestDTO {
	
	private String cardId;//缴费卡号
	private String mobilePhone;//手机号
	
	public String getCardId() {
		return cardId;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
}
