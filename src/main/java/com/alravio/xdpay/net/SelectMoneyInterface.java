/*
 * Receives each field of a chosen recharge product as an untyped Object.
 */
package com.alravio.xdpay.net;

/**
 * 充值产品选择的回调
 */
public interface SelectMoneyInterface {

	void onProdContent(Object content);

	void onProdPrice(Object price);

	void onProdDelayTimes(Object delayTimes);

	void onProdId(Object prodId);
}
