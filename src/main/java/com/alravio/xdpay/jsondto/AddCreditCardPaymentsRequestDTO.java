/*
 * Bundles the card number, card prefix, bank name and holder name for a credit card payment, each
 * kept as a String with no validation in the setters.
 */
package com.alravio.xdpay.jsondto;

/**
 * 信用卡支付相关的参数
 */

public class AddCreditCardPaymentsRequestDTO {

    /**
     * Kept as text so long card numbers and any leading digits are preserved exactly.
     */
    private String bankCardNumber;//银行卡卡号

    /**
     * Set separately from bankCardNumber, so nothing here ensures it matches that number's leading
     * digits.
     */
    private String bankId;//卡宾

    private String bankName;//银行名称

    private String cardHolderName;//持卡人姓名

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }
}
