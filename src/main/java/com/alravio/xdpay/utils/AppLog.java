/*
 * Thin wrappers over android.util.Log at the verbose, debug, info and error levels. String.valueOf
 * logs a null message as the text null.
 */
package com.alravio.xdpay.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class AppLog {

	public static void log(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
