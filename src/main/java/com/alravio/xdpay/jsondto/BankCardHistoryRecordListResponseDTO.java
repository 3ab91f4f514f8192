/*
 * Holds one page of transaction history records along with a return code and message, each exposed
 * through a getter and setter pair.
 */
package com.alravio.xdpay.jsondto;

import java.util.List;

public class BankCardHistoryRecordListResponseDTO {
    /**
     * Stays null until set; the getter returns the same list reference the setter received, with
     * no copy.
     */
    private List<PmsTransHistoryRecord> list;
    /**
     * Boxed, so an absent code is null and must be checked before unboxing.
     */
    private Integer retCode;
    private String retMessage;

    public List<PmsTransHistoryRecord> getList() {
        return list;
    }

    public void setList(List<PmsTransHistoryRecord> list) {
        this.list = list;
    }

    public Integer getRetCode() {
        return retCode;
    }

    public void setRetCode(Integer retCode) {
        this.retCode = retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }
}
