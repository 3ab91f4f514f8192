/*
 * Returns the result of a phone top-up: amount, minutes, phone number, order number and trading
 * time as strings, with retCode and retMessage for the outcome. It declares its own return fields
 * rather than extending BaseRepsonseDTO.
 */
package com.alravio.xdpay.jsondto;

/**
 * 信用卡转账手机话费充值 响应DTO
 */
public class PayPhoneAccountResponseDTO {
	// 充值金额
	private String amount;
	// 充值金额
	private String minutes;
	// 充值手机号码
	private String mobilePhone;
	// 订单编号
    private String orderNumber;
    // 响应状态码
    private Integer retCode;
    // 响应信息
    private String retMessage;
	// 交易时间
	private String tradingHours;
	public String getAmount() {
		return amount;
	}
	public String getMinutes() {
		return minutes;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	/**
	 * This is a boxed Integer, so a missing code is null, and unboxing it without a check throws
	 * NullPointerException.
	 */
	public Integer getRetCode() {
		return retCode;
	}
	public String getRetMessage() {
		return retMessage;
	}
	/**
	 * tradingHours holds the trade time per its comment, as an unparsed string.
	 */
	public String getTradingHours() {
		return tradingHours;
	}
	
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setMinutes(String minutes) {
		this.minutes = minutes;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public void setRetCode(Integer retCode) {
		this.retCode = retCode;
	}
	public void setRetMessage(String retMessage) {
		this.retMessage = retMessage;
	}
	public void setTradingHours(String tradingHours) {
		this.tradingHours = tradingHours;
	}	
}
