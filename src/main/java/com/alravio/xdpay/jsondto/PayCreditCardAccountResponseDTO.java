package com.alravio.xdpay.jsondto;

/**
 * 信用卡还款账户支付的返回
 */
public class PayCreditCardAccountResponseDTO extends BaseRepsonseDTO {
    private String merchatName;//商户名称
    private String orderNumber;//订单号
    private String payAmount;//支付金额
    private String tradingHours;//交易时间

    public String getMerchatName() {
        return merchatName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getTradingHours() {
        return tradingHours;
    }

    public void setMerchatName(String merchatName) {
        this.merchatName = merchatName;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setTradingHours(String tradingHours) {
        this.tradingHours = tradingHours;
    }
}
