package com.alravio.xdpay.jsondto;

/**
 * Request with a business code and a mobile phone number. Both stay null until set and are stored
 * unchanged; no format check happens here.
 */
public class QueryBusinessInfoRequestDTO {
    /**
     * 业务代码
     */
    private String businessCode;

    /**
     * 手机号码
     */
    private String mobilePhone;

    /**
     * 获取businessCode
     * @return String businessCode
     */
    public String getBusinessCode() {
        return this.businessCode;
    }

    /**
     * @return the mobilePhone
     */
    public String getMobilePhone() {
        return this.mobilePhone;
    }

    /**
     * @param businessCode
     *            the businessCode to set
     */
    public void setBusinessCode( String businessCode ) {
        this.businessCode = businessCode;
    }

    /**
     * @param mobilePhone
     *            the mobilePhone to set
     */
    public void setMobilePhone( String mobilePhone ) {
        this.mobilePhone = mobilePhone;
    }
}
