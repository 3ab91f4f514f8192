/*
 * Stand-in for the Baidu wallet pay SDK's callback (a billing service, not rebuilt): the result of
 * BaiduPay.doPay. Status 0 paid, 1 processing, 2 cancelled.
 */
package com.baidu.android.pay;

public interface PayCallBack {

	void onPayResult(int statusCode, String payDesc);

	boolean isHideLoadingDialog();
}
