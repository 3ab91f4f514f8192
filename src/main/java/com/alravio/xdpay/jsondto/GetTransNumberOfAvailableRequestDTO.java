/*
 * Pairs a bank card number string with a business code for one request.
 */
package com.alravio.xdpay.jsondto;

public class GetTransNumberOfAvailableRequestDTO {

    private String bankCardNumber;
    /**
     * Integer, not int, so an omitted code stays null; unboxing it into an int without a check
     * throws NullPointerException.
     */
    private Integer businessCode;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public Integer getBusinessCode() {
        return businessCode;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public void setBusinessCode(Integer businessCode) {
        this.businessCode = businessCode;
    }
}
