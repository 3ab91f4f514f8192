/*
 * Stand-in for the Baidu wallet SDK's log helper: writes to the Android log.
 */
package com.baidu.wallet.core.utils;

import android.util.Log;

public class LogUtil {

	public static void logd(String msg) {
		Log.d("BaiduWallet", msg);
	}
}
