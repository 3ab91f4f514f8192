/*
 * Part of the stand-in of the app's back end (see StandInServer): transfers, bills and records, withdrawal.
 *
 * The merchant is the one signed in on the session (session.values "mobilePhone"); its balance is
 * the merchant field "balance" (fen). Transfers and withdrawals are appended to store.orders like
 * every other payment; the bill and record actions list store.orders:
 * - billAction (new bills): trade type codes 1..6 = X001, X002, X003, X004, X005, X008; payment
 *   codes 7 (T+0) and 8 (T+1) = withdrawals by express ("0") and ordinary ("1") arrival;
 * - myBillAction (old bills): trade codes 1 credit card, 2 phone, 3 fuel card, 4 transfer to a
 *   person; a withdrawal is known by its name 提现.
 * Order fields read besides the common ones, where present: payeeName, payeePhone, reason (transfer
 * to a person); collectAccNo, collectBankName, collectName (credit card);
 * rechargePhone, operatorName, rechargeAmt (phone); cardId, clientName (fuel card); toAccountTime,
 * bankName (withdrawal); authPath, sn, batchNo, voucherNum, authorizedNum, searchNum (card payments).
 */
package standin;

import static standin.Values.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class RecordActions {

	/** Withdrawal channels: extends1 ("1" ordinary, "0" express), rate, lowest and highest amount in yuan (-1: none), arrival */
	private static final String[][] CHANNELS = { { "1", "0.005", "10", "-1", "T+1" }, { "0", "0.008", "10", "50000", "T+0" } };
	/** Successful withdrawals a merchant may make a day (DrawingsDetailActivity shows 3) */
	private static final int DAILY_WITHDRAWALS = 3;
	/** New bills: trade type code - 1 indexes these business codes */
	private static final String[] TRADE_TYPES = { "X001", "X002", "X003", "X004", "X005", "X008" };
	/** Old bills: trade codes by business code */
	private static final String[][] OLD_TRADE_CODES = { { "X003", "1" }, { "X004", "2" }, { "X005", "3" }, { "X002", "4" } };
	private static final String WITHDRAW = "提现";
	private static final int BILL_PAGE_SIZE = 10;

	static void register(Map<String, StandInServer.Action> actions) {
		// 转账汇款
		actions.put("personalPaymentAction/searchPayeeInformation.action", (request, store, session) -> {
			JsonObject payee = store.merchants.get(string(request, "mobilePhone"));
			if (payee == null) {
				return StandInServer.reply(1, "收款人未注册");
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.addProperty("shortName", mask(nameOf(payee)));
			reply.addProperty("merchantName", nameOf(payee));
			return reply;
		});
		actions.put("personalPaymentAction/accountToPay.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			JsonObject payee = store.merchants.get(string(request, "mobilePhone"));
			String refused = checkAccountPay(store, merchant, request);
			if (refused == null && payee == null) {
				refused = "收款人未注册";
			}
			long amount = refused == null ? fen(string(request, "amount")) : 0;
			if (refused == null && amount <= 0) {
				refused = "金额不正确";
			}
			if (refused == null && !take(merchant, amount)) {
				refused = "账户余额不足";
			}
			if (refused != null) {
				return StandInServer.reply(1, refused);
			}
			give(payee, amount);
			JsonObject order = order(merchant, "X002", "转账汇款", amount, 0, "2", "");
			order.addProperty("payeePhone", string(request, "mobilePhone"));
			order.addProperty("payeeName", string(request, "payee"));
			order.addProperty("reason", string(request, "reason"));
			store.orders.add(order);
			return paid(order, merchant, "转账成功");
		});
		// the same transfer by card from the old fee page (RepaymentsDetailsActivity, then SignatureActivity): amount in fen
		actions.put("personalPaymentAction/searchCardTopayUpdatemation.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			JsonObject payee = store.merchants.get(string(request, "mobilePhone"));
			long amount = fenOf(string(request, "amount"));
			if (merchant == null) {
				return StandInServer.reply(13, "请先登录");
			}
			String refused = checkCardPay(store, request, amount);
			if (refused == null && payee == null) {
				refused = "收款人未注册";
			}
			if (refused != null) {
				return StandInServer.reply(1, refused);
			}
			give(payee, amount);
			JsonObject order = cardOrder(merchant, request, "X002", "转账汇款", amount);
			order.addProperty("payeePhone", string(request, "mobilePhone"));
			order.addProperty("payeeName", string(request, "payee"));
			order.addProperty("reason", string(request, "reason"));
			store.orders.add(order);
			JsonObject reply = StandInServer.reply(0, "转账成功");
			reply.addProperty("merchatName", nameOf(merchant));
			reply.addProperty("orderNumber", string(order, "orderId"));
			reply.addProperty("payAmount", yuan(string(order, "amount")));
			reply.addProperty("tradingHours", string(order, "tradeTime"));
			return reply;
		});

		// 提款
		actions.putIfAbsent("ViewKyMerchantinfoAction/merchantQuery.action", (request, store, session) -> {
			JsonObject merchant = store.merchants.get(string(request, "mobilePhone"));
			if (merchant == null) {
				return StandInServer.reply(1, "商户不存在");
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.addProperty("accBalanceAmt", String.valueOf(balance(merchant)));
			reply.addProperty("attestationSign", MerchantActions.authState(store, merchant));
			reply.addProperty("merchantName", nameOf(merchant));
			reply.addProperty("merchantNo", string(merchant, "mobilePhone"));
			return reply;
		});
		actions.put("merchantMineAction/queryDrawMoneyAcc.action", (request, store, session) -> {
			JsonObject merchant = store.merchants.get(string(request, "mobilePhone"));
			if (merchant == null) {
				return StandInServer.reply(1, "商户不存在");
			}
			if (accNo(merchant).isEmpty()) {
				return StandInServer.reply(1, "请先完成实名认证");
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.addProperty("accName", holder(merchant));
			reply.addProperty("accName_Show", mask(holder(merchant)));
			reply.addProperty("accNo", accNo(merchant));
			reply.addProperty("accNo_Show", tail(accNo(merchant)));
			reply.addProperty("bankName", bank(merchant));
			reply.addProperty("accBalance", String.valueOf(balance(merchant)));
			int done = withdrawalsToday(store, merchant);
			reply.addProperty("drawMoneyTimes", DAILY_WITHDRAWALS);
			reply.addProperty("remainDrawMoneyTimes", Math.max(0, DAILY_WITHDRAWALS - done));
			reply.addProperty("tranMinAmt", CHANNELS[0][2]);
			reply.addProperty("tranMaxAmt", CHANNELS[0][3]);
			reply.addProperty("chargeRate", CHANNELS[0][1]);
			return reply;
		});
		actions.put("pmsMerchantBindingcardInfoAction/bindingCardList.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			JsonObject reply = StandInServer.reply(0, "成功");
			JsonArray list = new JsonArray();
			if (merchant != null && !accNo(merchant).isEmpty() && intOf(request, "pageNum", 1) <= 1) {
				JsonObject card = new JsonObject();
				card.addProperty("clrMerc", accNo(merchant));
				card.addProperty("headquartersbank", bank(merchant));
				card.addProperty("settlementname", holder(merchant));
				card.addProperty("shortbankcardnumber", tail(accNo(merchant)));
				list.add(card);
			}
			reply.add("list", list);
			return reply;
		});
		actions.put("withdrawalsAction/searchWithdrawalsToAccountTimeInfo.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			if (merchant == null) {
				return StandInServer.reply(13, "请先登录");
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.addProperty("status", "2");
			reply.addProperty("count", String.valueOf(Math.max(0, DAILY_WITHDRAWALS - withdrawalsToday(store, merchant))));
			reply.add("list", items(CHANNELS, "extends1", "rate", "minAmount", "maxAmount", "accountTime"));
			return reply;
		});
		actions.put("withdrawalsAction/withdrawalsAccountToPay.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			String refused = checkAccountPay(store, merchant, request);
			String[] channel = null;
			for (String[] c : CHANNELS) {
				if (c[0].equals(string(request, "toAccountTime"))) {
					channel = c;
				}
			}
			long amount = refused == null ? fen(string(request, "ammount")) : 0;
			if (refused == null && channel == null) {
				refused = "请选择到账方式";
			} else if (refused == null && !accNo(merchant).equals(string(request, "bankCardNumber"))) {
				refused = "提现卡不正确";
			} else if (refused == null && (amount <= 0 || amount < fen(channel[2]))) {
				refused = "提现金额低于单笔下限";
			} else if (refused == null && !"-1".equals(channel[3]) && amount > fen(channel[3])) {
				refused = "提现金额高于单笔上限";
			} else if (refused == null && withdrawalsToday(store, merchant) >= DAILY_WITHDRAWALS) {
				refused = "今日提现次数已用完";
			} else if (refused == null && !take(merchant, amount)) {
				refused = "账户余额不足";
			}
			if (refused != null) {
				return StandInServer.reply(1, refused);
			}
			long fee = new BigDecimal(amount).multiply(new BigDecimal(channel[1])).setScale(0, RoundingMode.UP).longValue();
			JsonObject order = order(merchant, "", WITHDRAW, amount, fee, "2", accNo(merchant));
			order.addProperty("toAccountTime", channel[0]);
			order.addProperty("bankName", bank(merchant));
			store.orders.add(order);
			return paid(order, merchant, "提现申请成功");
		});

		// 我的账单（新）
		actions.put("billAction/billList.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			if (merchant == null) {
				return StandInServer.reply(13, "请先登录");
			}
			int type = intOf(request, "tradetypecode", 0);
			List<JsonObject> orders = new ArrayList<JsonObject>();
			for (JsonObject order : ordersOf(store, merchant)) {
				if (type >= 1 && type <= TRADE_TYPES.length && TRADE_TYPES[type - 1].equals(string(order, "businessCode"))) {
					orders.add(order);
				}
			}
			JsonArray records = new JsonArray();
			String day = null;
			for (JsonObject order : page(orders, intOf(request, "pageNum", 1), BILL_PAGE_SIZE)) {
				if (!dayOf(order).equals(day)) {
					day = dayOf(order);
					JsonObject root = new JsonObject();
					root.addProperty("isRoot", 1);
					root.addProperty("date", day);
					root.addProperty("amountSum", String.valueOf(daySum(orders, day)));
					records.add(root);
				}
				JsonObject record = new JsonObject();
				record.addProperty("isRoot", 0);
				record.addProperty("orderId", string(order, "orderId"));
				record.addProperty("amount", string(order, "amount"));
				record.addProperty("fee", string(order, "fee"));
				record.addProperty("date", day);
				record.addProperty("time", string(order, "tradeTime"));
				record.addProperty("tradeType", string(order, "tradeName"));
				record.addProperty("paymengType", payment(order)[1]);
				record.addProperty("paymengTypeCode", payment(order)[0]);
				record.addProperty("status", statusText(order));
				records.add(record);
			}
			return pageView(records, orders.size());
		});
		actions.put("billAction/billArriveList.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			if (merchant == null) {
				return StandInServer.reply(13, "请先登录");
			}
			String code = string(request, "paymentcode");
			List<JsonObject> orders = new ArrayList<JsonObject>();
			for (JsonObject order : ordersOf(store, merchant)) {
				String time = string(order, "toAccountTime");
				if (WITHDRAW.equals(string(order, "tradeName")) && ("7".equals(code) ? "0".equals(time)
						: "8".equals(code) ? "1".equals(time) : true)) {
					orders.add(order);
				}
			}
			JsonArray records = new JsonArray();
			JsonObject record = null;
			for (JsonObject order : page(orders, intOf(request, "pageNum", 1), BILL_PAGE_SIZE)) {
				if (record == null || !dayOf(order).equals(string(record, "date"))) {
					record = new JsonObject();
					record.addProperty("month", dayOf(order).substring(0, 4) + "年" + dayOf(order).substring(5, 7) + "月");
					record.addProperty("date", dayOf(order));
					record.addProperty("amountSum", String.valueOf(daySum(orders, dayOf(order))));
					record.addProperty("tag", "0".equals(string(order, "toAccountTime")) ? "T+0" : "T+1");
					record.add("billSub", new JsonArray());
					records.add(record);
				}
				JsonObject sub = new JsonObject();
				sub.addProperty("date", string(order, "tradeTime"));
				sub.addProperty("amountSum", string(order, "amount"));
				sub.addProperty("fee", string(order, "fee"));
				record.getAsJsonArray("billSub").add(sub);
			}
			return pageView(records, orders.size());
		});
		actions.put("billAction/billDetail.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			JsonObject order = merchant == null ? null : find(store, merchant, string(request, "orderId"));
			if (order == null) {
				return StandInServer.reply(1, "订单不存在");
			}
			JsonObject detail = new JsonObject();
			detail.addProperty("orderId", string(order, "orderId"));
			detail.addProperty("amount", string(order, "amount"));
			// DealRecordDetailActivity: 0 成功, 1 进行中, 2 失败 (an order: 0 成功, 1 失败, 2 处理中)
			String status = string(order, "status");
			detail.addProperty("status", "1".equals(status) ? "2" : "2".equals(status) ? "1" : status);
			detail.addProperty("paymentTypeCode", payment(order)[0]);
			detail.addProperty("paymentType", payment(order)[1]);
			detail.addProperty("tradeTime", string(order, "tradeTime"));
			detail.addProperty("bankName", first(order, "bankName", "collectBankName"));
			detail.addProperty("bankCardnum", maskCard(string(order, "cardNo")));
			detail.addProperty("mercName", nameOf(merchant));
			detail.addProperty("mercNum", string(merchant, "mobilePhone"));
			detail.addProperty("snNO", string(order, "sn"));
			detail.addProperty("batchNo", string(order, "batchNo"));
			detail.addProperty("voucherNum", string(order, "voucherNum"));
			detail.addProperty("searchNum", string(order, "searchNum"));
			detail.addProperty("authorizedNum", string(order, "authorizedNum"));
			String authPath = string(order, "authPath");
			detail.addProperty("authPath", authPath.isEmpty() || authPath.startsWith("http") ? authPath : store.baseUrl + authPath);
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.add("billDetail", detail);
			return reply;
		});

		// 我的账单（旧）
		actions.put("myBillAction/myBillList.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			if (merchant == null) {
				return StandInServer.reply(13, "请先登录");
			}
			int size = intOf(request, "pageSize", BILL_PAGE_SIZE);
			JsonArray groups = new JsonArray();
			JsonObject group = null;
			for (JsonObject order : page(ordersOf(store, merchant), intOf(request, "pageNum", 1), size)) {
				String month = dayOf(order).substring(0, 4) + "年" + dayOf(order).substring(5, 7) + "月";
				if (group == null || !month.equals(string(group, "month"))) {
					group = new JsonObject();
					group.addProperty("month", month);
					group.add("list", new JsonArray());
					groups.add(group);
				}
				JsonObject bill = new JsonObject();
				bill.addProperty("orderId", string(order, "orderId"));
				bill.addProperty("tradeName", string(order, "tradeName"));
				bill.addProperty("tradeCode", oldTradeCode(order));
				bill.addProperty("tradeTime", string(order, "tradeTime"));
				bill.addProperty("payAmount", yuan(string(order, "amount")));
				group.getAsJsonArray("list").add(bill);
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.add("map", groups);
			return reply;
		});
		actions.put("myBillAction/myBillDetails.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			JsonObject order = merchant == null ? null : find(store, merchant, string(request, "orderId"));
			if (order == null) {
				return StandInServer.reply(1, "订单不存在");
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.addProperty("orderId", string(order, "orderId"));
			reply.addProperty("tradeType", string(order, "tradeName"));
			reply.addProperty("tradeTime", string(order, "tradeTime"));
			reply.addProperty("payAmount", yuan(string(order, "amount")));
			reply.addProperty("tradeStatus", statusText(order));
			String status = string(order, "status");
			reply.addProperty("statusCode", "0".equals(status) ? "1" : "1".equals(status) ? "2" : "3");
			reply.addProperty("paymentType", payment(order)[1]);
			reply.addProperty("mercName", nameOf(merchant));
			String card = first(order, "collectAccNo", "cardNo");
			reply.addProperty("bankName", first(order, "collectBankName", "bankName"));
			reply.addProperty("bankCardName", first(order, "bankName", "collectBankName"));
			reply.addProperty("shortBankCardNumber", tail(card));
			reply.addProperty("comeOnKaka", first(order, "cardId", "comeOnKaka"));
			reply.addProperty("prepaidComeOnCardCompany", first(order, "clientName", "prepaidComeOnCardCompany"));
			reply.addProperty("prepaidPhoneNumber", first(order, "rechargePhone", "prepaidPhoneNumber"));
			reply.addProperty("phoneNumberType", first(order, "operatorName", "phoneNumberType"));
			reply.addProperty("amount", first(order, "rechargeAmt").isEmpty() ? "" : yuan(first(order, "rechargeAmt")));
			reply.addProperty("payeeName", first(order, "payeeName", "collectName"));
			reply.addProperty("reasonOfPayment", first(order, "reason"));
			return reply;
		});
	}

	/** The reply of a payment from the balance, as PayByAccountActivity hands it to PaySuccessActivity */
	private static JsonObject paid(JsonObject order, JsonObject merchant, String message) {
		JsonObject reply = StandInServer.reply(0, message);
		reply.addProperty("amount", yuan(string(order, "amount")));
		reply.addProperty("orderNumber", string(order, "orderId"));
		reply.addProperty("shortName", nameOf(merchant));
		reply.addProperty("tradingHours", string(order, "tradeTime"));
		return reply;
	}

	/** The merchant's orders, newest first */
	private static List<JsonObject> ordersOf(Store store, JsonObject merchant) {
		List<JsonObject> orders = new ArrayList<JsonObject>();
		for (JsonObject order : store.orders) {
			if (string(merchant, "mobilePhone").equals(string(order, "mobilePhone"))) {
				orders.add(0, order);
			}
		}
		orders.sort((a, b) -> string(b, "tradeTime").compareTo(string(a, "tradeTime")));
		return orders;
	}

	private static JsonObject find(Store store, JsonObject merchant, String orderId) {
		for (JsonObject order : ordersOf(store, merchant)) {
			if (string(order, "orderId").equals(orderId)) {
				return order;
			}
		}
		return null;
	}

	private static <T> List<T> page(List<T> items, int pageNum, int size) {
		int from = Math.max(0, (pageNum - 1) * size);
		return from >= items.size() ? new ArrayList<T>() : items.subList(from, Math.min(items.size(), from + size));
	}

	private static JsonObject pageView(JsonArray records, int count) {
		JsonObject pageView = new JsonObject();
		pageView.addProperty("pageCount", (count + BILL_PAGE_SIZE - 1) / BILL_PAGE_SIZE);
		pageView.add("recordList", records);
		JsonObject reply = StandInServer.reply(0, "成功");
		reply.add("pageView", pageView);
		return reply;
	}

	private static String dayOf(JsonObject order) {
		String time = string(order, "tradeTime");
		return time.length() >= 10 ? time.substring(0, 10) : "0000-00-00";
	}

	/** The successful amounts of the day, in fen */
	private static long daySum(List<JsonObject> orders, String day) {
		long sum = 0;
		for (JsonObject order : orders) {
			if (dayOf(order).equals(day) && "0".equals(string(order, "status"))) {
				sum += longOf(string(order, "amount"));
			}
		}
		return sum;
	}

	private static int withdrawalsToday(Store store, JsonObject merchant) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		int count = 0;
		for (JsonObject order : ordersOf(store, merchant)) {
			if (WITHDRAW.equals(string(order, "tradeName")) && today.equals(dayOf(order)) && "0".equals(string(order, "status"))) {
				count++;
			}
		}
		return count;
	}

	/** Payment way code and name: 5 card reader, 4 account balance, 6 QR code */
	private static String[] payment(JsonObject order) {
		String payType = string(order, "payType");
		if ("1".equals(payType)) {
			return new String[] { "5", "刷卡支付" };
		} else if ("3".equals(payType)) {
			return new String[] { "6", "扫码支付" };
		}
		return new String[] { "4", "账户余额支付" };
	}

	private static String statusText(JsonObject order) {
		String status = string(order, "status");
		return "0".equals(status) ? "交易成功" : "1".equals(status) ? "交易失败" : "处理中";
	}

	private static String oldTradeCode(JsonObject order) {
		for (String[] code : OLD_TRADE_CODES) {
			if (code[0].equals(string(order, "businessCode"))) {
				return code[1];
			}
		}
		return string(order, "businessCode");
	}

	private static long balance(JsonObject merchant) {
		return longOf(string(merchant, "balance"));
	}

	private static void give(JsonObject merchant, long amount) {
		synchronized (merchant) {
			merchant.addProperty("balance", String.valueOf(balance(merchant) + amount));
		}
	}

	/** The settlement card of real-name authentication */
	private static String accNo(JsonObject merchant) {
		return merchant == null ? "" : first(merchant, "accNo", "accNO");
	}

	private static String bank(JsonObject merchant) {
		return first(merchant, "bankName", "headBankName");
	}

	private static String holder(JsonObject merchant) {
		return first(merchant, "realName", "name", "userName");
	}

	/** The first of the fields that is set, "" when none */
	private static String first(JsonObject object, String... fields) {
		for (String field : fields) {
			if (!string(object, field).isEmpty()) {
				return string(object, field);
			}
		}
		return "";
	}

	/** All but the last character hidden: 张三 -> *三 */
	private static String mask(String name) {
		return name.length() <= 1 ? name : "*".repeat(name.length() - 1) + name.substring(name.length() - 1);
	}

	private static String maskCard(String card) {
		return card.length() <= 10 ? card : card.substring(0, 6) + "*".repeat(card.length() - 10) + card.substring(card.length() - 4);
	}

	private static String yuan(String fen) {
		return new BigDecimal(longOf(fen)).movePointLeft(2).setScale(2).toPlainString();
	}

}
