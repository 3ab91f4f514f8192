/*
 * Gathers the merchant's identity, address, settlement account and rate for real-name
 * authentication into eleven strings. No field is checked or formatted, and the setters store
 * whatever they receive, so the ID number, account number and rate must be validated before the
 * object is filled. The fields overlap with SearchRealNameAuthenticationInformationResponseDTO,
 * but some names differ, such as accNO here and accNo there, so values do not carry over by name.
 */
package com.alravio.xdpay.jsondto;

/**
 * 实名认证上传资料的请求
 */
public class RealNameAuthenticationUploadFilesRequestDTO {
    private String accNO;//结算账号
    private String address;//商户地址
    private String bankCode;//银行编码
    private String cardType;//证件类型
    /**
     * cityId and provinceId are not checked against each other.
     */
    private String cityId;//城市id
    private String headBankName;//总行名称
    private String identityCard;//身份证号
    private String merchantName;//商户名称
    private String name;//姓名
    private String provinceId;//省份id
    /**
     * The rate is text, and no numeric range is enforced here.
     */
    private String rate;//费率

    public String getAccNO() {
        return accNO;
    }

    public String getAddress() {
        return address;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCityId() {
        return cityId;
    }

    public String getHeadBankName() {
        return headBankName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getName() {
        return name;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getRate() {
        return rate;
    }

    public void setAccNO(String accNO) {
        this.accNO = accNO;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setHeadBankName(String headBankName) {
        this.headBankName = headBankName;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
