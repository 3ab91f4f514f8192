/*
 * Holds the strings of a phone top-up request (face value amount, dealGrade, minutes, phone
 * number, payamount, number type and prodId) plus a nested BrushCalorieOfConsumptionRequestDTO.
 * Compared with PayPhoneAccountRequestDTO, it has no SMS code or password fields and adds
 * dealGrade and dto.
 */
package com.alravio.xdpay.jsondto;

/**
 * 刷掌话费充值 请求DTO
 */
public class PayPhoneConsumptionRequestDTO {
	// 充值面值
	private String amount;
	private String dealGrade;
	// 充值金额
	private String minutes;
	// 充值手机号
	private String mobilePhone;
	// 充值金额
	private String payamount;
	// 充值类型 手机类型
	private String phoneNumberType;
	private String prodId;

	private BrushCalorieOfConsumptionRequestDTO dto;

	public String getAmount() {
		return amount;
	}

	public String getDealGrade() {
		return dealGrade;
	}

	public String getMinutes() {
		return minutes;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	/**
	 * payamount and amount are independent strings; nothing here checks that they agree.
	 */
	public String getPayamount() {
		return payamount;
	}

	public String getPhoneNumberType() {
		return phoneNumberType;
	}

	public String getProdId() {
		return prodId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setDealGrade(String dealGrade) {
		this.dealGrade = dealGrade;
	}

	public void setMinutes(String minutes) {
		this.minutes = minutes;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setPayamount(String payamount) {
		this.payamount = payamount;
	}

	public void setPhoneNumberType(String phoneNumberType) {
		this.phoneNumberType = phoneNumberType;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public BrushCalorieOfConsumptionRequestDTO getDto() {
		return dto;
	}

	/**
	 * Stores the given instance by reference, so edits made to it afterwards also appear in this
	 * request.
	 */
	public void setDto(BrushCalorieOfConsumptionRequestDTO dto) {
		this.dto = dto;
	}

}
