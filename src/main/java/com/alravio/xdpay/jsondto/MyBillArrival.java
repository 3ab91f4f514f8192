/*
 * Groups one arrival-summary entry: a total amount string, a date, a month and a tag, plus a list
 * of MyBillArrivalDetail rows under it. Every value is kept as a string as received, so no
 * arithmetic or parsing happens here, and billSub has no default and stays null until set.
 */
package com.alravio.xdpay.jsondto;

import java.util.List;

public class MyBillArrival {
    private String amountSum;
    private List<MyBillArrivalDetail> billSub;
    private String date;
    private String month;
    private String tag;

    public String getAmountSum() {
        return amountSum;
    }

    public List<MyBillArrivalDetail> getBillSub() {
        return billSub;
    }

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getTag() {
        return tag;
    }

    public void setAmountSum(String amountSum) {
        this.amountSum = amountSum;
    }

    public void setBillSub(List<MyBillArrivalDetail> billSub) {
        this.billSub = billSub;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
