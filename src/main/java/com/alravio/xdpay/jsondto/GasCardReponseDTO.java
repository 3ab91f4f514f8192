/*
 * Adds three strings to BaseRepsonseDTO: a client name, a client id and a charge type. Each stays
 * null unless its setter is called.
 */
package com.alravio.xdpay.jsondto;

public class GasCardReponseDTO extends BaseRepsonseDTO{
	private String clientName;//用户姓名
	private String clientId;//缴费账号户号
	private String chargeType;//缴费方式
	
	public String getChargeType() {
		return chargeType;
	}
	public String getClientId() {
		return clientId;
	}
	public String getClientName() {
		return clientName;
	}
	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}	
}
