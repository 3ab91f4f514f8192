/*
 * Identifies one order to look up by order number, an int pay channel and a batch number.
 */
package com.alravio.xdpay.jsondto;

public class DimensionOrderResultQueryRequestDTO {

	private String orderNumber;//订单号
	/**
	 * A primitive int, so an unset channel reads as 0 rather than null, and 0 cannot be told apart
	 * from a channel set to 0.
	 */
	private int payChannel;//交易类型
	private String batchNo;//批次号

	public String getBatchNo() {
		return batchNo;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public int getPayChannel() {
		return payChannel;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setPayChannel(int payChannel) {
		this.payChannel = payChannel;
	}
	
}
