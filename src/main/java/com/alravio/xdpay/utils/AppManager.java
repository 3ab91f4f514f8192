/*
 * Posts a message with the given what and arg1 to the handler, and does nothing when the handler
 * is null.
 */
package com.alravio.xdpay.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 向界面发送消息
 */
public class AppManager {

	public static void sendMessage(Handler handler, int what, int arg1) {
		if (handler != null) {
			Message.obtain(handler, what, arg1, 0).sendToTarget();
		}
	}
}
