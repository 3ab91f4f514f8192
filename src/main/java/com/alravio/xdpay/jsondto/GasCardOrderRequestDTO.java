/*
 * Combines the gas-card recharge details with a nested swipe-data object, so a single request
 * carries both. Every value except dto is a string stored without checks. setDto keeps the
 * reference it receives, so later changes to that card-data object also show through this request.
 */
package com.alravio.xdpay.jsondto;

/**
 * 加油卡充值下单的请求
 */
public class GasCardOrderRequestDTO {
    /**
     * brushType, chargeType, payChannel and payType are free strings; this class defines no
     * allowed values for them.
     */
    private String brushType;//刷卡类型
    private String cardId;//加油卡号
    private String chargeType;//充值类型
    private String clientId;//客户号
    private BrushCalorieOfConsumptionRequestDTO dto;//刷卡信息
    private String gasCardTel;//持卡人手机号
    private String payChannel;//支付渠道
    private String payType;//支付方式
    /**
     * The amount is text in whatever format the caller sets, and nothing checks it against the
     * payAmount of the nested swipe data.
     */
    private String rechargeAmt;//充值金额

    public String getBrushType() {
        return brushType;
    }

    public String getCardId() {
        return cardId;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getClientId() {
        return clientId;
    }

    public BrushCalorieOfConsumptionRequestDTO getDto() {
        return dto;
    }

    public String getGasCardTel() {
        return gasCardTel;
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

    public void setBrushType(String brushType) {
        this.brushType = brushType;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDto(BrushCalorieOfConsumptionRequestDTO dto) {
        this.dto = dto;
    }

    public void setGasCardTel(String gasCardTel) {
        this.gasCardTel = gasCardTel;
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
}
