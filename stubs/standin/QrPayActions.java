/*
 * Part of the stand-in of the app's back end (see StandInServer): collecting by QR code: showing a code, scanning the customer's code, payment status.
 */
package standin;

import static standin.Values.*;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A code order waits (status "2") until the customer's wallet answers; the stand-in has no wallet:
 * a test or try answers for it with {@link #settle}.
 */
public class QrPayActions {

	private static final AtomicInteger COUNT = new AtomicInteger();

	static void register(final Map<String, StandInServer.Action> actions) {
		// The code the customer scans: payAmt (fen), payChannel (1 支付宝, 2 微信, 3 钱包), twoDimensionWay.
		actions.put("merchantCollectMoneyAction/producedTwoDimension.action", (request, store, session) -> {
			JsonObject order = order(actions, request, store, session);
			if (order == null) {
				return StandInServer.reply(1, "请重新登录");
			}
			order.addProperty("twoDimensionWay", string(request, "twoDimensionWay"));
			order.addProperty("twoDimensionContent", "xdpay://qrpay/" + string(order, "orderId")
					+ "?payChannel=" + string(order, "payChannel") + "&payAmt=" + string(order, "amount"));
			store.orders.add(order);
			JsonObject reply = reply(order);
			reply.addProperty("twoDimensionContent", string(order, "twoDimensionContent"));
			return reply;
		});
		// The customer's pay code read by the scanner: payCode, payChannel (1 微信, 2 支付宝, 3 京东, 4 百度), payAmt.
		actions.put("merchantCollectMoneyAction/producedScanCodeOrder.action", (request, store, session) -> {
			if (string(request, "payCode").isEmpty()) {
				return StandInServer.reply(1, "付款码无效");
			}
			JsonObject order = order(actions, request, store, session);
			if (order == null) {
				return StandInServer.reply(1, "请重新登录");
			}
			order.addProperty("payCode", string(request, "payCode"));
			store.orders.add(order);
			return reply(order);
		});
		// The state of an order: retCode 0 paid, 1 failed (or no such order), 2 still waiting.
		actions.put("merchantCollectMoneyAction/confirmPay.action", (request, store, session) -> {
			JsonObject order = find(store, string(request, "orderNumber"));
			if (order == null || !string(order, "batchNo").equals(string(request, "batchNo"))) {
				return StandInServer.reply(1, "订单不存在");
			}
			String status = string(order, "status");
			if ("0".equals(status)) {
				return StandInServer.reply(0, "支付成功");
			}
			return "1".equals(status) ? StandInServer.reply(1, "支付失败") : StandInServer.reply(2, "等待顾客付款");
		});
	}

	/** The customer's wallet answers for a waiting order: paid (status "0") or refused ("1"). */
	public static void settle(Store store, String orderNumber, boolean paid) {
		find(store, orderNumber).addProperty("status", paid ? "0" : "1");
	}

	/** A new waiting X001 order of the signed-in merchant; the fee is the service's rate, capped */
	private static JsonObject order(Map<String, StandInServer.Action> actions, JsonObject request, Store store,
			StandInServer.Session session) {
		Object phone = session == null ? null : session.values.get("mobilePhone");
		if (phone == null) {
			return null;
		}
		JsonObject fees = new JsonObject();
		fees.addProperty("businessCode", "X001");
		fees = actions.get("pmsAppBusinessAction/queryBusinessInfo.action").handle(fees, store, session);
		BigDecimal amount = new BigDecimal(string(request, "payAmt"));
		BigDecimal fee = amount.multiply(new BigDecimal(string(fees, "chargeRate"))).setScale(0, RoundingMode.UP);
		if ("1".equals(string(fees, "isTop"))) {
			fee = fee.min(new BigDecimal(string(fees, "topPoundage")));
		}
		Date now = new Date();
		JsonObject order = new JsonObject();
		order.addProperty("orderId", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + "3"
				+ String.format("%05d", COUNT.incrementAndGet()));
		order.addProperty("mobilePhone", phone.toString());
		order.addProperty("businessCode", "X001");
		order.addProperty("tradeName", "商户收款");
		order.addProperty("amount", amount.toPlainString());
		order.addProperty("fee", fee.toPlainString());
		order.addProperty("payType", "3");
		order.addProperty("payChannel", string(request, "payChannel"));
		order.addProperty("cardNo", "");
		order.addProperty("status", "2");
		order.addProperty("tradeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
		order.addProperty("batchNo", new SimpleDateFormat("yyMMdd").format(now));
		return order;
	}

	private static JsonObject reply(JsonObject order) {
		JsonObject reply = StandInServer.reply(0, "下单成功");
		reply.addProperty("orderNumber", string(order, "orderId"));
		reply.addProperty("batchNo", string(order, "batchNo"));
		return reply;
	}

	private static JsonObject find(Store store, String orderNumber) {
		for (JsonObject order : store.orders) {
			if (orderNumber.equals(string(order, "orderId"))) {
				return order;
			}
		}
		return null;
	}
}
