/*
 * Holds one mutable phone-number string, stored by the setter without any check or formatting.
 */
package com.alravio.xdpay.jsondto;

/**
 * 获取商户个人信息的请求
 */
public class AccessPersonalInformationRequestDTO {
    private String mobilePhone;//手机号

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
