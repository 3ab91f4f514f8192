/*
 * Holds the payee's phone number as one string, which the setter stores without any check.
 */
package com.alravio.xdpay.jsondto;

/**
 * 查询收款人信息的请求
 */
public class SearchPayeeInformationRequestDTO {
    private String mobilePhone;//收款人手机号

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
