/*
 * Holds one page of bound card records plus a return code and message; callers check the code
 * before reading the list.
 */
package com.alravio.xdpay.jsondto;

import java.util.List;

public class BindingBankCardListResponseDTO {
    /**
     * Null until set, and returned as the same reference that was stored, so outside edits to the
     * list are visible here.
     */
    private List<PmsMerchantBindingcardInfo> list;
    private Integer retCode;
    private String retMessage;

    public List<PmsMerchantBindingcardInfo> getList() {
        return list;
    }

    public Integer getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setList(List<PmsMerchantBindingcardInfo> list) {
        this.list = list;
    }

    public void setRetCode(Integer retCode) {
        this.retCode = retCode;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }
}
