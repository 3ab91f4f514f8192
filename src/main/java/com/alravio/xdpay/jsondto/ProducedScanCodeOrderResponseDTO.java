/*
 * Scan-code order reply that extends BaseRepsonseDTO with a batch number and an order number. Both
 * are plain strings set and read through accessors.
 */
package com.alravio.xdpay.jsondto;

/**
 * 生成扫码的返回值
 */
public class ProducedScanCodeOrderResponseDTO extends BaseRepsonseDTO {
    private String batchNo;

    private String orderNumber;

	public String getBatchNo() {
		return batchNo;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}


}
