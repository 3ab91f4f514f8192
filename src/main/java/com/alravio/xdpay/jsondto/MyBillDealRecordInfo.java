/*
 * Describes one deal record in a bill list. It keeps the amount, daily total, fee, order id,
 * payment type text and code, status, date, time and trade type as strings, plus an int isRoot
 * flag. The class is Serializable and has only these fields with plain accessors.
 */
package com.alravio.xdpay.jsondto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it and makes copies serialized earlier unreadable.
 */
public class MyBillDealRecordInfo implements Serializable {
	private String amount;/*交易金额*/
	private String amountSum;/*此处每日交易总额*/
	private String date;/*日期*/
	private String fee;/*手续费*/
	/**
	 * This is the only primitive field, so an unset value reads as 0 instead of null.
	 */
	private int isRoot;
	private String orderId;/*订单号*/
	private String paymengType;/*支付类型中文*/
	private String paymengTypeCode;/*支付方式编码*/
	private String status;/*交易状态*/
	private String time;/*日期时间*/
	private String tradeType;/*交易类型*/
	public String getAmount() {
		return amount;
	}
	public String getAmountSum() {
		return amountSum;
	}
	public String getDate() {
		return date;
	}
	public String getFee() {
		return fee;
	}
	public int getIsRoot() {
		return isRoot;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPaymengType() {
		return paymengType;
	}
	public String getPaymengTypeCode() {
		return paymengTypeCode;
	}
	public String getStatus() {
		return status;
	}
	public String getTime() {
		return time;
	}
	public String getTradeType() {
		return tradeType;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setAmountSum(String amountSum) {
		this.amountSum = amountSum;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public void setIsRoot(int isRoot) {
		this.isRoot = isRoot;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPaymengType(String paymengType) {
		this.paymengType = paymengType;
	}
	public void setPaymengTypeCode(String paymengTypeCode) {
		this.paymengTypeCode = paymengTypeCode;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	
}
