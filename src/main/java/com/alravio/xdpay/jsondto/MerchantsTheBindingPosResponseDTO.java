/*
 * Response holder pairing a list of machine-info entries with a return code and message. The list
 * starts as an empty ArrayList, so callers can iterate or add without a null check, while the code
 * and message start null.
 */
package com.alravio.xdpay.jsondto;

import java.util.ArrayList;
import java.util.List;

public class MerchantsTheBindingPosResponseDTO {

    private List<MerchantsThePmsPosInfoResponseDTO> pmsPosInfo = new ArrayList<MerchantsThePmsPosInfoResponseDTO>();
    private Integer retCode;
    private String retMessage;

    /**
     * 机器信息列表
     */
    public List<MerchantsThePmsPosInfoResponseDTO> getPmsPosInfo() {
        return pmsPosInfo;
    }

    public Integer getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    /**
     * Replaces the whole list, so passing null here undoes the empty-list default.
     */
    public void setPmsPosInfo(List<MerchantsThePmsPosInfoResponseDTO> pmsPosInfo) {
        this.pmsPosInfo = pmsPosInfo;
    }

    public void setRetCode(Integer retCode) {
        this.retCode = retCode;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }

}
