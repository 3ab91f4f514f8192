/*
 * Holds a phone number, verification code, login password and flag, each a string that its setter
 * stores unchecked.
 */
package com.alravio.xdpay.jsondto;

/**
 * 短信验证码校验的请求
 */
public class MerchantRegisterRequestDTO {
    /**
     * No allowed values are defined here; the meaning of the flag is set by whoever fills and
     * reads it.
     */
    private String flag;//业务标识
    private String loginPwd;//登录密码
    private String mobilePhone;//手机号
    private String validCode;//验证码

    public String getFlag() {
        return flag;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
