/*
 * Request holding a credit card number, amount, dealGrade and dealType as strings, plus a nested
 * BrushCalorieOfConsumptionRequestDTO kept in dto.
 */
package com.alravio.xdpay.jsondto;

public class PayCreditCardSlotCardRequestDTO {
	private String creditCardNumber;
    private String payAmount;
	private String dealGrade;
	/**
	 * The nested request object is held by reference; the setter stores the given instance, so
	 * later changes to it show through this holder.
	 */
	private BrushCalorieOfConsumptionRequestDTO dto;

	private String dealType;
	
	public String getDealType() {
		return dealType;
	}
	public void setDealType(String dealType) {
		this.dealType = dealType;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public String getDealGrade() {
		return dealGrade;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public void setDealGrade(String dealGrade) {
		this.dealGrade = dealGrade;
	}
	public BrushCalorieOfConsumptionRequestDTO getDto() {
		return dto;
	}
	public void setDto(BrushCalorieOfConsumptionRequestDTO dto) {
		this.dto = dto;
	}
	public String getCreditCardNumber() {
		return creditCardNumber;
	}
	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}

}
