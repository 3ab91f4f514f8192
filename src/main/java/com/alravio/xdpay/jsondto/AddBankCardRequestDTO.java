/*
 * Groups the values needed to register a bank card: the card number, the bank's clearing code, the
 * bank name and the province and city identifiers. All fields are Strings that the setters store
 * unchanged.
 */
package com.alravio.xdpay.jsondto;

public class AddBankCardRequestDTO {

    private String bankCardNumber;// 银行卡卡号
    private String bankCode;// 银联行号
    /**
     * Region identifiers are kept as text, so a code with leading zeros such as "0101" is not
     * changed.
     */
    private String cityId;
    private String headquartersName;// 所属银行
    /**
     * Set independently of cityId; nothing here checks that the city lies in this province.
     */
    private String provinceId;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCityId() {
        return cityId;
    }

    public String getHeadquartersName() {
        return headquartersName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setHeadquartersName(String headquartersName) {
        this.headquartersName = headquartersName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}
