package com.alravio.xdpay.jsondto;

/**
 * 费率提现显示
 */

public class ViewKyToAccountTime {
    /**
     * 卡种类
     */

    private String extends1;

    /**
     * 每日累计提现笔数总和
     */
    private String extends2;

    /**
     * 提现费率
     */
    private String rate;

    /**
     * 提现笔数上限
     */
    private String maxAmount;

    /**
     * 提现笔数下限
     */
    private String minAmount;

    /**
     * 到账时间
     */
    private String accountTime;

    /**
     * @return the accountTime
     */
    public String getAccountTime() {
        return this.accountTime;
    }

    /**
     * @return the extends1
     */
    public String getExtends1() {
        return this.extends1;
    }

    /**
     * @return the extends2
     */
    public String getExtends2() {
        return this.extends2;
    }

    /**
     * @return the maxAmount
     */
    public String getMaxAmount() {
        // maxAmount and minAmount are text, and string comparison puts "10" before "9". Parse them
        // to numbers before comparing.
        return this.maxAmount;
    }

    /**
     * @return the minAmount
     */
    public String getMinAmount() {
        return this.minAmount;
    }

    /**
     * @return the rate
     */
    public String getRate() {
        return this.rate;
    }

    /**
     * @param accountTime
     *            the accountTime to set
     */
    public void setAccountTime(final String accountTime) {
        // Every setter in this class trims leading and trailing whitespace and keeps null as null.
        // For example, " 12 " becomes "12".
        this.accountTime = accountTime == null ? null : accountTime.trim();
    }

    /**
     * @param extends1
     *            the extends1 to set
     */
    public void setExtends1(final String extends1) {
        this.extends1 = extends1 == null ? null : extends1.trim();
    }

    /**
     * @param extends2
     *            the extends2 to set
     */
    public void setExtends2(final String extends2) {
        this.extends2 = extends2 == null ? null : extends2.trim();
    }

    /**
     * @param maxAmount
     *            the maxAmount to set
     */
    public void setMaxAmount(final String maxAmount) {
        this.maxAmount = maxAmount == null ? null : maxAmount.trim();
    }

    /**
     * @param minAmount
     *            the minAmount to set
     */
    public void setMinAmount(final String minAmount) {
        this.minAmount = minAmount == null ? null : minAmount.trim();
    }

    /**
     * @param rate
     *            the rate to set
     */
    public void setRate(final String rate) {
        // The rate stays text after trimming. Any numeric parsing is left to the caller.
        this.rate = rate == null ? null : rate.trim();
    }
}
