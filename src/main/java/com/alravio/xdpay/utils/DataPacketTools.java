/*
 * Builds outgoing request packets and unpacks server responses for the app's JSON-over-HTTP
 * protocol. buildRequestJson encrypts the request bytes according to cryptFlag, signs the result
 * by hashing it together with getCombinedKey, and wraps both with the current tokenId in an
 * HttpRequestDTO. handleResponse parses the reply into HttpResponseDTO and reacts to
 * expired-session states with a toast or a blocking dialog. Otherwise it stores the new tokenId
 * and hands the packet to decryptBusiness, which checks the signature first and then decrypts. The
 * XDT3Des and signature steps both read key parts taken from GlobalParams.serverRandom,
 * GlobalParams.clientRandom and HHttp.sessionId, so the handshake must have filled these first.
 */
package com.alravio.xdpay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.alravio.xdpay.R;
import com.alravio.xdpay.activity.LoginActivity;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.dialog.BaseDialog;
import com.alravio.xdpay.jsondto.HttpRequestDTO;
import com.alravio.xdpay.jsondto.HttpResponseDTO;
import com.alravio.xdpay.net.HHttp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.xdt.common.security.XDT3Des;
import com.xdt.common.security.XDTConverter;
import com.xdt.common.security.XDTHash;
import com.xdt.common.security.XDTKeyStore;
import com.xdt.common.security.XDTRSA;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.security.interfaces.RSAPublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据报文生成工具类
 *
 */
public class DataPacketTools
{

	/**
	 * Crypt mode used for every outgoing request. buildRequestJson handles 0 (plain UTF-8 text), 1
	 * (XDT3Des with the three key parts, then encoded) and 3 (RSA with the key-store public key,
	 * then encoded).
	 */
	private static int cryptFlag = 1;

	/**
	 * Signature mode for outgoing requests: 0 sends no sign, while 1 and 2 choose the algorithm
	 * number passed to XDTHash.hash.
	 */
	private static int signFlag = 1;

