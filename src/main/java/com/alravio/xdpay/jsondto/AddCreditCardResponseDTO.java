/*
 * Adds three display values to the shared return code and message: holder name, card tail digits
 * and a count.
 */
package com.alravio.xdpay.jsondto;

/**
 * 添加信用卡的返回
 */
public class AddCreditCardResponseDTO extends BaseRepsonseDTO {
    private String cardHolderName;//持卡人姓名
    /**
     * The count is text, not a number, so a caller parses it before comparing, and it is null
     * until setCount is called.
     */
    private String count;//可用次数
    private String shortBankCardNumber;//银行卡号后四位

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCount() {
        return count;
    }

    public String getShortBankCardNumber() {
        return shortBankCardNumber;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setShortBankCardNumber(String shortBankCardNumber) {
        this.shortBankCardNumber = shortBankCardNumber;
    }
}
