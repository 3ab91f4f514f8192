/*
 * Holds the full detail of one bill transaction: amount, auth fields, bank card number and bank
 * name, merchant name and number, order id, payment type text and code, status and trade time. It
 * also keeps several reference strings such as batchNo, operId, searchNum, snNO and voucherNum.
 * Every field is a String with a plain getter and setter, so values arrive and leave exactly as
 * the sender formatted them.
 */
package com.alravio.xdpay.jsondto;

import java.io.Serializable;

/**
 * This class is Serializable with no declared serialVersionUID, so the JVM derives the version
 * from the fields; changing the field set stops it reading instances serialized earlier.
 */
public class MyBillDetail implements Serializable {
	/**
	 * Amounts stay strings here, so decimal places are whatever the source produced and nothing is
	 * rounded.
	 */
	private String amount;
	private String authPath;//鉴权码
	private String authorizedNum;//授权号
	/**
	 * The card number is kept as text, so every digit is preserved as given; this class never
	 * masks or checks it.
	 */
	private String bankCardnum;//银行卡号
	private String bankName;//银行名称
	private String batchNo;
	private String bnkCd;
	private String mercName;//商户名称
	private String mercNum;//商户编号
	private String operId;
	private String orderId;
	/**
	 * paymentType holds the display text per its comment and paymentTypeCode the matching code;
	 * neither is checked against the other here.
	 */
	private String paymentType;//支付方式
	private String paymentTypeCode;//支付方式编码
	private String searchNum;
	private String snNO;
	private String status;
	private String tradeTime;//交易时间
	private String voucherNum;

	public String getAmount() {
		return amount;
	}

	public String getAuthPath() {
		return authPath;
	}

	public String getAuthorizedNum() {
		return authorizedNum;
	}

	public String getBankCardnum() {
		return bankCardnum;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public String getBnkCd() {
		return bnkCd;
	}

	public String getMercName() {
		return mercName;
	}

	public String getMercNum() {
		return mercNum;
	}

	public String getOperId() {
		return operId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public String getPaymentTypeCode() {
		return paymentTypeCode;
	}

	public String getSearchNum() {
		return searchNum;
	}

	public String getSnNO() {
		return snNO;
	}

	public String getStatus() {
		return status;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public String getVoucherNum() {
		return voucherNum;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAuthPath(String authPath) {
		this.authPath = authPath;
	}

	public void setAuthorizedNum(String authorizedNum) {
		this.authorizedNum = authorizedNum;
	}

	public void setBankCardnum(String bankCardnum) {
		this.bankCardnum = bankCardnum;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public void setBnkCd(String bnkCd) {
		this.bnkCd = bnkCd;
	}

	public void setMercName(String mercName) {
		this.mercName = mercName;
	}

	public void setMercNum(String mercNum) {
		this.mercNum = mercNum;
	}

	public void setOperId(String operId) {
		this.operId = operId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setPaymentTypeCode(String paymentTypeCode) {
		this.paymentTypeCode = paymentTypeCode;
	}

	public void setSearchNum(String searchNum) {
		this.searchNum = searchNum;
	}

	public void setSnNO(String snNO) {
		this.snNO = snNO;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public void setVoucherNum(String voucherNum) {
		this.voucherNum = voucherNum;
	}
	
	

}
