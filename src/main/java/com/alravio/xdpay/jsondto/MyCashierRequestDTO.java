/*
 * Holds the login name, password and real name for a new cashier as strings, which the setters
 * store as given.
 */
package com.alravio.xdpay.jsondto;

/**
 * 添加收银员的请求
 */
public class MyCashierRequestDTO {
    private String loginName;//登录名
    /**
     * No hashing or encoding is applied; getLoginPwd returns the value exactly as it was set.
     */
    private String loginPwd;//登录密码
    private String trueName;//真实姓名

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }
}
