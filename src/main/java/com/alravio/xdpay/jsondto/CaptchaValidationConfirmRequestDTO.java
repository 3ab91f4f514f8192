/*
 * Pairs a phone number with the verification code entered for it, so both can be submitted
 * together for confirmation.
 */
package com.alravio.xdpay.jsondto;

public class CaptchaValidationConfirmRequestDTO {
    /**
     * Kept as a String so codes with leading zeros, such as "012345", are not altered.
     */
    private String messageAuthenticationCode;//验证码
    private String mobilePhone;//手机号

    public String getMessageAuthenticationCode() {
        return messageAuthenticationCode;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMessageAuthenticationCode(String messageAuthenticationCode) {
        this.messageAuthenticationCode = messageAuthenticationCode;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
