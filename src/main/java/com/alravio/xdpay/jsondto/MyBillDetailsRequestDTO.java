/*
 * Holds one order id string that selects the bill whose details are requested.
 */
package com.alravio.xdpay.jsondto;

/**
 * 账单详情的请求
 */
public class MyBillDetailsRequestDTO {
    private String orderId;//订单号

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
