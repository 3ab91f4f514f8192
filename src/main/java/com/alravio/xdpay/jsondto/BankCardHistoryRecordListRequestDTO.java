/*
 * Holds the paging parameters and a business type filter for a card transaction history query.
 */
package com.alravio.xdpay.jsondto;

public class BankCardHistoryRecordListRequestDTO {
    /**
     * 0：刷卡, 1: 非刷卡, 2：信用卡还款
     */
    private Integer businessCode;
    private int pageNum;
    /**
     * Stored as text while pageNum is an int, so the two paging values must be filled in with
     * different types.
     */
    private String pageSize;

    public Integer getBusinessCode() {
        return businessCode;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setBusinessCode(Integer businessCode) {
        this.businessCode = businessCode;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
