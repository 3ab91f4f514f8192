/*
 * Holds the paging values for a bound card list query, with the page number as an int and the page
 * size as a String.
 */
package com.alravio.xdpay.jsondto;

public class BindingBankCardListRequestDTO {
    private int pageNum;
    private String pageSize;

    public int getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
