/*
 * Part of the stand-in of the app's back end (see StandInServer): the merchant account: authentication, readers and terminals, cashiers, passwords, overview.
 */
package standin;

import static standin.Values.*;


import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class MerchantActions {

	/** The rate types a merchant may ask for at authentication: type, rate */
	private static final String[][] RATES = { { "0", "0.0078" }, { "1", "0.0125" } };
	/** The kinds of identity document: key, name */
	private static final String[][] CARD_TYPES = { { "01", "身份证" }, { "02", "护照" }, { "03", "港澳居民来往内地通行证" },
			{ "04", "台湾居民来往大陆通行证" } };
	/** The real-name fields the app sends, kept on the merchant under the same names */
	private static final String[] AUTH_FIELDS = { "name", "identityCard", "cardType", "provinceId", "cityId", "rate",
			"headBankName", "bankCode", "accNO", "merchantName", "address" };

	static void register(Map<String, StandInServer.Action> actions) {
		// 我的: balance, authentication state, name
		actions.put("merchantMineAction/queryMineAcc.action", (request, store, session) -> {
			JsonObject merchant = store.merchants.get(string(request, "mobilePhone"));
			if (merchant == null) {
				return StandInServer.reply(1, "商户不存在");
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.addProperty("accBalanceAmt", string(merchant, "balance").isEmpty() ? "0" : string(merchant, "balance"));
			reply.addProperty("attestationSign", authState(store, merchant));
			reply.addProperty("backReason", string(merchant, "backReason"));
			reply.addProperty("merchantName", string(merchant, "merchantName"));
			reply.addProperty("merchantNo", string(merchant, "mercId"));
			reply.addProperty("rate", string(merchant, "rate"));
			return reply;
		});

		// 实名认证
		actions.put("pmsMerchantInfoAction/appRateConfigQuery.action", (request, store, session) -> {
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.add("list", items(RATES, "rateType", "rate"));
			return reply;
		});
		actions.put("pmsMerchantInfoAction/cardTypeQuery.action", (request, store, session) -> {
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.add("list", items(CARD_TYPES, "key", "value"));
			return reply;
		});
		actions.put("pmsMerchantInfoAction/saveRealNameAuthenticationInformation.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			if (merchant == null) {
				return StandInServer.reply(13, "请先登录");
			}
			if (string(request, "identityCard").isEmpty() || string(request, "accNO").isEmpty()) {
				return StandInServer.reply(1, "认证资料不完整");
			}
			for (String field : AUTH_FIELDS) {
				merchant.addProperty(field, string(request, field));
			}
			merchant.addProperty("realName", string(request, "name"));
			merchant.addProperty("bankName", string(request, "headBankName"));
			merchant.addProperty("mercId", "M" + string(merchant, "mobilePhone"));
			merchant.addProperty("attestationSign", "1");
			merchant.addProperty("backReason", "");
			return StandInServer.reply(0, "认证资料已提交");
		});
		actions.put("pmsMerchantInfoAction/searchRealNameAuthenticationInformation.action", (request, store, session) -> {
			JsonObject merchant = store.merchants.get(string(request, "mobilePhone"));
			if (merchant == null) {
				return StandInServer.reply(1, "商户不存在");
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.addProperty("name", string(merchant, "name"));
			reply.addProperty("identityCard", string(merchant, "identityCard"));
			reply.addProperty("merchantName", string(merchant, "merchantName"));
			reply.addProperty("address", string(merchant, "address"));
			reply.addProperty("bankName", string(merchant, "bankName"));
			reply.addProperty("mobilephone", string(merchant, "mobilePhone"));
			reply.addProperty("mercId", string(merchant, "mercId"));
			reply.addProperty("backReason", string(merchant, "backReason"));
			reply.addProperty("accNo", string(merchant, "accNO"));
			return reply;
		});

		// 我的刷卡器
		actions.put("pmsMerchantInfoAction/queryMineDevice.action", (request, store, session) -> {
			JsonObject merchant = store.merchants.get(string(request, "mobilePhone"));
			if (merchant == null) {
				return StandInServer.reply(1, "商户不存在");
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.add("deviceList", list(merchant, "devices"));
			return reply;
		});
		actions.put("pmsMerchantInfoAction/addMineDevice.action", (request, store, session) -> {
			JsonObject merchant = store.merchants.get(string(request, "mobilePhone"));
			if (merchant == null) {
				return StandInServer.reply(1, "商户不存在");
			}
			String deviceNo = string(request, "deviceNo");
			if (deviceNo.isEmpty()) {
				return StandInServer.reply(1, "未读取到刷卡器编号");
			}
			for (JsonObject other : store.merchants.values()) {
				for (JsonElement device : list(other, "devices")) {
					if (deviceNo.equals(string(device.getAsJsonObject(), "deviceNo"))) {
						return StandInServer.reply(1, "该刷卡器已被绑定");
					}
				}
			}
			JsonObject device = new JsonObject();
			device.addProperty("deviceNo", deviceNo);
			device.addProperty("deviceName", string(request, "deviceName"));
			// The list shows "1" as an audio reader, anything else as Bluetooth
			device.addProperty("deviceType", "音频".equals(string(request, "deviceType")) ? "1" : "2");
			device.addProperty("bindDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			device.addProperty("bindStatus", 1);
			device.addProperty("posId", deviceNo);
			JsonArray devices = list(merchant, "devices");
			devices.add(device);
			merchant.add("devices", devices);
			merchant.addProperty("bindState", 1);
			merchant.addProperty("boundDeviceCount", devices.size());
			JsonObject reply = StandInServer.reply(0, "绑定成功");
			reply.addProperty("deviceStatus", 1);
			return reply;
		});

		// 收银员
		actions.put("userinfoAction/queryUserinfoList.action", (request, store, session) -> {
			JsonObject merchant = store.merchants.get(string(request, "mobilePhone"));
			if (merchant == null) {
				return StandInServer.reply(1, "商户不存在");
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.add("userinfoList", list(merchant, "cashiers"));
			return reply;
		});
		actions.put("userinfoAction/addUserinfo.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			String loginName = string(request, "loginName");
			if (merchant == null) {
				return StandInServer.reply(13, "请先登录");
			}
			if (loginName.isEmpty() || store.merchants.containsKey(loginName)) {
				return StandInServer.reply(1, "该手机号已注册");
			}
			JsonObject cashier = new JsonObject();
			cashier.addProperty("loginName", loginName);
			cashier.addProperty("trueName", string(request, "trueName"));
			cashier.addProperty("roleId", "1");
			JsonArray cashiers = list(merchant, "cashiers");
			cashiers.add(cashier);
			merchant.add("cashiers", cashiers);
			// The cashier signs in with its own phone and password and works for the merchant
			JsonObject account = new JsonObject();
			account.addProperty("mobilePhone", loginName);
			account.addProperty("loginPwd", string(request, "loginPwd"));
			account.addProperty("userName", loginName);
			account.addProperty("realName", string(request, "trueName"));
			account.addProperty("roleFlag", 1);
			account.addProperty("merchantPhone", string(merchant, "mobilePhone"));
			store.merchants.put(loginName, account);
			return StandInServer.reply(0, "添加收银员成功");
		});

		// 密码
		actions.put("pmsMessageAction/captchaValidationConfirm.action", (request, store, session) -> {
			String phone = string(request, "mobilePhone");
			if (!store.merchants.containsKey(phone)) {
				return StandInServer.reply(1, "该手机号未注册");
			}
			if (!string(request, "messageAuthenticationCode").equals(store.captchas.get(phone))) {
				return StandInServer.reply(1, "验证码错误");
			}
			session.values.put("verifiedPhone", phone);
			return StandInServer.reply(0, "验证成功");
		});
		actions.put("pmsMerchantInfoAction/changePassword.action", (request, store, session) -> {
			String phone = string(request, "mobilePhone");
			JsonObject account = store.merchants.get(phone);
			JsonObject merchant = signedIn(store, session);
			// Allowed for a phone that passed the captcha in this session, or for a cashier of the
			// merchant signed in
			boolean verified = phone.equals(session.values.get("verifiedPhone"));
			boolean ownCashier = account != null && merchant != null
					&& string(merchant, "mobilePhone").equals(string(account, "merchantPhone"));
			if (account == null || !(verified || ownCashier)) {
				return StandInServer.reply(1, "请先验证手机号");
			}
			account.addProperty("loginPwd", string(request, "newPassWord"));
			session.values.remove("verifiedPhone");
			return StandInServer.reply(0, "密码修改成功");
		});
		actions.put("pmsMerchantInfoAction/changePasswordValidationConfirm.action", (request, store, session) -> {
			String phone = string(request, "mobilePhone");
			JsonObject account = store.merchants.get(phone);
			if (account == null || !string(account, "loginPwd").equals(string(request, "oldPassword"))) {
				return StandInServer.reply(1, "原密码错误");
			}
			if (!string(request, "validCode").equals(store.captchas.get(phone))) {
				return StandInServer.reply(1, "验证码错误");
			}
			account.addProperty("loginPwd", string(request, "newPassword"));
			return StandInServer.reply(0, "密码修改成功");
		});
	}

	/**
	 * The reviewer approves or refuses the merchant's submitted authentication: its one state
	 * becomes "2" (approved) or "3" (refused, with the reason the app shows). Only tests and tries
	 * make this call.
	 */
	public static void audit(Store store, String phone, boolean approved) {
		JsonObject merchant = store.merchants.get(phone);
		merchant.addProperty("attestationSign", approved ? "2" : "3");
		merchant.addProperty("backReason", approved ? "" : "证件照片不清晰");
	}

	/**
	 * A merchant's one authentication state (a cashier's is its merchant's), as every name the app
	 * reads it under takes it: "0" not yet, "1" in review, "2" approved, "3" refused.
	 */
	static String authState(Store store, JsonObject account) {
		JsonObject merchant = store.merchants.getOrDefault(string(account, "merchantPhone"), account);
		return string(merchant, "attestationSign").isEmpty() ? "0" : string(merchant, "attestationSign");
	}

	/** A list field of the merchant (devices, cashiers), empty when none yet */
	private static JsonArray list(JsonObject merchant, String field) {
		return merchant.has(field) ? merchant.getAsJsonArray(field) : new JsonArray();
	}
}
