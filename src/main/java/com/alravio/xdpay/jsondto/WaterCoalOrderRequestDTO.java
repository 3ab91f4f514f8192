/*
 * Request body of a water, electricity and coal bill-payment order. It holds where the bill
 * belongs (province, city, payment unit and payment project), the customer number, how and through
 * which channel it is paid, the amount, and a nested card-swipe DTO with the card data. Every
 * field is a plain getter and setter pair with no checks, so values stay exactly as the caller set
 * them.
 */
package com.alravio.xdpay.jsondto;

/**
 * 水电煤缴费下单的请求
 */
public class WaterCoalOrderRequestDTO {
    private String brushType;//刷卡类型
    private String cityId;//城市id
    private String clientId;//用户编号
    /**
     * Card-swipe details for the order; this stays null until setDto is called.
     */
    private BrushCalorieOfConsumptionRequestDTO dto;//刷卡信息
    private String payChannel;//支付渠道
    private String payProjectId;//缴费项目id
    private String payType;//支付方式
    private String payUnitId;//缴费单位id
    private String provinceId;//省份id
    /**
     * The amount is held as text; no format or unit is enforced here.
     */
    private String rechargeAmt;//缴费金额

    public String getBrushType() {
        return brushType;
    }

    public String getCityId() {
        return cityId;
    }

    public String getClientId() {
        return clientId;
    }

    public BrushCalorieOfConsumptionRequestDTO getDto() {
        return dto;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPayProjectId() {
        return payProjectId;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayUnitId() {
        return payUnitId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getRechargeAmt() {
        return rechargeAmt;
    }

    public void setBrushType(String brushType) {
        this.brushType = brushType;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDto(BrushCalorieOfConsumptionRequestDTO dto) {
        this.dto = dto;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayProjectId(String payProjectId) {
        this.payProjectId = payProjectId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayUnitId(String payUnitId) {
        this.payUnitId = payUnitId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setRechargeAmt(String rechargeAmt) {
        this.rechargeAmt = rechargeAmt;
    }
}
