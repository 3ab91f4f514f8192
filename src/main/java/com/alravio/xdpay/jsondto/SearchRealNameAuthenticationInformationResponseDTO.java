/*
 * Adds the stored authentication record to the shared return code and message: settlement account,
 * address, bank name, ID number, merchant number and name, phone, person name and a rejection
 * reason, nine strings in all. Each stays null until set.
 */
package com.alravio.xdpay.jsondto;

/**
 * 查询实名认证信息的返回
 */
public class SearchRealNameAuthenticationInformationResponseDTO extends BaseRepsonseDTO {
    /**
     * Named accNo here but accNO in the upload request, so the two fields do not map to each other
     * by name.
     */
    private String accNo;//结算账号
    private String address;//商户地址
    /**
     * A free string that is null until set; this class holds no status field that it could be tied
     * to.
     */
    private String backReason;//驳回原因
    private String bankName;//银行名称
    private String identityCard;//身份证号
    private String mercId;//商户号
    private String merchantName;//商户名称
    /**
     * Spelled mobilephone with a lower-case p, unlike mobilePhone in the request classes, so the
     * getter is getMobilephone.
     */
    private String mobilephone;//手机号
    private String name;//姓名

    public String getAccNo() {
        return accNo;
    }

    public String getAddress() {
        return address;
    }

    public String getBackReason() {
        return backReason;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getMercId() {
        return mercId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getName() {
        return name;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBackReason(String backReason) {
        this.backReason = backReason;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setName(String name) {
        this.name = name;
    }
}
