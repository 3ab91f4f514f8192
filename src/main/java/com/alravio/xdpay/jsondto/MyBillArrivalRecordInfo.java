/*
 * Pairs a total page count with the entries for one page. pageCount is an int, so it reads 0 when
 * unset, while recordList is null until set.
 */
package com.alravio.xdpay.jsondto;

import java.util.List;

/**
 * 到账记录的分页
 */
public class MyBillArrivalRecordInfo {
    private int pageCount;//总页数
    private List<MyBillArrival> recordList;//到账记录

    public int getPageCount() {
        return pageCount;
    }

    public List<MyBillArrival> getRecordList() {
        return recordList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRecordList(List<MyBillArrival> recordList) {
        this.recordList = recordList;
    }
}
