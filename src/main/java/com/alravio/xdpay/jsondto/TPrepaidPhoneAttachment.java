package com.alravio.xdpay.jsondto;

/**
 * @类名 : TPrepaidPhoneAttachment
 * @描述 : 话费充值及获取面额
 */

public class TPrepaidPhoneAttachment {
    /**
     * 面额id
     */
    private Integer amountId;

    /**
     * 充值面额
     */
    private String topupAmount;

    /**
     * @return the amountId
     */
    public Integer getAmountId() {
        return this.amountId;
    }

    /**
     * @return the topupAmount
     */
    public String getTopupAmount() {
        return this.topupAmount;
    }

    /**
     * @param amountId
     *            the amountId to set
     */
    public void setAmountId(Integer amountId) {
        // amountId is a boxed Integer and may be null. topupAmount is stored as given, without
        // trimming.
        this.amountId = amountId;
    }

    /**
     * @param topupAmount
     *            the topupAmount to set
     */
    public void setTopupAmount(final String topupAmount) {
        this.topupAmount = topupAmount;
    }

}
