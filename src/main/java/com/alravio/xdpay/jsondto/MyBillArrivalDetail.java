/*
 * Holds one detail row of an arrival summary: amount, date and fee, each kept as an unparsed
 * string, so formatting and numeric checks fall to whoever reads them.
 */
package com.alravio.xdpay.jsondto;

public class MyBillArrivalDetail {

    private String amountSum;
    private String date;
    private String fee;

    public String getAmountSum() {
        return amountSum;
    }

    public String getDate() {
        return date;
    }

    public String getFee() {
        return fee;
    }

    public void setAmountSum(String amountSum) {
        this.amountSum = amountSum;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

}
