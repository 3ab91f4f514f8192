/*
 * Bill query parameters: an order id, a page number, a payment code and a trade type code. pageNum
 * is a primitive int, so an omitted page reads as 0, while the three strings stay null until set.
 */
package com.alravio.xdpay.jsondto;

public class MyBillRequestDTO {
	private String orderId;
	private int pageNum;//分页
	private String paymentcode;
	private String tradetypecode;
	public String getOrderId() {
		return orderId;
	}
	public int getPageNum() {
		return pageNum;
	}
	public String getPaymentcode() {
		return paymentcode;
	}
	public String getTradetypecode() {
		return tradetypecode;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public void setPaymentcode(String paymentcode) {
		this.paymentcode = paymentcode;
	}
	public void setTradetypecode(String tradetypecode) {
		this.tradetypecode = tradetypecode;
	}

    
}
