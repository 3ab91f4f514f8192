/*
 * Carries the business code plus the page number and page size of a paged bank-list query. All
 * three are strings set through plain setters, so nothing here checks that the page values are
 * numeric.
 */
package com.alravio.xdpay.jsondto;

/**
 * 分页查询列表的请求
 */
public class SearchSupportBankListRequestDTO {
    private String businessCode;//业务编码
    private String pageNum;//页码
    private String pageSize;//每页条数

    public String getBusinessCode() {
        return businessCode;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
