/*
 * Plain bean carrying the reply to a request for a payment passphrase: amount, validity period,
 * phone number, order number, a result code with its message, and the call timestamp. Every field
 * has its own getter and setter. Nothing is validated or converted, so the amount and time values
 * stay as the strings they arrived as.
 */
package com.alravio.xdpay.jsondto;

/**
 * 获取口令时返回
 */
public class PayPhoneConsumptionResponseDTO {
    /**
     * 金额
     */
    private String amount;
    /**
     * 口令有效时间单位秒
     */
    private String minutes;
    /**
     * 手机号码
     */
    private String mobilePhone;
    /**
     * 交易订单号
     */
    private String orderNumber;

    /**
     * 返回码"0"表示成功，非"0"表示失败
     */
    private Integer retCode;
    /**
     * 返回信息，返回码非"0"时的失败信息
     */
    private String retMessage;
    /**
     * 调用日期时间，用于校验交易请求是否放重复提交
     */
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
	 * retCode is a boxed Integer, so it is null until set. Unboxing it, or comparing it with ==
	 * against 0, can throw or give a wrong answer, while Integer.valueOf(0).equals(getRetCode())
	 * handles null safely.
	 */
	public Integer getRetCode() {
		return retCode;
	}
	public String getRetMessage() {
		return retMessage;
	}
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
