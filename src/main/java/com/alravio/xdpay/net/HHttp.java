/*
 * Wraps one Apache HttpClient per instance to send form-encoded POSTs and keep track of the server
 * session. After each successful call, the JSESSIONID from the client's cookie store is copied
 * into the static sessionId. Every instance and HttpMultipartPost then send it back as a Cookie
 * header. When a 200 response carries a sessionState header calling for it, a handshake posts an
 * RSA-encrypted client random and stores the server's random and the client random in
 * GlobalParams.
 */
package com.alravio.xdpay.net;

import android.os.Build;
import android.util.Log;

import com.alravio.xdpay.jsondto.HttpRequestDTO;
import com.alravio.xdpay.jsondto.HttpResponseDTO;
import com.alravio.xdpay.jsondto.MyClientRandom;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.ConfigManager;
import com.alravio.xdpay.utils.DataPacketTools;
import com.alravio.xdpay.utils.GlobalParams;
import com.google.gson.Gson;
import com.xdt.common.security.XDTConverter;
import com.xdt.common.security.XDTKeyStore;
import com.xdt.common.security.XDTRSA;

import java.net.HttpURLConnection;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HHttp {
	/**
	 * Shared across instances. Each constructor overwrites it before building its own params, so
	 * an existing client keeps the value it was created with.
	 */
	private static int timeout;
	private int bufferSize = 8192;
	private String charset = HTTP.UTF_8;
	/**
	 * Process-wide session id, null until a response sets a JSESSIONID cookie. It is read by
	 * doPost and by HttpMultipartPost.
	 */
	public static String sessionId = null;
	private HttpClient client;
	private HttpParams params;

	public HHttp() {
		timeout = 30000;
		params = new BasicHttpParams();
		// 连接超时
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		// 请求超时
		HttpConnectionParams.setSoTimeout(params, timeout);
		// 设置buffer大小
		HttpConnectionParams.setSocketBufferSize(params, bufferSize);
		// 重定向
		HttpClientParams.setRedirecting(params, true);
		client = new DefaultHttpClient(params);
		// Zero retries, with retrying of already-sent requests disabled, so a failed execute
		// surfaces at once as an exception.
		setRetryPolicy(0, false);
	}

	public HHttp(long wTimeout) {
		// Milliseconds, cast to int, so the value must fit in an int.
		timeout = (int) wTimeout;
		params = new BasicHttpParams();
		// 连接超时
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		// 请求超时
		HttpConnectionParams.setSoTimeout(params, timeout);
		// 设置buffer大小
		HttpConnectionParams.setSocketBufferSize(params, bufferSize);
		// 重定向
		HttpClientParams.setRedirecting(params, true);

		client = new DefaultHttpClient(params);
		setRetryPolicy(0, false);
	}

	/**
	 * http post
	 * 
	 * @param actionUrl
	 *            接口地址
	 * @param params
	 *            参数列表
	 * @return 服务器返回结果
	 * @throws Exception
	 */
	public String doPost(String actionUrl, Map<String, String> params) throws Exception {
		AppLog.debug("请求路径：", actionUrl);
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// A null map sends the POST with no body at all, while an empty map sends an empty form
		// body.
		if (params != null) {
			Iterator<Entry<String, String>> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, String> entry = it.next();
				formparams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			AppLog.debug("params", formparams.toString());
		}
		HttpPost request = new HttpPost(actionUrl);
		// Resends the session captured by an earlier call so the server sees the same session.
		if (sessionId != null)
			request.setHeader("Cookie", "JSESSIONID=" + sessionId);

		String result = null;
		try {
			if (params != null) {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, charset);
				request.setEntity(entity);
			}
			AppLog.debug("HHttp", "doPost:" + actionUrl);

			HttpResponse response = client.execute(request);
			// Only a 200 returns a body. A 500 and every other status throw, so callers never get
			// a result for a non-200 response.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());

				// The handshake runs after the body has already been read, so it affects later
				// requests, not this result.
				Header header = response.getFirstHeader("sessionState");
				if (header != null) {
					String value = header.getValue();
					// 会话状态为3或0时重新握手
					if ("3".equals(value)) {
						shakeHands();
					} else if ("0".equals(value)) {
						shakeHands();
					}
				}

				// Takes the first JSESSIONID in the client's cookie store. If none is present,
				// sessionId keeps its previous value.
				List<Cookie> cookies2 = ((DefaultHttpClient) client).getCookieStore().getCookies();
				for (int i = 0; i < cookies2.size(); i++) {
					Log.i("session", cookies2.get(i).getName());
					if ("JSESSIONID".equals(cookies2.get(i).getName())) {
						sessionId = cookies2.get(i).getValue();
						break;
					}
				}
				AppLog.debug("HHttp", "result:" + result);
			} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
				throw new Exception("Error JSON:" + response.getStatusLine().toString());
			} else {
				throw new Exception("Error Response:" + response.getStatusLine().toString());
			}

		} finally {
			// Runs on both success and failure, releasing the request once the body is consumed or
			// an error is thrown.
			request.abort();
		}
		return result;
	}

	/**
	 * Replaces the client's retry handler. retry is the retry count, and enabled allows retrying
	 * requests that were already sent.
	 */
	public void setRetryPolicy(int retry, boolean enabled) {
		((DefaultHttpClient) client).setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retry, enabled));
	}

	/**
	 * Exceptions are logged and swallowed, and a non-200 reply is ignored. Either way,
	 * GlobalParams and sessionId are left unchanged and the calling doPost still returns its
	 * result.
	 */
	private void shakeHands() {
		AppLog.debug("HHttp", "失败后发起握手");
		String url = ActionOfUrl.getUrl(ActionOfUrl.JsonAction.POST_URL, "shakeHands.action");
		HttpPost request = new HttpPost(url);
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		Gson gson = new Gson();
		MyClientRandom random = new MyClientRandom();
		UUID cr = UUID.randomUUID();
		// A random UUID string has 36 characters; stripping its four dashes leaves a 32-character
		// hex client random.
		String crStr = cr.toString().replace("-", "");
		random.setCr(crStr);
		String json = gson.toJson(random);
		HttpRequestDTO requestDTO = new HttpRequestDTO();
		RSAPublicKey publicKey = XDTKeyStore.getPublicKey();
		try {
			// The random is RSA-encrypted under the stored public key, then encoded to a string
			// for the JSON envelope.
			byte[] cryptedData = XDTRSA.encrypt(publicKey, json.getBytes());
			String cryptString = XDTConverter.encode(cryptedData);

			requestDTO.setBusiness(cryptString);
			requestDTO.setClientVersion(ConfigManager.getClientVersion());
			requestDTO.setCryptFlag("3");
			requestDTO.setSignFlag("0");
			requestDTO.setClientType("android");
			requestDTO.setDeviceModel(Build.MODEL);
			requestDTO.setDeviceVersion(Build.VERSION.RELEASE);

			// 初始化请求包
			String requestJson = gson.toJson(requestDTO);
			formparams.add(new BasicNameValuePair("requestData", requestJson));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, HTTP.UTF_8);
			request.setEntity(entity);

			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				String strResult = EntityUtils.toString(response.getEntity());
				HttpResponseDTO httpResponseDTO = gson.fromJson(strResult, HttpResponseDTO.class);
				String sr = DataPacketTools.decryptBusiness(httpResponseDTO);
				MyClientRandom bodyDTO = gson.fromJson(sr, MyClientRandom.class);

				// The randoms are stored only after the server's reply has been decrypted and
				// parsed, so a malformed reply changes neither.
				GlobalParams.serverRandom = bodyDTO.getSr();
				GlobalParams.clientRandom = crStr;

				List<Cookie> cookies2 = ((DefaultHttpClient) client).getCookieStore().getCookies();
				for (int i = 0; i < cookies2.size(); i++) {
					Log.i("session", cookies2.get(i).getName());
					if ("JSESSIONID".equals(cookies2.get(i).getName())) {
						sessionId = cookies2.get(i).getValue();
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		gson.toJson(requestDTO);
	}
}
