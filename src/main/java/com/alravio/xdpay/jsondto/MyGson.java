/*
 * Routes JSON both ways through DataPacketTools: handleResponse takes incoming text, and
 * buildRequestJson takes outgoing objects as Gson-serialized bytes.
 */
package com.alravio.xdpay.jsondto;

import android.content.Context;

import com.alravio.xdpay.utils.DataPacketTools;
import com.google.gson.Gson;

public class MyGson {
	static String TAG = "MyGson";
	/**
	 * @param context
	 * @param json json字符串
	 * @param object 转化后的对象
	 */
	public static <T> T fromJson(Context context, String json, Class<T> object) {
		// The cast to T is unchecked and erased, so a wrong result type fails at the caller's
		// assignment, not here.
		return (T) DataPacketTools.handleResponse(context, json, object);
	}

	/**
	 * 
	 * @param object
	 *            待加密对象
	 */
	public static String toJson(Object object) {

		String json = new Gson().toJson(object);
		// getBytes uses the platform default charset.
		return DataPacketTools.buildRequestJson(json.getBytes());
			
	}
}
