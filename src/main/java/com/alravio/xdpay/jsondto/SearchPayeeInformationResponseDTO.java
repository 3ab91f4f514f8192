package com.alravio.xdpay.jsondto;

/**
 * @类名 : SearchPayeeInformationResponseDTO
 * @描述 : 商户简称
 */

public class SearchPayeeInformationResponseDTO {
    /**
     * This class does not extend BaseRepsonseDTO, so it declares its own retCode and retMessage.
     */
    private String shortName;
    /**
     * 商户全称
     */
    private String merchantName;
    /**
     * 响应码
     */
    private Integer retCode;
    /**
     * 错误信息
     */
    private String retMessage;

    /**
     * @return the shortName
     */
    public String getShortName() {
        return this.shortName;
    }

    /**
     * @return the merchantName
     */
    public String getMerchantName() {
        return this.merchantName;
    }
    /**
     * @param shortName
     *            the shortName to set
     */
    public void setShortName(final String shortName) {
        this.shortName = shortName;
    }

    /**
     * @param merchantName
     *            the merchantName to set
     */
    public void setMerchantName(final String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * @return the retCode
     */
    public Integer getRetCode() {
        // retCode is a boxed Integer and is null when unset. Unboxing it into an int then throws
        // NullPointerException.
        return this.retCode;
    }

    /**
     * @return the retMessage
     */
    public String getRetMessage() {
        return this.retMessage;
    }

    /**
     * @param retCode
     *            the retCode to set
     */
    public void setRetCode(final Integer retCode) {
        this.retCode = retCode;
    }

    /**
     * @param retMessage
     *            the retMessage to set
     */
    public void setRetMessage(final String retMessage) {
        this.retMessage = retMessage;
    }

}
