/*
 * Part of the stand-in of the app's back end (see StandInServer): collecting card payments: reader sign-in and the orders of paid services.
 */
package standin;

import static standin.Values.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.reader.Card;

class CardPayActions {

	/** The trace number of the card payments, also the tail of their order ids */
	private static final AtomicInteger TRACE = new AtomicInteger();

	static void register(final Map<String, StandInServer.Action> actions) {
		// A reader signs in with its serial number and gets its keys: the master key, the work key
		// encrypted under it with check values, and the PIN and MAC keys at [48,64) and [64,80) of
		// reservedPrivate. The keys follow from the serial, so a reader signing in again gets the same.
		actions.put("commonAction/signInAction.action", (request, store, session) -> {
			String sn = string(request, "sn");
			if (sn.isEmpty()) {
				return StandInServer.reply(1, "未读取到设备号");
			}
			byte[] masterKey = Card.hexToBytes(digest("master" + sn).substring(0, 32));
			byte[] workKey = Card.hexToBytes(digest("work" + sn).substring(0, 32));
			signedReaders(session).add(sn);
			JsonObject reply = StandInServer.reply(0, "签到成功");
			reply.addProperty("theSecretKey", Card.toHex(masterKey));
			reply.addProperty("zmChkVal", Card.toHex(Card.encrypt(masterKey, new byte[8])));
			reply.addProperty("workKeyFormat", Card.toHex(Card.encrypt(masterKey, workKey)));
			reply.addProperty("wkChkVal", Card.toHex(Card.encrypt(workKey, new byte[8])));
			reply.addProperty("reservedPrivate", digest("private" + sn) + digest("keys" + sn).substring(0, 32));
			return reply;
		});
		// The merchant's card collection (X001): the card read by a signed-in reader, the signature
		// uploaded before, an amount within the service's limits; the fee is the chosen rate's.
		actions.put("merchantCollectMoneyAction/submitOrderPay.action", (request, store, session) -> {
			Object phone = session.values.get("mobilePhone");
			JsonObject card = request.has("dto") && request.get("dto").isJsonObject() ? request.getAsJsonObject("dto") : null;
			if (phone == null) {
				return StandInServer.reply(1, "请重新登录");
			}
			if (card == null || string(card, "cardNo").isEmpty()) {
				return StandInServer.reply(1, "未收到刷卡信息");
			}
			if (!signedReaders(session).contains(string(card, "sn"))) {
				return StandInServer.reply(1, "刷卡器未签到");
			}
			if (!store.files.containsKey(string(card, "authPath"))) {
				return StandInServer.reply(1, "未收到签名");
			}
			JsonObject fees = new JsonObject();
			fees.addProperty("businessCode", "X001");
			fees = actions.get("pmsAppBusinessAction/queryBusinessInfo.action").handle(fees, store, session);
			BigDecimal amount;
			try {
				amount = new BigDecimal(string(card, "payAmount"));
			} catch (NumberFormatException e) {
				return StandInServer.reply(1, "交易金额有误");
			}
			if (amount.compareTo(new BigDecimal(string(fees, "tranMinAmt"))) < 0
					|| amount.compareTo(new BigDecimal(string(fees, "tranMaxAmt"))) > 0) {
				return StandInServer.reply(1, "交易金额超出限额");
			}
			String rate = string(fees, "chargeRate");
			for (JsonElement info : fees.has("list") ? fees.getAsJsonArray("list") : new JsonArray()) {
				if (string(request, "rateType").equals(string(info.getAsJsonObject(), "rateType"))) {
					rate = string(info.getAsJsonObject(), "rate");
				}
			}
			BigDecimal fee = amount.multiply(new BigDecimal(rate)).setScale(0, RoundingMode.UP);
			if ("1".equals(string(fees, "isTop"))) {
				fee = fee.min(new BigDecimal(string(fees, "topPoundage")));
			}
			int trace = TRACE.incrementAndGet();
			Date now = new Date();
			JsonObject order = new JsonObject();
			order.addProperty("orderId", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%06d", trace));
			order.addProperty("mobilePhone", phone.toString());
			order.addProperty("businessCode", "X001");
			order.addProperty("tradeName", "商户收款");
			order.addProperty("amount", amount.toPlainString());
			order.addProperty("fee", fee.toPlainString());
			order.addProperty("payType", "1");
			order.addProperty("payChannel", "");
			order.addProperty("cardNo", string(card, "cardNo"));
			order.addProperty("status", "0");
			order.addProperty("tradeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
			order.addProperty("authPath", string(card, "authPath"));
			order.addProperty("sn", string(card, "sn"));
			order.addProperty("brushType", string(request, "brushType"));
			order.addProperty("rateType", string(request, "rateType"));
			order.addProperty("batchNo", "000001");
			order.addProperty("voucherNum", String.format("%06d", trace));
			order.addProperty("authorizedNum", digest(order.get("orderId").getAsString()).substring(0, 6));
			order.addProperty("searchNum", new SimpleDateFormat("HHmmss").format(now) + String.format("%06d", trace));
			store.orders.add(order);
			JsonObject reply = StandInServer.reply(0, "交易成功");
			reply.addProperty("orderNumber", order.get("orderId").getAsString());
			return reply;
		});
	}

	/** The serial numbers of the readers signed in in this session */
	@SuppressWarnings("unchecked")
	private static Set<String> signedReaders(StandInServer.Session session) {
		return (Set<String>) session.values.computeIfAbsent("signedReaders", k -> ConcurrentHashMap.newKeySet());
	}

	private static String digest(String text) {
		try {
			return Card.toHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
