/*
 * Part of the stand-in of the app's back end (see StandInServer): reading the fields of requests and
 * records, amounts in fen, and the merchant signed in on a session.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

class Values {

	private static final AtomicInteger ORDERS = new AtomicInteger();

	/** A field as text, "" when absent */
	static String string(JsonObject object, String field) {
		return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
	}

	static int intOf(JsonObject object, String field, int otherwise) {
		try {
			return Integer.parseInt(string(object, field).trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	static long longOf(String text) {
		try {
			return new BigDecimal(text.trim()).longValue();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Yuan text ("12.3") to fen; -1 when it is no amount */
	static long fen(String yuan) {
		try {
			return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** Fen text to fen; -1 when it is no amount */
	static long fenOf(String fen) {
		try {
			return new BigDecimal(fen.trim()).setScale(0, RoundingMode.HALF_UP).longValue();
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static String tail(String card) {
		return card.length() <= 4 ? card : card.substring(card.length() - 4);
	}

	static JsonObject signedIn(Store store, StandInServer.Session session) {
		Object phone = session == null ? null : session.values.get("mobilePhone");
		return phone == null ? null : store.merchants.get(phone.toString());
	}

	/** Why a payment from the balance is refused (not signed in, wrong code, wrong pay password), null when it may go on */
	static String checkAccountPay(Store store, JsonObject merchant, JsonObject request) {
		if (merchant == null) {
			return "请先登录";
		}
		String code = store.captchas.get(string(merchant, "mobilePhone"));
		if (code == null || !code.equals(string(request, "messageAuthenticationCode"))) {
			return "验证码错误";
		}
		String password = merchant.has("payPassword") ? string(merchant, "payPassword") : string(merchant, "loginPwd");
		if (!password.equals(string(request, "payPassword"))) {
			return "支付密码错误";
		}
		return null;
	}

	/** Takes the amount off the merchant's balance; false (and nothing taken) when it is short */
	static boolean take(JsonObject merchant, long amount) {
		synchronized (merchant) {
			long balance = longOf(string(merchant, "balance"));
			if (balance < amount) {
				return false;
			}
			merchant.addProperty("balance", String.valueOf(balance - amount));
			return true;
		}
	}

	static JsonObject order(JsonObject merchant, String businessCode, String tradeName, long amount, long fee,
			String payType, String cardNo) {
		Date now = new Date();
		JsonObject order = new JsonObject();
		order.addProperty("orderId", new SimpleDateFormat("yyyyMMddHHmmss").format(now)
				+ String.format("%06d", ORDERS.incrementAndGet() % 1000000));
		order.addProperty("mobilePhone", string(merchant, "mobilePhone"));
		order.addProperty("businessCode", businessCode);
		order.addProperty("tradeName", tradeName);
		order.addProperty("amount", String.valueOf(amount));
		order.addProperty("fee", String.valueOf(fee));
		order.addProperty("payType", payType);
		order.addProperty("payChannel", "");
		order.addProperty("cardNo", cardNo);
		order.addProperty("status", "0");
		order.addProperty("tradeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
		return order;
	}

	/** The card read and the signature uploaded that a payment by card carries */
	static JsonObject dto(JsonObject request) {
		return request.has("dto") && request.get("dto").isJsonObject() ? request.getAsJsonObject("dto") : null;
	}

	/** Why a payment by card from the old fee page is refused (no card read, no signature uploaded, no amount), null when it may go on */
	static String checkCardPay(Store store, JsonObject request, long amount) {
		JsonObject card = dto(request);
		if (card == null || string(card, "cardNo").isEmpty()) {
			return "未收到刷卡信息";
		}
		if (!store.files.containsKey(string(card, "authPath"))) {
			return "未收到签名";
		}
		return amount <= 0 ? "金额不正确" : null;
	}

	/** The order of a payment by card from the old fee page: no fee, the card and the signature of its dto, the grade chosen */
	static JsonObject cardOrder(JsonObject merchant, JsonObject request, String businessCode, String tradeName, long amount) {
		JsonObject card = dto(request);
		JsonObject order = order(merchant, businessCode, tradeName, amount, 0, "1", string(card, "cardNo"));
		order.addProperty("authPath", string(card, "authPath"));
		order.addProperty("sn", string(card, "sn"));
		order.addProperty("dealGrade", string(request, "dealGrade"));
		order.addProperty("batchNo", "000001");
		order.addProperty("voucherNum", string(order, "orderId").substring(14));
		return order;
	}

	/** A fixed table as a list: each row's first columns under the given field names */
	static JsonArray items(String[][] rows, String... fields) {
		JsonArray items = new JsonArray();
		for (String[] row : rows) {
			JsonObject item = new JsonObject();
			for (int i = 0; i < fields.length; ++i) {
				item.addProperty(fields[i], row[i]);
			}
			items.add(item);
		}
		return items;
	}

	static String nameOf(JsonObject merchant) {
		for (String field : new String[] { "merchantName", "realName", "name", "userName" }) {
			if (!string(merchant, field).isEmpty()) {
				return string(merchant, field);
			}
		}
		return "";
	}
}
