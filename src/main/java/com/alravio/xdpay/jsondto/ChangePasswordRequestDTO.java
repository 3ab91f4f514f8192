/*
 * Holds the phone number, new password and agent number as strings, which the setters store
 * without checks.
 */
package com.alravio.xdpay.jsondto;

/**
 * 修改密码的请求
 */
public class ChangePasswordRequestDTO {
    private String mobilePhone;//手机号
    /**
     * Stored exactly as passed to the setter; this class applies no hashing or encoding.
     */
    private String newPassWord;//新密码
    private String oAgentNo;//代理商号

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNewPassWord() {
        return newPassWord;
    }

    public String getoAgentNo() {
        return oAgentNo;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNewPassWord(String newPassWord) {
        this.newPassWord = newPassWord;
    }

    public void setoAgentNo(String oAgentNo) {
        this.oAgentNo = oAgentNo;
    }
}
