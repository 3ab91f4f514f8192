package com.alravio.xdpay.jsondto;

/**
 * @类名 : RetrievePasswordRequestDTO
 * @描述 : 找回支付密码
 */

public class RetrievePasswordRequestDTO {

    /**
     * 绑定的手机号码
     */
    private String mobilePhone;
    /**
     * 新密码
     */
    private String newPassword;

    /**
     * @return the mobilePhone
     */
    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * @return the newPassword
     */
    public String getNewPassword() {
        return newPassword;
    }

    /**
     * @param mobilePhone
     *            the mobilePhone to set
     */
    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * @param newPassword
     *            the newPassword to set
     */
    public void setNewPassword(String newPassword) {
        // Stored as given, without trimming or checks. The value remains a plain String for as
        // long as this object is reachable.
        this.newPassword = newPassword;
    }

}
