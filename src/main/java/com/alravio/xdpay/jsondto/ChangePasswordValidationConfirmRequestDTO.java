/*
 * Carries the four values a password change needs together: the phone number, the old and new
 * passwords and the verification code. All are Strings stored unchanged by their setters.
 */
package com.alravio.xdpay.jsondto;

public class ChangePasswordValidationConfirmRequestDTO {
    private String mobilePhone;
    /**
     * Nothing here compares it with oldPassword, so a new password equal to the old one is
     * accepted at this level.
     */
    private String newPassword;
    private String oldPassword;
    /**
     * Set separately from mobilePhone, so nothing here ties the code to that number.
     */
    private String validCode;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