	/**
	 * 将json字符串转化为实体对象
	 */
	public static <T> T handleResponse(Context context, String retData,
			Class<T> type)
	{
		Gson gson = new Gson();
		JsonReader reader = new JsonReader(new StringReader(retData));
		// Lenient reading lets Gson accept a response body that is not strictly well-formed JSON.
		reader.setLenient(true);
		HttpResponseDTO result = gson.fromJson(reader, HttpResponseDTO.class);
		// 服务器返回会话失败
		if ("0".equals(result.getSessionState()))
		{
			// Session state "0" shows a network-error toast, and the caller gets null.
			AppToast.show(context, R.string.net_error);
			return null;
		}
		else if ("3".equals(result.getSessionState()))
		{
			// With the alert flag on, a non-cancelable dialog sends the user through
			// SessionStateExpiredListener back to login. That listener clears the flag, so later
			// expired responses only toast instead of stacking more dialogs.
			if (GlobalParams.sessionExpiredAlertEnabled)
			{
				BaseDialog dialog = BaseDialog.createWithPositive(context, "提示",
						"会话失效，请重新登录", "确定", new SessionStateExpiredListener(context));
				dialog.setCancelable(false);
				dialog.show();
				return null;
			}
			else
			{
				AppToast.show(context, R.string.net_error);
				return null;
			}

		}
		else
		{
			// Any response outside states 0 and 3 refreshes the global token, which
			// buildRequestJson attaches to the next request.
			GlobalParams.tokenId = result.getTokenId();
			String jsonStr = "";
			T model = null;
			try
			{
				jsonStr = decryptBusiness(result);
				AppLog.debug("解密后", jsonStr);
				// Decryption or mapping failures are only printed, so model stays null and the
				// caller receives null.
				model = gson.fromJson(jsonStr, (Type) type);
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
			}

			try
			{

				// If decryption threw, jsonStr is still empty. The JSONException from parsing it
				// is caught below, so the retCode check is then skipped.
				JSONObject bus = new JSONObject(jsonStr);
				int retCode = bus.optInt("retCode");
				// retCode为13表示会话失效
				if (retCode == 13)
				{
					// Shows the same expired-session dialog, but unlike session state 3 the
					// decoded model is still returned to the caller.
					if (GlobalParams.sessionExpiredAlertEnabled)
					{
						BaseDialog dialog = BaseDialog.createWithPositive(context, "提示",
								"会话失效，请重新登录", "确定", new RetCodeExpiredListener(context));
						dialog.setCancelable(false);
						dialog.show();
					}

				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return model;
		}

	}

	// 根据服务端返回数据验签并解密报文
	public static String decryptBusiness(HttpResponseDTO result) throws Exception
	{
		// 解析响应包
		int option = Integer.valueOf(result.getCryptFlag());
		// Both flags arrive as strings. Integer.valueOf throws NumberFormatException if either is
		// missing or non-numeric, and that exception propagates to the caller.
		int sign = Integer.valueOf(result.getSignFlag());
		String math = result.getSign();
		String decryptText = result.getBusiness();
		byte[] b = null;
		if (decryptText != null)
		{

			// 步骤1 验签
			int algorithm = 0;
			// Only sign modes 0, 1 and 2 are accepted. The value is passed through unchanged as
			// the hash algorithm, and 0 means no signature check.
			switch (sign)
			{
			case 0:
				algorithm = 0;
				break;
			case 1:
				algorithm = 1;
				break;
			case 2:
				algorithm = 2;
				break;
			default:
				// 签名类型未知
				throw new Exception("签名错误！");
			}
			if (algorithm != 0)
			{
				// The expected signature is the hash of the still-encrypted business text followed
				// by the combined key, rendered by hashToString and compared with the server's
				// sign field. This mirrors how buildRequestJson signs outgoing packets.
				byte[] signs = XDTHash.hash(algorithm,
						decryptText + getCombinedKey());
				if (XDTConverter.hashToString(signs).equals(math))
				{
					// 验签成功
				}
				else
				{
					// 验签失败
					throw new Exception("签名错误！");
				}
			}

			// 步骤2 解密
			switch (option)
			{
			// Modes 0 and 2 treat the business text as already plain. Mode 1 decodes it and
			// decrypts with XDT3Des using the three key parts, and mode 3 decodes it and decrypts
			// with RSA using the key-store public key.
			case 0:
				b = decryptText.getBytes("UTF-8");
				break;
			case 1:
				byte[] workKey = XDT3Des.decrypt(XDTConverter.decode(decryptText),
						getServerRandomPart(), getClientRandomPart(), getHttpKeyPart());
				b = workKey;
				break;
			case 2:
				b = decryptText.getBytes("UTF-8");
				break;
			case 3:
				RSAPublicKey publicKey = XDTKeyStore.getPublicKey();
				b = XDTRSA.decrypt(publicKey, XDTConverter.decode(decryptText));
				break;
			default:
				throw new Exception("解密错误！");
			}
		}
		// The bytes are decoded with the platform default charset. trim then removes leading and
		// trailing whitespace and control characters such as zero bytes.
		return new String(b).trim();
	}

	/**
	 * 将请求参数转化为请求包json
	 */
	public static String buildRequestJson(byte[] requestStr)
	{
		HttpRequestDTO request = new HttpRequestDTO();
		String cBusiness = null;
		String cSignMath = null;
		// A null input skips both steps and yields the JSON of an empty HttpRequestDTO. A failure
		// anywhere inside the try is printed and likewise leaves every field unset, because the
		// setters run only at the end.
		if (requestStr != null)
		{
			try
			{
				// 步骤1 加密
				switch (cryptFlag)
				{
				case 0:
					cBusiness = new String(requestStr, "UTF-8");
					break;
				case 1:
					byte[] desData = XDT3Des.encrypt(requestStr, getServerRandomPart(),
							getClientRandomPart(), getHttpKeyPart());
					cBusiness = XDTConverter.encode(desData);
					break;
				case 3:
					RSAPublicKey publicKey = XDTKeyStore.getPublicKey();
					byte[] rsaDdata = XDTRSA.encrypt(publicKey, requestStr);
					cBusiness = XDTConverter.encode(rsaDdata);
					break;
				default:
					throw new Exception("加密错误！");
				}

				// 步骤2 签名
				switch (signFlag)
				{
				case 0:
					break;
				case 1:
					// The signature covers the encoded ciphertext plus getCombinedKey, which is
					// the same input decryptBusiness hashes on the receiving side.
					byte[] hashData = XDTHash.hash(1, cBusiness + getCombinedKey());
					cSignMath = XDTConverter.hashToString(hashData);
					break;
				case 2:
					hashData = XDTHash.hash(2, cBusiness + getCombinedKey());
					cSignMath = XDTConverter.hashToString(hashData);
					break;
				default:
					throw new Exception("");
				}

				request.setBusiness(cBusiness);
				request.setCryptFlag(String.valueOf(cryptFlag));
				request.setSign(cSignMath);
				request.setSignFlag(String.valueOf(signFlag));
				// The token comes from the last response that handleResponse accepted.
				request.setTokenId(GlobalParams.tokenId);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		Gson gson = new Gson();
		String jsonRequest = gson.toJson(request);
		return jsonRequest;
	}

	/**
	 * 获取服务端随机数的第5到12位
	 */
	public static String getServerRandomPart()
	{
		String serverRandomPart = null;
		if (GlobalParams.serverRandom != null)
		{
			// substring(4, 12) takes eight characters and throws StringIndexOutOfBoundsException
			// when the value has fewer than 12 characters.
			serverRandomPart = GlobalParams.serverRandom.substring(4, 12);
		}
		return serverRandomPart;
	}

	/**
	 * 获取客户端随机数的第5到12位
	 */

	public static String getClientRandomPart()
	{
		String clientRandomPart = null;
		if (GlobalParams.clientRandom != null)
		{
			// The handshake stores a 32-character dashless UUID here, so this yields the
			// characters at indices 4 to 11.
			clientRandomPart = GlobalParams.clientRandom.substring(4, 12);
		}
		return clientRandomPart;
	}

	/**
	 * 获取会话标识去掉最后一位后的末尾8个字符
	 */
	public static String getHttpKeyPart()
	{
		String httpKeyPart = null;
		if (HHttp.sessionId != null)
		{
			// Drops the last character and takes the eight before it. For example, a sessionId of
			// length 20 gives substring(11, 19). A sessionId shorter than 9 characters throws.
			httpKeyPart = HHttp.sessionId.substring(HHttp.sessionId.length() - 9,
					HHttp.sessionId.length() - 1);
		}
		return httpKeyPart;
	}

	/**
	 * 拼接服务端随机数、客户端随机数和会话标识的片段作为密钥因子
	 * 使用前需先完成握手请求
	 */
	public static String getCombinedKey()
	{
		String mixKey = null;
		// When all three parts are present, each has eight characters, so the key factor is 24
		// characters long and is appended to the text before hashing.
		mixKey = getServerRandomPart() + getClientRandomPart() + getHttpKeyPart();
		return mixKey;
	}

	/**
	 * Handles the dialog for session state 3. It finishes the main activity, closes the activities
	 * tracked by CloseActivity, opens LoginActivity, finishes the dialog's own activity and turns
	 * off further expiry alerts. context must be an Activity because it is cast in order to finish
	 * it.
	 */
	private static class SessionStateExpiredListener implements android.content.DialogInterface.OnClickListener
	{

		SessionStateExpiredListener(Context context)
		{
			this.context = context;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			((Activity) BuildConfig.mainActivity).finish();
			CloseActivity.close(context);
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			((Activity) context).finish();
			GlobalParams.sessionExpiredAlertEnabled = false;
		}

		private final Context context;
	}

	/**
	 * Same flow as SessionStateExpiredListener, used for retCode 13. It clears the alert flag
	 * before finishing the current activity rather than after.
	 */
	private static class RetCodeExpiredListener
		implements android.content.DialogInterface.OnClickListener
	{

		RetCodeExpiredListener(Context context)
		{
			this.context = context;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			((Activity) BuildConfig.mainActivity).finish();
			CloseActivity.close(context);
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			GlobalParams.sessionExpiredAlertEnabled = false;
			((Activity)context).finish();
		}

		private final Context context;
	}
}
