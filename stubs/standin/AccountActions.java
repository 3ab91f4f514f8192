/*
 * Part of the stand-in of the app's back end (see StandInServer): registration, captchas, sign-in,
 * the services a merchant may use with their fees, and feedback.
 */
package standin;

import static standin.Values.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

class AccountActions {

	/** A merchant's services: code, lowest and highest amount in fen, rate */
	private static final String[][] SERVICES = { { "X001", "100", "5000000", "0.0078" },
			{ "X002", "100", "5000000", "0.005" }, { "X003", "100", "5000000", "0.005" },
			{ "X004", "100", "50000", "0" }, { "X005", "100", "100000", "0" }, { "X008", "100", "500000", "0" },
			{ "X999", "0", "0", "0" } };

	static void register(Map<String, StandInServer.Action> actions) {
		actions.put("pmsMessageAction/captchaValidation.action", (request, store, session) -> {
			String code = String.format("%06d", new Random().nextInt(1000000));
			store.captchas.put(string(request, "mobilePhone"), code);
			System.out.println("StandInServer: captcha for " + string(request, "mobilePhone") + " is " + code);
			return StandInServer.reply(0, "验证码已发送");
		});
		actions.put("userinfoAction/checkPhone.action", (request, store, session) -> {
			String phone = string(request, "mobilePhone");
			if (!string(request, "validCode").equals(store.captchas.get(phone))) {
				return StandInServer.reply(1, "验证码错误");
			}
			if ("1".equals(string(request, "flag"))) {
				if (store.merchants.containsKey(phone)) {
					return StandInServer.reply(1, "该手机号已注册");
				}
				addMerchant(store, phone, string(request, "loginPwd"));
				return StandInServer.reply(0, "注册成功");
			}
			// "3": the phone of a new cashier, which must not have an account yet; "4": the merchant's own
			// phone before a cashier's password is changed
			if ("3".equals(string(request, "flag")) && store.merchants.containsKey(phone)) {
				return StandInServer.reply(1, "该手机号已注册");
			}
			JsonObject reply = StandInServer.reply(0, "验证成功");
			reply.addProperty("loginName", phone);
			return reply;
		});
		actions.put("userinfoAction/login.action", (request, store, session) -> {
			JsonObject merchant = store.merchants.get(string(request, "mobilePhone"));
			if (merchant == null || !string(merchant, "loginPwd").equals(string(request, "loginPwd"))) {
				return StandInServer.reply(1, "手机号或密码错误");
			}
			session.values.put("mobilePhone", string(request, "mobilePhone"));
			JsonObject reply = StandInServer.reply(0, "登录成功");
			for (String field : new String[] { "userName", "realName", "zhifubaoPay" }) {
				reply.addProperty(field, string(merchant, field));
			}
			for (String name : new String[] { "attestationSign", "authStatus", "authState" }) {
				reply.addProperty(name, MerchantActions.authState(store, merchant));
			}
			for (String field : new String[] { "roleFlag", "bindState", "boundDeviceCount" }) {
				reply.addProperty(field, merchant.has(field) ? merchant.get(field).getAsInt() : 0);
			}
			return reply;
		});
		actions.put("pmsAppBusinessAction/queryBusinessInfo.action", (request, store, session) -> {
			for (String[] service : SERVICES) {
				if (service[0].equals(string(request, "businessCode"))) {
					JsonObject reply = StandInServer.reply(0, "成功");
					reply.addProperty("tranMinAmt", service[1]);
					reply.addProperty("tranMaxAmt", service[2]);
					reply.addProperty("chargeRate", service[3]);
					reply.addProperty("baiduRate", "0.006");
					reply.addProperty("isBottom", "1");
					reply.addProperty("bottomPoundage", "1");
					reply.addProperty("isTop", "1");
					reply.addProperty("topPoundage", "20");
					JsonArray rates = new JsonArray();
					rates.add(rate("0", service[3]));
					rates.add(rate("1", "0.0125"));
					reply.add("list", rates);
					return reply;
				}
			}
			return StandInServer.reply(1, "该业务暂未开通");
		});
		actions.put("pmsAppBusinessAction/queryWechat.action", (request, store, session) -> {
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.addProperty("wechatname", "商户收款服务号");
			reply.addProperty("wechatcontent", "weixin://contacts/profile/" + string(request, "mobilePhone"));
			return reply;
		});
		// 意见反馈: kept in the merchant's "feedbacks"
		actions.put("merchantsFeedbackAction/addFeedback.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			if (merchant == null) {
				return StandInServer.reply(13, "请先登录");
			}
			if (!merchant.has("feedbacks")) {
				merchant.add("feedbacks", new JsonArray());
			}
			merchant.getAsJsonArray("feedbacks").add(string(request, "opinon"));
			return StandInServer.reply(0, "感谢您的反馈");
		});
	}

	/** A new merchant, as registration stores it (loginPwd is the password's md5) */
	static void addMerchant(Store store, String phone, String loginPwd) {
		JsonObject merchant = new JsonObject();
		merchant.addProperty("mobilePhone", phone);
		merchant.addProperty("loginPwd", loginPwd);
		merchant.addProperty("userName", phone);
		merchant.addProperty("attestationSign", "0");
		merchant.addProperty("roleFlag", 0);
		store.merchants.put(phone, merchant);
	}

	private static JsonObject rate(String type, String rate) {
		JsonObject info = new JsonObject();
		info.addProperty("rateType", type);
		info.addProperty("rate", rate);
		return info;
	}

}
