/*
 * Carries the values for a loan application: the amount, the card data, the number of periods and
 * the monthly income, each stored as an unchecked String.
 */
package com.alravio.xdpay.jsondto;

/**
 * 提交借款申请
 */

public class AddBorrowMoneyToApplyForRequestDTO {

    private String applyforcredit;//申请金额

    private String creditcardnumber;//信用卡信息

    private String cycle;//期数

    /**
     * Unlike its neighbours it has no descriptive comment; like them it is free text, so a value
     * such as "8000" must be parsed before numeric use.
     */
    private String monthlyincome;

    public String getApplyforcredit() {
        return applyforcredit;
    }

    public String getCreditcardnumber() {
        return creditcardnumber;
    }

    public String getCycle() {
        return cycle;
    }

    public String getMonthlyincome() {
        return monthlyincome;
    }

    public void setApplyforcredit(String applyforcredit) {
        this.applyforcredit = applyforcredit;
    }

    public void setCreditcardnumber(String creditcardnumber) {
        this.creditcardnumber = creditcardnumber;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setMonthlyincome(String monthlyincome) {
        this.monthlyincome = monthlyincome;
    }
}
