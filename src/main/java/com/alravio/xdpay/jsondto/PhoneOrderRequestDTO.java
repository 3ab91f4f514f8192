/*
 * Request bean for a mobile top-up order. It holds the carrier type, the phone number, the
 * recharge amount in two fields, the operator name, the pay channel and the pay type, plus the
 * nested common-parameter dto. Plain accessors keep every value verbatim, and nothing is checked
 * or converted.
 */
package com.alravio.xdpay.jsondto;

/**
 * pos 机生成订单
 */
public class PhoneOrderRequestDTO {

/**
 * brushType: 运营商名称(cmcc移动 ctcc联通 ctcd电信)
 * mobilePhone:  充值号码手机
 * rechargeAmtValue: 充值金额-元为单位
 * dto:公共参数
 *
 * */

	private String brushType;
	private BrushCalorieOfConsumptionRequestDTO dto;
	private String mobilePhone;
	/**
	 * operatorName and brushType are set independently, and nothing here keeps them consistent
	 * with each other.
	 */
	private String operatorName;
	private String payChannel;
	private String payType;
	/**
	 * rechargeAmt and rechargeAmtValue are separate fields. Only rechargeAmtValue is documented as
	 * yuan, and no code here derives one from the other.
	 */
	private String rechargeAmt;
	private String rechargeAmtValue;

	public String getBrushType() {
		return brushType;
	}

	public BrushCalorieOfConsumptionRequestDTO getDto() {
		return dto;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public String getPayChannel() {
		return payChannel;
	}

	public String getPayType() {
		return payType;
	}

	public String getRechargeAmt() {
		return rechargeAmt;
	}

	public String getRechargeAmtValue() {
		return rechargeAmtValue;
	}

	public void setBrushType(String brushType) {
		this.brushType = brushType;
	}

	public void setDto(BrushCalorieOfConsumptionRequestDTO dto) {
		this.dto = dto;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setRechargeAmt(String rechargeAmt) {
		this.rechargeAmt = rechargeAmt;
	}

	public void setRechargeAmtValue(String rechargeAmtValue) {
		this.rechargeAmtValue = rechargeAmtValue;
	}


}
