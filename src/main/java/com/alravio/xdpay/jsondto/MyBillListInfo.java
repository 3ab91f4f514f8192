/*
 * Pairs a total page count with a list of MyBillDealRecordInfo entries; an unset pageCount reads 0
 * and an unset list is null.
 */
package com.alravio.xdpay.jsondto;

import java.util.List;

/**
 * 交易记录的分页
 */
public class MyBillListInfo {
    private int pageCount;//总页数
    private List<MyBillDealRecordInfo> recordList;//交易记录

    public int getPageCount() {
        return pageCount;
    }

    public List<MyBillDealRecordInfo> getRecordList() {
        return recordList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRecordList(List<MyBillDealRecordInfo> recordList) {
        this.recordList = recordList;
    }
}
