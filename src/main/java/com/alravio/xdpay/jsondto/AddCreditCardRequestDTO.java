/*
 * Groups the six values entered when adding a credit card: card number, bank id and name, holder
 * name, and the province and city ids. Every value is a plain string that the setters store
 * unchanged, so format and length checks must happen before the object is filled.
 */
package com.alravio.xdpay.jsondto;

/**
 * 添加信用卡的请求
 */
public class AddCreditCardRequestDTO {
    private String bankCardNumber;//银行卡号
    private String bankId;//银行id
    private String bankName;//银行名称
    private String cardHolderName;//持卡人姓名
    /**
     * Nothing here checks that cityId and provinceId agree with each other or with bankId.
     */
    private String cityId;//城市id
    private String provinceId;//省份id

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

    public String getCityId() {
        return cityId;
    }

    public String getProvinceId() {
        return provinceId;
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

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}
