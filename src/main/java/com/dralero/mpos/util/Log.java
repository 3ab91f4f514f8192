/*
 * Forwards messages to android.util.Log under the given tag, the class's simple name, or the fixed
 * MPOS tag used only by log(). d and debug log at debug level, info at info level, error at error
 * level, and log and logWithTag at verbose. String.valueOf turns a null message into "null".
 */
package com.dralero.mpos.util;

/**
 * 日志，输出到android.util.Log
 */
public class Log {

	private static final String TAG = "MPOS";

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void info(Class<?> c, String msg) {
		android.util.Log.i(c.getSimpleName(), String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void log(String msg) {
		android.util.Log.v(TAG, String.valueOf(msg));
	}

	public static void logWithTag(String tag, String msg) {
		android.util.Log.v(tag, String.valueOf(msg));
	}
}
