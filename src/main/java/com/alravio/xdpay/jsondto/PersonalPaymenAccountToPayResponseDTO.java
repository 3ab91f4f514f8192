/*
 * Adds amount, order number, merchant short name and trade time, all strings, to the shared return
 * code and message. Its fields differ from those of ComeOnPaymentCardAccountResponseDTO, which
 * uses payAmount and merchatName instead of amount and shortName, so code that reads both kinds
 * must call the right getters.
 */
package com.alravio.xdpay.jsondto;

/**
 * 个人付款账户支付的返回
 */
public class PersonalPaymenAccountToPayResponseDTO extends BaseRepsonseDTO {
    private String amount;//金额
    private String orderNumber;//订单号
    private String shortName;//商户简称
    private String tradingHours;//交易时间

    public String getAmount() {
        return amount;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTradingHours() {
        return tradingHours;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTradingHours(String tradingHours) {
        this.tradingHours = tradingHours;
    }
}
