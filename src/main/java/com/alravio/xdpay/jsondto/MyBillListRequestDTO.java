/*
 * Paging request in which pageNum is an int that defaults to 0 and pageSize is a string that
 * defaults to null.
 */
package com.alravio.xdpay.jsondto;

public class MyBillListRequestDTO {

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
