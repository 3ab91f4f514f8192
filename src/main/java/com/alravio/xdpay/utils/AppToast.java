/*
 * Shows short toasts from text or a string resource. exitApp calls the application's exit method
 * and then finishes the given activity.
 */
package com.alravio.xdpay.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alravio.xdpay.app.InitApplication;

/**
 * 提示信息工具类
 */
public class AppToast {

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 退出程序
	 */
	public static void exitApp(Activity activity) {
		InitApplication.getInstance().exit();
		activity.finish();
	}
}
