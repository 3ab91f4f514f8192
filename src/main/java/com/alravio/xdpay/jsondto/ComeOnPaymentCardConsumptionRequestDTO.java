/*
 * Holds four string fields for one consumption request plus a nested
 * BrushCalorieOfConsumptionRequestDTO. A caller fills this object and the inner dto separately
 * before passing it on.
 */
package com.alravio.xdpay.jsondto;

public class ComeOnPaymentCardConsumptionRequestDTO {

	private String comeOnKaka;//卡号
	private String payAmount;//交易金额
	private String phoneNumber;//手机号码
	private String dealGrade;//手续费
	/**
	 * Stored by reference, so getDto returns the same object that was set and changes made through
	 * it show up here; it is null until setDto is called.
	 */
	private BrushCalorieOfConsumptionRequestDTO dto;

	public String getComeOnKaka() {
		return comeOnKaka;
	}
	public String getDealGrade() {
		return dealGrade;
	}
	public BrushCalorieOfConsumptionRequestDTO getDto() {
		return dto;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setComeOnKaka(String comeOnKaka) {
		this.comeOnKaka = comeOnKaka;
	}
	public void setDealGrade(String dealGrade) {
		this.dealGrade = dealGrade;
	}
	public void setDto(BrushCalorieOfConsumptionRequestDTO dto) {
		this.dto = dto;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
