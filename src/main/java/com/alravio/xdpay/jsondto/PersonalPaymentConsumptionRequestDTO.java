/*
 * Request bean for creating a consumption order. It holds a yuan amount string, a two-digit
 * deal-grade code, the payer's phone, the payee, a reason, and a nested
 * BrushCalorieOfConsumptionRequestDTO with common parameters. The setters store references as
 * given, so the nested dto object passed to setDto is the same one getDto returns.
 */
package com.alravio.xdpay.jsondto;

/**
 * 生成订单
 */
public class PersonalPaymentConsumptionRequestDTO {

    private String amount;//支付金额，元为单位， 例（0.12 = 12分，1.00 = 100分）
    private String dealGrade;//String  是  消费等级 00=未选择（不影响奖励） 01=小吃 02=优惠 03=超值 04=折扣 05=平价
    /**
     * This stays null until setDto is called, so callers reading its nested fields must check for
     * null first.
     */
    private BrushCalorieOfConsumptionRequestDTO dto;
    private String mobilePhone;
    private String payee;
    private String reason;
    
    
	public String getAmount() {
		return amount;
	}
	public String getDealGrade() {
		return dealGrade;
	}
	public BrushCalorieOfConsumptionRequestDTO getDto() {
		return dto;
	}
	public String getMobilePhone() {
		return mobilePhone;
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
	public void setDealGrade(String dealGrade) {
		this.dealGrade = dealGrade;
	}
	public void setDto(BrushCalorieOfConsumptionRequestDTO dto) {
		this.dto = dto;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setPayee(String payee) {
		this.payee = payee;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}

}
