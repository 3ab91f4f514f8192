/*
 * Pairs an HHttp client with an optional Handler to run one POST. It turns the action and suffix
 * into a URL and reports failures to the Handler as an error message instead of throwing.
 */
package com.alravio.xdpay.net;

import android.os.Handler;
import android.text.TextUtils;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppManager;

import java.util.Map;

import org.json.JSONException;

public class HttpTask {

	/**
	 * Public and also returned by getHttp, so callers can change its retry policy before posting.
	 */
	public HHttp http = null;
	private Handler handler;

	/**
	 * 构造函数
	 */
	public HttpTask() {
		http = new HHttp();
	}

	/**
	 * 构造函数
	 * 
	 * @param handler
	 *            消息处理器
	 */
	public HttpTask(Handler handler) {
		this.handler = handler;
		http = new HHttp();
	}

	/**
	 * 构造函数
	 * 
	 * @param handler
	 *            消息处理器
	 */
	public HttpTask(Handler handler, long timeout) {
		this.handler = handler;
		http = new HHttp(timeout);
	}

	public HHttp getHttp() {
		return http;
	}

	/**
	 * 请求POST数据
	 * 
	 * @param jsonAction
	 *            请求动作
	 * @param params
	 *            请求参数
	 * @return 服务器返回结果
	 */
	public String post(final ActionOfUrl.JsonAction jsonAction,
			final String params, Map<String, String> postParams) {
		String result = null;
		try {
			String url = ActionOfUrl.getUrl(jsonAction, params);
			result = http.doPost(url, postParams);

			// An empty or null body counts as a failure: the caller gets null and the Handler gets
			// the response-error message.
			if (TextUtils.isEmpty(result)) {
				result = null;
				AppManager.sendMessage(
						handler, R.id.msg_show_error,
						R.string.error_json_response);
			}
		} catch (JSONException e) {
			// Every exception also yields null. Only a JSONException selects the separate
			// JSON-exception message.
			e.printStackTrace();
			AppLog.error("HttpTask", e.getMessage());
			AppManager.sendMessage(
					handler, R.id.msg_show_error,
					R.string.error_json_exception);
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.error("HttpTask", e.getMessage());
			AppManager.sendMessage(
					handler, R.id.msg_show_error,
					R.string.error_json_response);
		}
		return result;
	}

}
