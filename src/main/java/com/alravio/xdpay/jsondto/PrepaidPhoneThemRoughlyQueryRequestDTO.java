/*
 * Holds only the phone number for a top-up query.
 */
package com.alravio.xdpay.jsondto;

/**
 * 话费充值时查询的协议
 *   mobilePhone			不为空	手机号码
 */
public class PrepaidPhoneThemRoughlyQueryRequestDTO {
    /**
     * The field is public, so code can write it directly and bypass the setter.
     */
    public String mobilePhone;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
