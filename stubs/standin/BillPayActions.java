/*
 * Part of the stand-in of the app's back end (see StandInServer): bill payments and top-ups: repayment, phone, fuel card, water/electricity/gas, pay from balance.
 *
 * The merchant is the one signed in on the session (session.values "mobilePhone"). Its saved credit
 * cards are the merchant field "creditCards"; its balance is the merchant field "balance" (fen).
 * Orders:
 * - by card reader (payType "1", from SignatureActivity): the card data in "dto", the signature
 *   uploaded before; the fee follows the service's fee rules (queryBusinessInfo): the extra fee
 *   when isBottom, the rate on amount + extra fee rounded up to the fen, capped at topPoundage;
 * - direct orders to be paid by WeChat/Baidu (payType "2", from PayOrderDetailActivity): the
 *   same fee at baiduRate, the order stays "2" (processing) and the reply carries the pay page;
 * - from the balance (PayByAccountActivity): captcha and pay password checked, no fee, refused
 *   when the balance is short;
 * - by card from the old fee page (RepaymentsDetailsActivity, then SignatureActivity): as from the
 *   balance, with the card read and the signature uploaded in "dto" instead of code and password.
 * Amounts of the new screens are in fen, those of the old ones (RepaymentsDetails, PayByAccount) in
 * yuan, but for the amount that the old fee page hands on to a card payment: fen.
 */
package standin;

