/*
 * Order-creation reply that adds the new order number and a page URL to the common fields
 * inherited from BaseRepsonseDTO.
 */
package com.alravio.xdpay.jsondto;

/**
 * 生成订单的返回信息
 */
public class ProducedOrderResponseDTO extends BaseRepsonseDTO {

	private String orderNumber;
	private String pageUrl;

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

}
