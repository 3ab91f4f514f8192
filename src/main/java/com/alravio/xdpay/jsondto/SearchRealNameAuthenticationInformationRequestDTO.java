/*
 * Holds the phone number whose authentication record is looked up, as one unchecked string.
 */
package com.alravio.xdpay.jsondto;

/**
 * 查询实名认证信息的请求
 */
public class SearchRealNameAuthenticationInformationRequestDTO {
    private String mobilePhone;//手机号

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
