package com.alravio.xdpay.jsondto;

/**
 * 生成订单请求协议
 */
public class ProducedScanCodeOrderRequestDTO {
	/**
	 * payCode String 否 付款码,下单后为被扫,此参数不需要上送
	 * payChannel int 是 支付渠道  0为支付宝,1为微信
	 * payAmt     int 是  自然人终端上送,金额单位:分元,例:10000,即一百元,活动支付金额限定900元以内
	 */

	private String payCode;
	/**
	 * payChannel and payAmt are primitive ints, so an absent value reads as 0, which is also the
	 * Alipay channel code.
	 */
	private int payChannel;
	private int payAmt;
	public String getPayCode() {
		return payCode;
	}
	public int getPayChannel() {
		return payChannel;
	}
	public int getPayAmt() {
		return payAmt;
	}
	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}
	public void setPayChannel(int payChannel) {
		this.payChannel = payChannel;
	}
	public void setPayAmt(int payAmt) {
		this.payAmt = payAmt;
	}

}