import static standin.Values.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class BillPayActions {

	/** Repayments a credit card may get a month (AddCreditCardNextActivity shows 3) */
	private static final int REPAYMENTS_A_MONTH = 3;
	/** Supported banks: bank id, name */
	private static final String[][] BANKS = { { "0102", "中国工商银行" }, { "0103", "中国农业银行" }, { "0104", "中国银行" },
			{ "0105", "中国建设银行" }, { "0301", "交通银行" }, { "0308", "招商银行" }, { "0305", "中国民生银行" },
			{ "0302", "中信银行" }, { "0303", "中国光大银行" }, { "0306", "广发银行" }, { "0307", "平安银行" },
			{ "0309", "兴业银行" }, { "0310", "上海浦东发展银行" }, { "0403", "中国邮政储蓄银行" } };
	/** The old fee page's rate table: grade, type, rate ("rate-cap in yuan" for the capped grade), prompt */
	private static final String[][] RATES = { { "0", "0", "0.006", "费率0.6%" }, { "1", "1", "0.0078-20", "费率0.78%，封顶20元" } };
	/** Mobile operators by the first three digits of the number */
	private static final String[][] OPERATORS = {
			{ "中国移动", "134 135 136 137 138 139 147 150 151 152 157 158 159 172 178 182 183 184 187 188" },
			{ "中国联通", "130 131 132 145 155 156 166 171 175 176 185 186" },
			{ "中国电信", "133 149 153 173 177 180 181 189 199" } };
	/** What a phone top-up costs of its face value */
	private static final BigDecimal PHONE_PRICE = new BigDecimal("0.996");
	/** Face values of the old phone top-up products, yuan */
	private static final String[] PHONE_FACES = { "30", "50", "100", "200" };
	/** Provinces and their cities: province id, name, then city id and name pairs */
	private static final String[][] AREAS = { { "11", "北京", "1101", "北京" }, { "31", "上海", "3101", "上海" },
			{ "44", "广东", "4401", "广州", "4403", "深圳" }, { "33", "浙江", "3301", "杭州", "3302", "宁波" },
			{ "42", "湖北", "4201", "武汉", "4205", "宜昌" } };
	/** Bill kinds every city offers: project id, the name WaterCoalActivity looks for, the unit's name */
	private static final String[][] PROJECTS = { { "1", "电费", "供电局" }, { "2", "水费", "自来水公司" }, { "3", "燃气费", "燃气公司" } };

	static void register(final Map<String, StandInServer.Action> actions) {
		// 银行列表
		actions.put("payCmmtufitAction/searchBankList.action", (request, store, session) -> {
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.add("list", items(BANKS, "bankid", "bankname"));
			return reply;
		});

		// 信用卡还款：保存的卡
		actions.put("pmsTransHistoryRecordAction/transHistoryRecordList.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			if (merchant == null) {
				return StandInServer.reply(13, "请先登录");
			}
			JsonArray cards = new JsonArray();
			for (JsonElement card : cards(merchant)) {
				if (string(card.getAsJsonObject(), "businessCode").equals(string(request, "businessCode"))) {
					cards.add(card);
				}
			}
			int size = Math.max(1, intOf(request, "pageSize", 10));
			int from = (Math.max(1, intOf(request, "pageNum", 1)) - 1) * size;
			if (from > 0 && from >= cards.size()) {
				return StandInServer.reply(1, "没有更多记录了");
			}
			JsonArray list = new JsonArray();
			for (int i = from; i < Math.min(cards.size(), from + size); i++) {
				list.add(cards.get(i));
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.add("list", list);
			return reply;
		});
		actions.put("creditCardAction/addCreditCard.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			String refused = addCard(merchant, request);
			if (refused != null) {
				return StandInServer.reply(1, refused);
			}
			JsonObject reply = StandInServer.reply(0, "添加成功");
			reply.add("list", cards(merchant));
			return reply;
		});
		actions.put("creditCardPaymentsAction/addCreditCard.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			String refused = addCard(merchant, request);
			if (refused != null) {
				return StandInServer.reply(1, refused);
			}
			String cardNo = string(request, "bankCardNumber");
			JsonObject reply = StandInServer.reply(0, "添加成功");
			reply.addProperty("count", String.valueOf(repaymentsLeft(store, merchant, cardNo)));
			reply.addProperty("shortBankCardNumber", tail(cardNo));
			reply.addProperty("cardHolderName", string(request, "cardHolderName"));
			return reply;
		});
		actions.put("pmsTransHistoryRecordAction/getTransNumberOfAvailable.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			if (merchant == null) {
				return StandInServer.reply(13, "请先登录");
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.addProperty("count", String.valueOf(repaymentsLeft(store, merchant, string(request, "bankCardNumber"))));
			return reply;
		});
		// 旧版付款页的费率表
		actions.put("TAccRatefoAction/queryPmsBI.action", (request, store, session) -> {
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.add("li", items(RATES, "dealGrade", "dealType", "rate", "ratePrompt"));
			return reply;
		});

		// 手机充值
		actions.put("mobilePhoneRechargeAction/queryMobilePhoneOperator.action", (request, store, session) -> {
			String operator = operatorOf(string(request, "mobilePhone"));
			if (operator == null) {
				return StandInServer.reply(1, "无法识别的手机号码");
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.addProperty("area", "");
			reply.addProperty("isptype", operator);
			return reply;
		});
		actions.put("mobilePhoneRechargeAction/queryRechargeAmtValue.action", (request, store, session) -> {
			long price = longOf(string(request, "price"));
			if (operatorOf(string(request, "mobilePhone")) == null || price <= 0) {
				return StandInServer.reply(1, "无法充值该号码");
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.addProperty("inprice", String.valueOf(phonePrice(price)));
			return reply;
		});
		actions.put("prepaidphoneAction/phoneMoneyQuery.action", (request, store, session) -> {
			String operator = operatorOf(string(request, "mobilePhone"));
			if (operator == null) {
				return StandInServer.reply(1, "无法识别的手机号码");
			}
			JsonArray list = new JsonArray();
			for (String face : PHONE_FACES) {
				JsonObject product = new JsonObject();
				product.addProperty("prodid", operator + face);
				product.addProperty("prodcontent", face);
				product.addProperty("prodprice", yuan(phonePrice(fen(face))));
				product.addProperty("proddelaytimes", "10");
				list.add(product);
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.addProperty("inprice", yuan(phonePrice(fen(string(request, "price")))));
			reply.add("list", list);
			return reply;
		});

		// 加油卡：中石化卡19位以100011开头，中石油卡16位以9开头
		actions.put("gasCardAction/queryGasCardDetail.action", (request, store, session) -> {
			String type = gasCardType(string(request, "cardId"));
			if (type == null) {
				return StandInServer.reply(1, "加油卡卡号不正确");
			}
			if (operatorOf(string(request, "mobilePhone")) == null) {
				return StandInServer.reply(1, "手机号码不正确");
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.addProperty("clientId", string(request, "cardId"));
			reply.addProperty("clientName", maskPhone(string(request, "mobilePhone")));
			reply.addProperty("chargeType", type);
			return reply;
		});

		// 水电煤
		actions.put("convenientAction/queryProvinceList.action", (request, store, session) -> {
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.add("provinceList", items(AREAS, "provinceId", "provinceName"));
			return reply;
		});
		actions.put("convenientAction/queryCityList.action", (request, store, session) -> {
			String[] area = areaOf(string(request, "provinceId"));
			if (area == null) {
				return StandInServer.reply(1, "暂不支持该省份");
			}
			JsonArray list = new JsonArray();
			for (int i = 2; i < area.length; i += 2) {
				JsonObject city = new JsonObject();
				city.addProperty("provinceId", area[0]);
				city.addProperty("cityId", area[i]);
				city.addProperty("cityName", area[i + 1]);
				list.add(city);
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.add("cityList", list);
			return reply;
		});
		actions.put("convenientAction/queryPayProjectList.action", (request, store, session) -> {
			if (cityName(string(request, "provinceId"), string(request, "cityId")) == null) {
				return StandInServer.reply(1, "该城市暂未开通缴费");
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.add("payProjectList", items(PROJECTS, "payProjectId", "payProjectName"));
			return reply;
		});
		actions.put("convenientAction/queryPayUnitList.action", (request, store, session) -> {
			String city = cityName(string(request, "provinceId"), string(request, "cityId"));
			JsonArray list = new JsonArray();
			for (String[] project : PROJECTS) {
				if (city != null && project[0].equals(string(request, "payProjectId"))) {
					JsonObject unit = new JsonObject();
					unit.addProperty("payUnitId", string(request, "cityId") + project[0]);
					unit.addProperty("payUnitName", city + project[2]);
					list.add(unit);
				}
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.add("payUnitList", list);
			return reply;
		});
		actions.put("convenientAction/queryPayDetail.action", (request, store, session) -> {
			JsonObject bill = store.bills.get(string(request, "payUnitId") + ":" + string(request, "clientId"));
			if (bill == null) {
				return StandInServer.reply(1, "未查询到该户号");
			}
			JsonObject reply = StandInServer.reply(0, "成功");
			reply.addProperty("clientId", string(request, "clientId"));
			if (longOf(string(bill, "mustPayAmt")) <= 0) {
				// WaterCoalActivity shows mustPayAmt as the message when no name comes back
				reply.addProperty("mustPayAmt", "该户号暂无欠费");
				return reply;
			}
			reply.addProperty("clientName", string(bill, "clientName"));
			reply.addProperty("mustPayAmt", string(bill, "mustPayAmt"));
			return reply;
		});

		// 下单：刷卡（SignatureActivity）或微信/百度（PayOrderDetailActivity）
		actions.put("creditCardAction/producedOrder.action", (request, store, session) -> {
			JsonObject card = dto(request);
			JsonObject order = new JsonObject();
			for (String field : new String[] { "collectAccNo", "collectBankName", "collectName", "collectBankId" }) {
				order.addProperty(field, string(request, field));
			}
			order.addProperty("bankName", string(request, "collectBankName"));
			return produce(actions, store, session, request, "X003", "信用卡还款",
					card == null ? -1 : fenOf(string(card, "payAmount")), order);
		});
		actions.put("mobilePhoneRechargeAction/producedOrder.action", (request, store, session) -> {
			long face = fenOf(string(request, "rechargeAmtValue"));
			if (operatorOf(string(request, "mobilePhone")) == null) {
				return StandInServer.reply(1, "手机号码不正确");
			}
			if (face <= 0 || phonePrice(face) != fenOf(string(request, "rechargeAmt"))) {
				return StandInServer.reply(1, "充值金额有误");
			}
			JsonObject order = new JsonObject();
			order.addProperty("rechargePhone", string(request, "mobilePhone"));
			order.addProperty("operatorName", string(request, "operatorName"));
			order.addProperty("rechargeAmt", String.valueOf(face));
			return produce(actions, store, session, request, "X004", "手机充值", fenOf(string(request, "rechargeAmt")), order);
		});
		actions.put("gasCardAction/producedOrder.action", (request, store, session) -> {
			String type = gasCardType(string(request, "cardId"));
			if (type == null) {
				return StandInServer.reply(1, "加油卡卡号不正确");
			}
			JsonObject order = new JsonObject();
			order.addProperty("cardId", string(request, "cardId"));
			order.addProperty("gasCardTel", string(request, "gasCardTel"));
			order.addProperty("clientName", maskPhone(string(request, "gasCardTel")));
			order.addProperty("prepaidComeOnCardCompany", "1".equals(type) ? "中石化" : "中石油");
			return produce(actions, store, session, request, "X005", "加油卡充值", fenOf(string(request, "rechargeAmt")), order);
		});
		actions.put("convenientAction/producedOrder.action", (request, store, session) -> {
			JsonObject bill = store.bills.get(string(request, "payUnitId") + ":" + string(request, "clientId"));
			long amount = fenOf(string(request, "rechargeAmt"));
			if (bill == null) {
				return StandInServer.reply(1, "未查询到该户号");
			}
			if (amount > longOf(string(bill, "mustPayAmt"))) {
				return StandInServer.reply(1, "缴费金额超过欠费金额");
			}
			JsonObject order = new JsonObject();
			for (String field : new String[] { "payProjectId", "provinceId", "cityId", "payUnitId", "clientId" }) {
				order.addProperty(field, string(request, field));
			}
			order.addProperty("clientName", string(bill, "clientName"));
			JsonObject reply = produce(actions, store, session, request, "X008", "水电煤缴费", amount, order);
			if (reply.get("retCode").getAsInt() == 0 && "1".equals(string(request, "payType"))) {
				synchronized (bill) {
					bill.addProperty("mustPayAmt", String.valueOf(longOf(string(bill, "mustPayAmt")) - amount));
				}
			}
			return reply;
		});

		// 账户余额支付
		actions.put("creditCardPaymentsAction/payCreditCardAccount.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			long amount = fen(string(request, "payAmount"));
			String refused = checkAccountPay(store, merchant, request, amount);
			if (refused == null) {
				refused = checkRepayment(store, merchant, request);
			}
			if (refused == null && !take(merchant, amount)) {
				refused = "账户余额不足";
			}
			if (refused != null) {
				return StandInServer.reply(1, refused);
			}
			return repaid(store, merchant, request, order(merchant, "X003", "信用卡还款", amount, 0, "2", ""));
		});
		actions.put("prepaidphoneAction/payPhoneAccount.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			long amount = fen(string(request, "payamount"));
			String refused = checkAccountPay(store, merchant, request, amount);
			if (refused == null) {
				refused = checkPhoneTopUp(request, amount);
			}
			if (refused == null && !take(merchant, amount)) {
				refused = "账户余额不足";
			}
			if (refused != null) {
				return StandInServer.reply(1, refused);
			}
			return toppedUp(store, request, order(merchant, "X004", "手机充值", amount, 0, "2", ""));
		});
		// 刷卡支付：旧的还款支付方式页（RepaymentsDetailsActivity）经签名页发来，金额为分
		actions.put("creditCardPaymentsAction/payCreditCardSlotCard.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			long amount = fenOf(string(request, "payAmount"));
			if (merchant == null) {
				return StandInServer.reply(13, "请先登录");
			}
			String refused = checkCardPay(store, request, amount);
			if (refused == null) {
				refused = checkRepayment(store, merchant, request);
			}
			if (refused != null) {
				return StandInServer.reply(1, refused);
			}
			return repaid(store, merchant, request, cardOrder(merchant, request, "X003", "信用卡还款", amount));
		});
		actions.put("prepaidphoneAction/payPhoneConsumption.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			long amount = fenOf(string(request, "payamount"));
			if (merchant == null) {
				return StandInServer.reply(13, "请先登录");
			}
			String refused = checkCardPay(store, request, amount);
			if (refused == null) {
				refused = checkPhoneTopUp(request, amount);
			}
			if (refused != null) {
				return StandInServer.reply(1, refused);
			}
			return toppedUp(store, request, cardOrder(merchant, request, "X004", "手机充值", amount));
		});
		actions.put("refuelingCardPrepaidPhoneAction/comeOnPaymentCardAccount.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			long amount = fen(string(request, "payAmount"));
			String type = gasCardType(string(request, "comeOnKaka"));
			String refused = checkAccountPay(store, merchant, request, amount);
			if (refused == null && type == null) {
				refused = "加油卡卡号不正确";
			}
			if (refused == null && !take(merchant, amount)) {
				refused = "账户余额不足";
			}
			if (refused != null) {
				return StandInServer.reply(1, refused);
			}
			JsonObject order = order(merchant, "X005", "加油卡充值", amount, 0, "2", "");
			order.addProperty("cardId", string(request, "comeOnKaka"));
			order.addProperty("gasCardTel", string(request, "phoneNumber"));
			order.addProperty("clientName", maskPhone(string(request, "phoneNumber")));
			order.addProperty("prepaidComeOnCardCompany", "1".equals(type) ? "中石化" : "中石油");
			store.orders.add(order);
			JsonObject reply = StandInServer.reply(0, "充值成功");
			reply.addProperty("merchatName", nameOf(merchant));
			reply.addProperty("orderNumber", string(order, "orderId"));
			reply.addProperty("payAmount", yuan(amount));
			reply.addProperty("tradingHours", string(order, "tradeTime"));
			return reply;
		});
	}

	/**
	 * An order of a paid service: by card reader (payType "1": the card read and the signature
	 * uploaded) or direct for WeChat/Baidu (payType "2"). The amount must lie within the service's
	 * limits; the fee follows its fee rules.
	 */
	private static JsonObject produce(Map<String, StandInServer.Action> actions, Store store, StandInServer.Session session,
			JsonObject request, String businessCode, String tradeName, long amount, JsonObject fields) {
		JsonObject merchant = signedIn(store, session);
		JsonObject card = dto(request);
		boolean byCard = "1".equals(string(request, "payType"));
		if (merchant == null) {
			return StandInServer.reply(13, "请先登录");
		}
		if (byCard && (card == null || string(card, "cardNo").isEmpty())) {
			return StandInServer.reply(1, "未收到刷卡信息");
		}
		if (byCard && !store.files.containsKey(string(card, "authPath"))) {
			return StandInServer.reply(1, "未收到签名");
		}
		if (!byCard && !"2".equals(string(request, "payType"))) {
			return StandInServer.reply(1, "不支持的下单类型");
		}
		JsonObject info = new JsonObject();
		info.addProperty("businessCode", businessCode);
		info = actions.get("pmsAppBusinessAction/queryBusinessInfo.action").handle(info, store, session);
		if (amount <= 0 || amount < longOf(string(info, "tranMinAmt")) || amount > longOf(string(info, "tranMaxAmt"))) {
			return StandInServer.reply(1, "交易金额超出限额");
		}
		long fee = fee(info, amount, string(info, byCard ? "chargeRate" : "baiduRate"));
		JsonObject order = order(merchant, businessCode, tradeName, amount, fee, byCard ? "1" : "3",
				byCard ? string(card, "cardNo") : "");
		order.addProperty("payChannel", byCard ? "" : string(request, "payChannel"));
		order.addProperty("status", byCard ? "0" : "2");
		order.addProperty("brushType", string(request, "brushType"));
		for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
			order.add(field.getKey(), field.getValue());
		}
		if (byCard) {
			order.addProperty("authPath", string(card, "authPath"));
			order.addProperty("sn", string(card, "sn"));
			order.addProperty("batchNo", "000001");
			order.addProperty("voucherNum", string(order, "orderId").substring(14));
			order.addProperty("searchNum", string(order, "tradeTime").substring(11).replace(":", "") + string(order, "orderId").substring(14));
		}
		store.orders.add(order);
		JsonObject reply = StandInServer.reply(0, byCard ? "交易成功" : "下单成功");
		reply.addProperty("orderNumber", string(order, "orderId"));
		if (!byCard) {
			reply.addProperty("pageUrl", "baiduwallet://pay?orderNo=" + string(order, "orderId") + "&amount=" + (amount + fee));
		}
		return reply;
	}

	/**
	 * The fee of the fee rules (as PayOrderDetailActivity shows it), in fen: the extra fee when
	 * isBottom, plus the rate on amount + extra fee rounded up, capped at topPoundage when isTop.
	 */
	private static long fee(JsonObject info, long amount, String rate) {
		long additional = "1".equals(string(info, "isBottom")) ? longOf(string(info, "bottomPoundage")) : 0;
		long poundage = new BigDecimal(amount + additional).multiply(new BigDecimal(rate.isEmpty() ? "0" : rate))
				.setScale(0, RoundingMode.UP).longValue();
		if ("1".equals(string(info, "isTop"))) {
			poundage = Math.min(poundage, longOf(string(info, "topPoundage")));
		}
		return additional + poundage;
	}

	/** Saves a credit card for the merchant; why it is refused, null when saved */
	private static String addCard(JsonObject merchant, JsonObject request) {
		String cardNo = string(request, "bankCardNumber");
		if (merchant == null) {
			return "请先登录";
		}
		if (cardNo.isEmpty() || string(request, "cardHolderName").isEmpty() || string(request, "bankName").isEmpty()) {
			return "信用卡信息不完整";
		}
		if (savedCard(merchant, cardNo) != null) {
			return "该信用卡已添加";
		}
		JsonObject card = new JsonObject();
		card.addProperty("businessCode", "1");
		card.addProperty("bankcardnumber", cardNo);
		card.addProperty("shortbankcardnumber", tail(cardNo));
		card.addProperty("cardholdername", string(request, "cardHolderName"));
		card.addProperty("bankname", string(request, "bankName"));
		card.addProperty("bankid", string(request, "bankId"));
		card.addProperty("provinceid", string(request, "provinceId"));
		card.addProperty("cityid", string(request, "cityId"));
		synchronized (merchant) {
			cards(merchant).add(card);
		}
		return null;
	}

	private static JsonArray cards(JsonObject merchant) {
		if (!merchant.has("creditCards")) {
			merchant.add("creditCards", new JsonArray());
		}
		return merchant.getAsJsonArray("creditCards");
	}

	private static JsonObject savedCard(JsonObject merchant, String cardNo) {
		for (JsonElement card : cards(merchant)) {
			if (string(card.getAsJsonObject(), "bankcardnumber").equals(cardNo)) {
				return card.getAsJsonObject();
			}
		}
		return null;
	}

	/** Repayments left this month to the card: REPAYMENTS_A_MONTH less its successful repayments */
	private static int repaymentsLeft(Store store, JsonObject merchant, String cardNo) {
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		int done = 0;
		for (JsonObject order : store.orders) {
			if ("X003".equals(string(order, "businessCode")) && "0".equals(string(order, "status"))
					&& string(merchant, "mobilePhone").equals(string(order, "mobilePhone"))
					&& cardNo.equals(string(order, "collectAccNo")) && string(order, "tradeTime").startsWith(month)) {
				done++;
			}
		}
		return Math.max(0, REPAYMENTS_A_MONTH - done);
	}

	/** Why a repayment to the request's credit card is refused (none chosen, none left this month), null when it may go on */
	private static String checkRepayment(Store store, JsonObject merchant, JsonObject request) {
		if (string(request, "creditCardNumber").isEmpty()) {
			return "请选择还款信用卡";
		}
		return repaymentsLeft(store, merchant, string(request, "creditCardNumber")) <= 0 ? "本月还款次数已用完" : null;
	}

	/** Keeps the order of a paid repayment with the card repaid; the reply */
	private static JsonObject repaid(Store store, JsonObject merchant, JsonObject request, JsonObject order) {
		JsonObject card = savedCard(merchant, string(request, "creditCardNumber"));
		order.addProperty("collectAccNo", string(request, "creditCardNumber"));
		order.addProperty("collectBankName", card == null ? "" : string(card, "bankname"));
		order.addProperty("collectName", card == null ? "" : string(card, "cardholdername"));
		order.addProperty("bankName", card == null ? "" : string(card, "bankname"));
		store.orders.add(order);
		JsonObject reply = StandInServer.reply(0, "还款成功");
		reply.addProperty("merchatName", nameOf(merchant));
		reply.addProperty("orderNumber", string(order, "orderId"));
		reply.addProperty("payAmount", yuan(longOf(string(order, "amount"))));
		reply.addProperty("tradingHours", string(order, "tradeTime"));
		return reply;
	}

	/** Why a top-up of the request's phone (face value "amount" in yuan) for amount fen is refused, null when it may go on */
	private static String checkPhoneTopUp(JsonObject request, long amount) {
		long face = fen(string(request, "amount"));
		if (operatorOf(string(request, "mobilePhone")) == null) {
			return "手机号码不正确";
		}
		return face <= 0 || phonePrice(face) != amount ? "充值金额有误" : null;
	}

	/** Keeps the order of a paid top-up with the phone topped up; the reply */
	private static JsonObject toppedUp(Store store, JsonObject request, JsonObject order) {
		long face = fen(string(request, "amount"));
		order.addProperty("rechargePhone", string(request, "mobilePhone"));
		order.addProperty("operatorName", operatorOf(string(request, "mobilePhone")));
		order.addProperty("rechargeAmt", String.valueOf(face));
		order.addProperty("prodId", string(request, "prodId"));
		store.orders.add(order);
		JsonObject reply = StandInServer.reply(0, "充值成功");
		reply.addProperty("amount", yuan(face));
		reply.addProperty("minutes", string(request, "minutes"));
		reply.addProperty("mobilePhone", string(request, "mobilePhone"));
		reply.addProperty("orderNumber", string(order, "orderId"));
		reply.addProperty("tradingHours", string(order, "tradeTime"));
		return reply;
	}

	/** As Values.checkAccountPay, and an amount is needed */
	private static String checkAccountPay(Store store, JsonObject merchant, JsonObject request, long amount) {
		String refused = Values.checkAccountPay(store, merchant, request);
		return refused == null && amount <= 0 ? "金额不正确" : refused;
	}

	private static String operatorOf(String phone) {
		if (!phone.matches("1\\d{10}")) {
			return null;
		}
		for (String[] operator : OPERATORS) {
			if ((" " + operator[1] + " ").contains(" " + phone.substring(0, 3) + " ")) {
				return operator[0];
			}
		}
		return null;
	}

	/** What a top-up of the face value costs, fen, rounded up */
	private static long phonePrice(long face) {
		return new BigDecimal(face).multiply(PHONE_PRICE).setScale(0, RoundingMode.UP).longValue();
	}

	/** "1" 中石化, "2" 中石油, null when the number is neither */
	private static String gasCardType(String cardId) {
		if (cardId.matches("100011\\d{13}")) {
			return "1";
		}
		return cardId.matches("9\\d{15}") ? "2" : null;
	}

	private static String[] areaOf(String provinceId) {
		for (String[] area : AREAS) {
			if (area[0].equals(provinceId)) {
				return area;
			}
		}
		return null;
	}

	private static String cityName(String provinceId, String cityId) {
		String[] area = areaOf(provinceId);
		for (int i = 2; area != null && i < area.length; i += 2) {
			if (area[i].equals(cityId)) {
				return area[i + 1];
			}
		}
		return null;
	}

	private static String maskPhone(String phone) {
		return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
	}

	private static String yuan(long fen) {
		return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
	}

}
