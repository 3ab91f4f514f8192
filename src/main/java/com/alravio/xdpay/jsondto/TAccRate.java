package com.alravio.xdpay.jsondto;

/**
 * @类名 : TAccRate
 * @描述 : 查询明细
 */

public class TAccRate {
    /**
     * 描述
     */
    private String ratePrompt;

    /**
     * 费率
     */

    private String rate;

    /**
     * 交易类型
     */
    private String dealType;

    /**
     * 是否是最低 0 最低 1
     */
    private String dealGrade;

    /**
     * @return the dealGrade
     */
    public String getDealGrade() {
        // Per the field comment, dealGrade "0" marks the lowest grade. The value is compared as
        // text, not as a number.
        return this.dealGrade;
    }

    /**
     * @return the dealType
     */
    public String getDealType() {
        return this.dealType;
    }

    /**
     * @return the rate
     */
    public String getRate() {
        return this.rate;
    }

    /**
     * @return the ratePrompt
     */
    public String getRatePrompt() {
        return this.ratePrompt;
    }

    /**
     * @param dealGrade
     *            the dealGrade to set
     */
    public void setDealGrade(final String dealGrade) {
        // Each setter trims surrounding whitespace and passes null through unchanged. For example,
        // " 0.38 " is stored as "0.38", so getters never return padded text.
        this.dealGrade = dealGrade == null ? null : dealGrade.trim();
    }

    /**
     * @param dealType
     *            the dealType to set
     */
    public void setDealType(final String dealType) {
        this.dealType = dealType == null ? null : dealType.trim();
    }

    /**
     * @param rate
     *            the rate to set
     */
    public void setRate(final String rate) {
        this.rate = rate == null ? null : rate.trim();
    }

    /**
     * @param ratePrompt
     *            the ratePrompt to set
     */
    public void setRatePrompt(final String ratePrompt) {
        this.ratePrompt = ratePrompt == null ? null : ratePrompt.trim();
    }

}
