/*
 * Maps a request action to a base address and appends the caller's suffix verbatim to form the
 * full URL.
 */
package com.alravio.xdpay.net;

public class ActionOfUrl {

	public static enum JsonAction {
		/**
		 * URL
		 */
		GET_URL, POST_URL, MOBILE_URL;
	}

	/**
	 * 拼URL
	 * 
	 * @param jsonAction
	 * @param params
	 *            完整的URL附加
	 * @return
	 */
	public static String getUrl(JsonAction jsonAction, String params) {
		String url = null;
		switch (jsonAction) {
		case GET_URL:
			// GET_URL and POST_URL resolve identically: the xdpay.server system property, or the
			// built-in default when it is unset.
			url = System.getProperty("xdpay.server", "http://203.0.113.1:8101/app_pospo/") + params;
			break;
		case POST_URL:
			url = System.getProperty("xdpay.server", "http://203.0.113.1:8101/app_pospo/") + params;
			break;

		case MOBILE_URL:
			url = "http://tcc.taobao.com/cc/json/mobile_tel_segment.htm" + params;
			break;
		default:
			url = "";
			break;
		}
		return url;
	}

}
