/*
 * Mirrors the loan application request's amount, card and period fields and adds a merchant name
 * plus a return code and message. Callers can echo back what was submitted and check the outcome
 * from one object.
 */
package com.alravio.xdpay.jsondto;

/**
 * 提交借款申请返回的参数信息
 */

public class AddBorrowMoneyToApplyForResponseDTO {

    private String applyforcredit;//申请金额

    private String creditcardnumber;//信用卡信息

    private String cycle;//期数

    private String mercname;//商户名称

    /**
     * Boxed so that a missing code stays null; unboxing it directly into an int would throw a
     * NullPointerException.
     */
    private Integer retCode;

    /**
     * Set independently of retCode, so a message may be present with no code or the other way
     * round.
     */
    private String retMessage;

    public String getApplyforcredit() {
        return applyforcredit;
    }

    public String getCreditcardnumber() {
        return creditcardnumber;
    }

    public String getCycle() {
        return cycle;
    }

    public String getMercname() {
        return mercname;
    }

    public Integer getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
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

    public void setMercname(String mercname) {
        this.mercname = mercname;
    }

    public void setRetCode(Integer retCode) {
        this.retCode = retCode;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }
}
