/*
 * Holds the phone number, the purpose code and the agent number used when requesting a
 * verification code.
 */
package com.alravio.xdpay.jsondto;

public class CaptchaValidationRequestDTO {
    private String mobilePhone;//手机号
    /**
     * Boxed, so an unset purpose stays null instead of defaulting to 0, which is none of the
     * listed codes.
     */
    private Integer mark;//1注册2找回密码3站内信验证
    private String oAgentNo;//代理商号

    public Integer getMark() {
        return mark;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * The accessor keeps the field's lowercase first letter, so getoAgentNo and setoAgentNo are
     * the names callers must use.
     */
    public String getoAgentNo() {
        return oAgentNo;
    }

    public void setMark(Integer mark) {
        this.mark = mark;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setoAgentNo(String oAgentNo) {
        this.oAgentNo = oAgentNo;
    }
}
