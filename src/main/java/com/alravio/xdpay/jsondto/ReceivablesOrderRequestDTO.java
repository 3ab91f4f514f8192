/*
 * Bundles a card-swipe type and a rate type with the consumption request they apply to. All three
 * are plain references, null until set, with no validation.
 */
package com.alravio.xdpay.jsondto;

import java.io.Serializable;

public class ReceivablesOrderRequestDTO implements Serializable {
    private String brushType;// 刷卡类型
    /**
     * Nested request held by reference; setDto does not copy it.
     */
    private BrushCalorieOfConsumptionRequestDTO dto;
    private String rateType;// 费率类型

    public String getBrushType() {
        return brushType;
    }

    public BrushCalorieOfConsumptionRequestDTO getDto() {
        return dto;
    }

    public String getRateType() {
        return rateType;
    }

    public void setBrushType(String brushType) {
        this.brushType = brushType;
    }

    public void setDto(BrushCalorieOfConsumptionRequestDTO dto) {
        this.dto = dto;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }
}
