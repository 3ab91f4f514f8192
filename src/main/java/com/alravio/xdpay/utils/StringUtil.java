/*
 * Formats the current system time with an Android DateFormat pattern such as "yyyy-MM-dd".
 */
package com.alravio.xdpay.utils;

import android.text.format.DateFormat;

public class StringUtil {

	private static String keyText = "Aedse_!#@..";
	private static String keyDigits="13245";

	/**
	 * 格式化当前时间
	 * @param pattern 时间格式
	 * @return 格式化后的当前时间
	 */
	public static CharSequence formatCurrentTime(CharSequence pattern) {
		return DateFormat.format(pattern, System.currentTimeMillis());
	}
}
