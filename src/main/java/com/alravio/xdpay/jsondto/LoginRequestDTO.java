/*
 * Holds the phone number and login password strings as set, with no validation or encoding in this
 * class.
 */
package com.alravio.xdpay.jsondto;

/**
 * 登录的请求
 */
public class LoginRequestDTO {
    private String loginPwd;//登录密码
    private String mobilePhone;//手机号

    public String getLoginPwd() {
        return loginPwd;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
