/*
 * Carries the fields of one bill's detail view: the trade amount and the amount actually paid,
 * bank and card info, merchant and payee names, order id, payment and trade types, status code and
 * status text, and trade time. It also holds top-up details for phone or card recharges, alongside
 * a retCode and retMessage. It does not extend BaseRepsonseDTO, so it declares its own return
 * fields. Every value is a string except retCode.
 */
package com.alravio.xdpay.jsondto;

public class MyBillDetailsResponseDTO {

    // 交易金额
    private String amount;
    // 银行信用卡名称
    private String bankCardName;
    // 银行名称
    private String bankName;
    // 充卡卡号
    private String comeOnKaka;
    // 商户名称
    private String mercName;
    // 订单编号
    private String orderId;
    // 实际付款金额
    private String payAmount;
    // 收款方名称
    private String payeeName;
    // 支付方式
    private String paymentType;
    // 话费类型
    private String phoneNumberType;
    // 卡号归属
    private String prepaidComeOnCardCompany;
    // 手机号
    private String prepaidPhoneNumber;
    // 转帐说明信息
    private String reasonOfPayment;
    /**
     * This is a boxed Integer, so an absent code stays null, and unboxing it into an int
     * comparison throws NullPointerException; check for null first.
     */
    private Integer retCode;
    /**
     * This is the message text that goes with retCode, and it is null until set.
     */
    private String retMessage;
    // 银行信用卡卡号后4位
    private String shortBankCardNumber;
    // 交易状态
    private String statusCode;
    // 交易状态中文
    private String tradeStatus;
    // 交易时间
    private String tradeTime;
    // 交易类型
    private String tradeType;

    /**
     * amount is the trade amount and payAmount the amount actually paid, per their comments; this
     * class keeps them independent and never checks that one matches the other.
     */
    public String getAmount() {
        return amount;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * Returns the card number the field comment calls the recharge card; no format or length check
     * is applied.
     */
    public String getComeOnKaka() {
        return comeOnKaka;
    }

    public String getMercName() {
        return mercName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPaymentType() {
        return paymentType;
    }

    /**
     * Like every field here, this is null unless the producer set it, and nothing ties the phone
     * top-up fields to the tradeType value.
     */
    public String getPhoneNumberType() {
        return phoneNumberType;
    }

    public String getPrepaidComeOnCardCompany() {
        return prepaidComeOnCardCompany;
    }

    public String getPrepaidPhoneNumber() {
        return prepaidPhoneNumber;
    }

    public String getReasonOfPayment() {
        return reasonOfPayment;
    }

    public Integer getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    /**
     * Holds only the last four digits per the field comment, as a string, so a value like 0042
     * keeps its leading zeros.
     */
    public String getShortBankCardNumber() {
        return shortBankCardNumber;
    }

    /**
     * statusCode holds the status code and tradeStatus its display text in Chinese, per the field
     * comments; each has its own setter and neither is derived from the other.
     */
    public String getStatusCode() {
        return statusCode;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setComeOnKaka(String comeOnKaka) {
        this.comeOnKaka = comeOnKaka;
    }

    public void setMercName(String mercName) {
        this.mercName = mercName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPhoneNumberType(String phoneNumberType) {
        this.phoneNumberType = phoneNumberType;
    }

    public void setPrepaidComeOnCardCompany(String prepaidComeOnCardCompany) {
        this.prepaidComeOnCardCompany = prepaidComeOnCardCompany;
    }

    public void setPrepaidPhoneNumber(String prepaidPhoneNumber) {
        this.prepaidPhoneNumber = prepaidPhoneNumber;
    }

    public void setReasonOfPayment(String reasonOfPayment) {
        this.reasonOfPayment = reasonOfPayment;
    }

    public void setRetCode(Integer retCode) {
        this.retCode = retCode;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }

    public void setShortBankCardNumber(String shortBankCardNumber) {
        this.shortBankCardNumber = shortBankCardNumber;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

}
