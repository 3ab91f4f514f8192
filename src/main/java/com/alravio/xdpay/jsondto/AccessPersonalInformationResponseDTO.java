/*
 * Plain data holder for a response that carries a merchant's account details together with a
 * return code and message; every field is set and read only through its own getter and setter
 * pair, with no checks or conversions in between.
 */
package com.alravio.xdpay.jsondto;

public class AccessPersonalInformationResponseDTO {
    /**
     * The balance is kept as text rather than a number, so any arithmetic or formatting needs an
     * explicit parse first.
     */
    private String accBalanceAmt;//账户余额
    /**
     * A primitive int, so it reads as 0 when never set and cannot show that the value was absent.
     */
    private int attestationSign;//认证标识
    private String backReason;
    private String headImage;//商户头像图片
    private String merchantName;//商户名称
    private String merchantNo;//商户编号
    /**
     * Kept as a String like the balance, so a rate value is stored exactly as received.
     */
    private String rate;//商户费率
    /**
     * A boxed Integer, unlike attestationSign, so it stays null when no code was set and callers
     * must check for null before unboxing.
     */
    private Integer retCode;
    private String retMessage;

    public String getAccBalanceAmt() {
        return accBalanceAmt;
    }

    public int getAttestationSign() {
        return attestationSign;
    }

    public String getBackReason() {
        return backReason;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getRate() {
        return rate;
    }

    public Integer getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setAccBalanceAmt(String accBalanceAmt) {
        this.accBalanceAmt = accBalanceAmt;
    }

    public void setAttestationSign(int attestationSign) {
        this.attestationSign = attestationSign;
    }

    public void setBackReason(String backReason) {
        this.backReason = backReason;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRetCode(Integer retCode) {
        this.retCode = retCode;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }
}
