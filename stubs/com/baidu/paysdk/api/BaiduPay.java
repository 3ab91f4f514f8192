/*
 * Stand-in for the Baidu wallet pay SDK (a billing service, not rebuilt). It takes no payment: every
 * doPay answers "cancelled" (unpaid), unless a test's own call of setPaidForTest says otherwise.
 */
package com.baidu.paysdk.api;

import android.app.Activity;

import com.baidu.android.pay.PayCallBack;

import java.util.Map;

public class BaiduPay {

	private static final BaiduPay instance = new BaiduPay();
	private static boolean paid;

	public static BaiduPay getInstance() {
		return instance;
	}

	/** Only tests call this. */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public void doPay(Activity activity, String orderInfo, PayCallBack callBack, Map<String, String> payInfo) {
		if (paid) {
			callBack.onPayResult(0, "支付成功");
		} else {
			callBack.onPayResult(2, "未支付");
		}
	}
}
