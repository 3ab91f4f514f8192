package com.alravio.xdpay.jsondto;

import java.util.List;

/**
 * @类名 : SearchSupportBankListResponseDTO
 * @描述 : 查询保卡返回处理类
 */

public class SearchSupportBankListResponseDTO {

    /**
     * 支持银行List
     */
    private List<PmsSupportBankInfo> list;

    /**
     * 返回码
     */
    private Integer retCode;

    /**
     * 返回信息
     */
    private String retMessage;

    /**
     * @return the list
     */
    public List<PmsSupportBankInfo> getList() {
        // Null until setList is called. Returns the stored list itself, not a copy.
        return this.list;
    }

    /**
     * @return the retCode
     */
    public Integer getRetCode() {
        // Boxed Integer that is null when never set. Check for null or compare with equals before
        // unboxing.
        return this.retCode;
    }

    /**
     * @return the retMessage
     */
    public String getRetMessage() {
        return this.retMessage;
    }

    /**
     * @param list
     *            the list to set
     */
    public void setList(final List<PmsSupportBankInfo> list) {
        this.list = list;
    }

    /**
     * @param retCode
     *            the retCode to set
     */
    public void setRetCode(final Integer retCode) {
        this.retCode = retCode;
    }

    /**
     * @param retMessage
     *            the retMessage to set
     */
    public void setRetMessage(final String retMessage) {
        this.retMessage = retMessage;
    }

}
