/*
 * Holds the amount, the payment channel and the QR code style for a QR payment request.
 */
package com.alravio.xdpay.jsondto;

public class CaptchQDCodeRequestDTO {
    /**
     * An int, so it can only hold whole numbers of whatever unit the amount is expressed in.
     */
    private int payAmt;
    /**
     * Defaults to 0 when not set, which is neither of the two listed channels.
     */
    private int payChannel;//1:支付宝扫码，2:微信扫码
    /**
     * Also defaults to 0 when unset, outside the two listed styles.
     */
    private int twoDimensionWay;//1:动态二维码，2:聚合二维码

    public int getPayAmt() {
        return payAmt;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public int getTwoDimensionWay() {
        return twoDimensionWay;
    }

    public void setPayAmt(int payAmt) {
        this.payAmt = payAmt;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public void setTwoDimensionWay(int twoDimensionWay) {
        this.twoDimensionWay = twoDimensionWay;
    }
}
