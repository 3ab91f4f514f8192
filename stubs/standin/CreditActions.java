/*
 * Part of the stand-in of the app's back end (see StandInServer): credit products: loan and card applications.
 */
package standin;

import static standin.Values.*;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class CreditActions {

	static void register(Map<String, StandInServer.Action> actions) {
		// 申请借款: kept in the merchant's "loans"; the result screen shows what is answered
		actions.put("wantToBorrowMoneyAction/addBorrowMoneyToApplyFor.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			if (merchant == null) {
				return StandInServer.reply(13, "请先登录");
			}
			JsonObject loan = application(request, "applyforcredit", "creditcardnumber", "cycle", "monthlyincome");
			add(merchant, "loans", loan);
			JsonObject reply = StandInServer.reply(0, "申请已提交");
			for (String field : new String[] { "applyforcredit", "creditcardnumber", "cycle" }) {
				reply.addProperty(field, string(loan, field));
			}
			String name = string(merchant, "merchantName");
			reply.addProperty("mercname", name.isEmpty() ? string(merchant, "userName") : name);
			return reply;
		});
		// 和你一起申请 (业务办理): kept in the merchant's "cardApplications"; answers the two cards
		actions.put("forYouAlsoAction/addAlsoForYouToApplyFor.action", (request, store, session) -> {
			JsonObject merchant = signedIn(store, session);
			if (merchant == null) {
				return StandInServer.reply(13, "请先登录");
			}
			JsonObject application = application(request, "amount", "cycle", "housingcity", "residentialfloor",
					"highesteducation", "email", "unitname", "unitphone", "unitcity", "unitfloor", "position",
					"monthlyincome", "immediatefamilyname", "immediatefamilyphone", "cardholdername",
					"creditcardnumber", "creditcardaccount", "debitcardnumber", "debitcardaccount");
			add(merchant, "cardApplications", application);
			JsonObject reply = StandInServer.reply(0, "申请已提交");
			reply.addProperty("creditcardnumber", string(application, "creditcardnumber"));
			reply.addProperty("debitcardnumber", string(application, "debitcardnumber"));
			return reply;
		});
	}

	/** The named fields of the request, with the time it came */
	private static JsonObject application(JsonObject request, String... fields) {
		JsonObject application = new JsonObject();
		for (String field : fields) {
			application.addProperty(field, string(request, field));
		}
		application.addProperty("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return application;
	}

	private static void add(JsonObject merchant, String field, JsonObject item) {
		if (!merchant.has(field)) {
			merchant.add(field, new JsonArray());
		}
		merchant.getAsJsonArray(field).add(item);
	}

}
