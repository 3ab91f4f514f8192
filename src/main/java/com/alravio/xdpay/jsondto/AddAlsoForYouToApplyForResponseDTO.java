/*
 * Adds two card counts to the shared return code and message. Both counts are strings, so a caller
 * parses them before doing arithmetic, and either stays null until set.
 */
package com.alravio.xdpay.jsondto;

/**
 * 查询商户已绑定卡数的返回
 */
public class AddAlsoForYouToApplyForResponseDTO extends BaseRepsonseDTO {
    private String creditcardnumber;//信用卡数
    private String debitcardnumber;//借记卡数

    public String getCreditcardnumber() {
        return creditcardnumber;
    }

    public String getDebitcardnumber() {
        return debitcardnumber;
    }

    public void setCreditcardnumber(String creditcardnumber) {
        this.creditcardnumber = creditcardnumber;
    }

    public void setDebitcardnumber(String debitcardnumber) {
        this.debitcardnumber = debitcardnumber;
    }
}
