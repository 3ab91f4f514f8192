/*
 * Walks the transfer, withdrawal and bill screens end to end against the server's store. Each test
 * seeds merchants and orders, signs in, and starts each screen from the intent the previous one
 * launched. It then types into fields and clicks, and checks the toasts shown, the extras handed
 * on, and the orders and balances left in the store. Amounts in the store are in cents: a 200
 * transfer is stored as 20000 and a balance of 50000 shows as 500.00. The helpers at the end start
 * screens, type text, tap dialog and popup rows, draw a signature, and pay by account with the
 * captcha the store records.
 */
package com.alravio.xdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alravio.xdpay.activity.AudioPayActivity;
import com.alravio.xdpay.activity.BillDrawingActivity;
import com.alravio.xdpay.activity.BillPersonPayActivity;
import com.alravio.xdpay.activity.BindingCardActivity;
import com.alravio.xdpay.activity.BrushCreditCardWaitAudioActivity;
import com.alravio.xdpay.activity.ChooseEquipmentPayActivity;
import com.alravio.xdpay.activity.DealRecordDetailActivity;
import com.alravio.xdpay.activity.DrawingInputActivity;
import com.alravio.xdpay.activity.DrawingsDetailActivity;
import com.alravio.xdpay.activity.InputPasswordActivity;
import com.alravio.xdpay.activity.MyBillActivity;
import com.alravio.xdpay.activity.MyBillActivity1;
import com.alravio.xdpay.activity.PayByAccountActivity;
import com.alravio.xdpay.activity.PaySuccessActivity;
import com.alravio.xdpay.activity.PersonPayActivity;
import com.alravio.xdpay.activity.PersonalInfoActivity;
import com.alravio.xdpay.activity.RepaymentsDetailsActivity;
import com.alravio.xdpay.activity.SignatureActivity;
import com.alravio.xdpay.activity.SignPurchaseOrderActivity;
import com.alravio.xdpay.activity.SimpleWebActivity;
import com.alravio.xdpay.jsondto.MyBillDetail;
import com.alravio.xdpay.widget.BBAudioPOSManager;
import com.bbpos.emvswipe.EmvSwipeController;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.reader.Card;

public class RecordsTest extends ScreenTestBase {

	@Test
	public void transferToAPersonFromTheBalanceReachesItsResult() {
		// The payer holds 100000 cents, and the transfer below leaves 80000 of it.
		addMerchant("13900120001").addProperty("balance", "100000");
		addMerchant("13900120002").addProperty("merchantName", "张三");
		addMerchant("13900120003").addProperty("merchantName", "李四");
		signIn("13900120001", "abc123");
		PersonPayActivity pay = start(PersonPayActivity.class, openService("X002"));
		// the reply for a number typed over is dropped: its payee's name never shows
		List<String> names = new ArrayList<String>();
		((TextView) pay.findViewById(R.id.tv_name)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				names.add(s.toString());
			}
		});
		// Types one number and then the other at once, so the lookup reply for the first arrives
		// after it was typed over.
		text(pay, R.id.phoneNum, "13900120003");
		text(pay, R.id.phoneNum, "13900120002");
		// The name view shows the payee's name masked to its last character with a leading '*'.
		waitFor("payee", () -> "*三".equals(((TextView) pay.findViewById(R.id.tv_name)).getText().toString()));
		// The watcher saw every text the name view took, so the masked name of the overwritten
		// number must be absent from that list.
		assertFalse(names.toString(), names.contains("*四"));
		text(pay, R.id.pay_money, "200");
		pay.findViewById(R.id.pay_reason_rl).performClick();
		// Row 0 of the reason dialog is the reason expected in pay_reson.
		pickInDialog(0);
		pay.findViewById(R.id.nextBtn).performClick();

		Intent details = shadowOf(pay).getNextStartedActivity();
		assertEquals(RepaymentsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("张三", details.getStringExtra("real_name"));
		assertEquals("家政服务", details.getStringExtra("pay_reson"));
		// RepaymentsDetailsActivity's account payment hands on its extras with the amount
		Intent success = payByAccount(details.setClass(RuntimeEnvironment.getApplication(), PayByAccountActivity.class));
		assertEquals("200.00", success.getStringExtra("payAmount"));
		JsonObject order = lastOrder();
		assertEquals("X002", order.get("businessCode").getAsString());
		// 200 becomes 20000 cents, the amount both the payer loses and the payee gains.
		assertEquals("20000", order.get("amount").getAsString());
		assertEquals("张三", order.get("payeeName").getAsString());
		assertEquals("80000", server.getStore().merchants.get("13900120001").get("balance").getAsString());
		assertEquals("20000", server.getStore().merchants.get("13900120002").get("balance").getAsString());
	}

	@Test
	public void transferToAPersonByCardReachesThePayeeAndTheRecords() {
		addMerchant("13900120061");
		addMerchant("13900120062").addProperty("merchantName", "王五");
		signIn("13900120061", "abc123");
		PersonPayActivity pay = start(PersonPayActivity.class, openService("X002"));
		text(pay, R.id.phoneNum, "13900120062");
		waitFor("payee", () -> "*五".equals(((TextView) pay.findViewById(R.id.tv_name)).getText().toString()));
		text(pay, R.id.pay_money, "300");
		pay.findViewById(R.id.pay_reason_rl).performClick();
		pickInDialog(0);
		pay.findViewById(R.id.nextBtn).performClick();
		RepaymentsDetailsActivity details = start(RepaymentsDetailsActivity.class, shadowOf(pay).getNextStartedActivity());
		// Waits for the rates to load before choosing express and confirming.
		waitFor("rates", () -> ((TextView) details.findViewById(R.id.tv_rate)).length() > 0);
		details.findViewById(R.id.superPayText).performClick();
		details.findViewById(R.id.confirm_bt).performClick();
		// Row 1 of the payment dialog leads to the device chooser.
		pickInDialog(1);
		ChooseEquipmentPayActivity chooser = start(ChooseEquipmentPayActivity.class, waitForNextActivity(details));
		chooser.findViewById(R.id.ll_audio).performClick();
		BBAudioPOSManager.getInstance().setReady(false);
		pickInDialog(0);
		AudioPayActivity reader = start(AudioPayActivity.class, waitForNextActivity(chooser));
		Activity wait = start(BrushCreditCardWaitAudioActivity.class, waitForNextActivity(reader));
		Map<String, String> card = new HashMap<String, String>();
		card.put(Card.PAN, "6222021234567890123");
		card.put(Card.TRACK2, "6222021234567890123=28122200000000000");
		card.put(Card.TRACK3, "996222021234567890123=1560000000000000000000000000000000000000000000");
		// The card is presented while the wait screen listens. It is removed once the PIN screen
		// opens, so no later read sees it.
		EmvSwipeController.presentCard(card);
		InputPasswordActivity pin = start(InputPasswordActivity.class, waitForNextActivity(wait));
		EmvSwipeController.presentCard(null);
		text(pin, R.id.et_pwd, "123456");
		pin.findViewById(R.id.btn_next).performClick();
		SignatureActivity signature = start(SignatureActivity.class, waitForNextActivity(pin));
		// The signature must be drawn before confirming, and its upload is checked at 546 through
		// the order's authPath key in the store's files.
		sign(signature.findViewById(R.id.signature_pad));
		signature.findViewById(R.id.btn_pay_confirm).performClick();
		Intent result = waitForNextActivity(signature);
		assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("300.00", result.getStringExtra("payAmount"));
		JsonObject order = lastOrder();
		assertEquals("X002", order.get("businessCode").getAsString());
		assertEquals("30000", order.get("amount").getAsString());
		assertEquals("13900120062", order.get("payeePhone").getAsString());
		assertEquals("王五", order.get("payeeName").getAsString());
		assertEquals("6222021234567890123", order.get("cardNo").getAsString());
		assertTrue(server.getStore().files.containsKey(order.get("authPath").getAsString()));
		assertEquals("1", order.get("dealGrade").getAsString());
		// The payee's balance rises by the 30000 cents paid by card.
		assertEquals("30000", server.getStore().merchants.get("13900120062").get("balance").getAsString());

		MyBillActivity1 bills = start(MyBillActivity1.class, null);
		// Popup item 1 limits the records to transfers; row 2 is the transfer made here.
		pick(bills, R.id.layout_sort, 1);
		ListView transfers = listIn(bills, R.id.listview_deal_record);
		waitFor("transfer records", () -> transfers.getCount() == 4);
		View row = transfers.getAdapter().getView(2, null, transfers);
		assertEquals("转账汇款", ((TextView) row.findViewById(R.id.tv_trade_type)).getText().toString());
		assertEquals("300.00元", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
		assertEquals("刷卡支付", ((TextView) row.findViewById(R.id.tv_payment_type)).getText().toString());
	}

	@Test
	public void transferChecksItsInput() {
		addMerchant("13900120011");
		signIn("13900120011", "abc123");
		PersonPayActivity pay = start(PersonPayActivity.class, openService("X002"));
		// Each click shows one toast for the first failing check, in this order: no number, bad
		// format, unregistered payee, no amount, zero amount, no reason.
		clickFor(pay, R.id.nextBtn, "请输入收款人手机号码");
		text(pay, R.id.phoneNum, "1390012");
		clickFor(pay, R.id.nextBtn, "手机号格式不正确");
		text(pay, R.id.phoneNum, "13900129999");
		// An unregistered number shows the refusal in the name view, and the next click repeats it
		// as a toast.
		waitFor("refusal", () -> "收款人未注册".equals(((TextView) pay.findViewById(R.id.tv_name)).getText().toString()));
		clickFor(pay, R.id.nextBtn, "收款人未注册");
		// Registering the payee and retyping the number makes the screen look it up again.
		addMerchant("13900120012");
		text(pay, R.id.phoneNum, "13900120012");
		waitFor("payee", () -> ((TextView) pay.findViewById(R.id.tv_name)).getText().toString().endsWith("2"));
		clickFor(pay, R.id.nextBtn, "请输入付款金额");
		text(pay, R.id.pay_money, "0");
		// Zero is refused with the string resource's message, not a literal.
		clickFor(pay, R.id.nextBtn, pay.getString(R.string.pay_money_excess));
		text(pay, R.id.pay_money, "1");
		clickFor(pay, R.id.nextBtn, "请选择付款事由");
	}

	@Test
	public void withdrawFromMyAccountWithinTheBalanceOnly() {
		JsonObject merchant = settledMerchant("13900120021");
		merchant.addProperty("balance", "50000");
		signIn("13900120021", "abc123");
		PersonalInfoActivity info = start(PersonalInfoActivity.class, null);
		info.findViewById(R.id.minfo_ll_drawing).performClick();
		Intent input = waitForNextActivity(info);
		DrawingInputActivity forward = start(DrawingInputActivity.class, input);
		DrawingsDetailActivity drawing = start(DrawingsDetailActivity.class, shadowOf(forward).getNextStartedActivity());
		// The card number comes from the merchant's accNo set in settledMerchant.
		assertEquals("6222020200001234", drawing.getIntent().getStringExtra("card_num"));
		waitFor("balance", () -> "500.00 元".equals(((TextView) drawing.findViewById(R.id.tv_money)).getText().toString()));

		// 600 exceeds the 500.00 balance and is refused before any request is made.
		text(drawing, R.id.drawing_money, "600");
		clickFor(drawing, R.id.nextBtn, "提现金额超过可用余额");
		text(drawing, R.id.drawing_money, "100");
		// A withdrawal of 100 costs 0.5, stored as a fee of 50 cents.
		assertEquals("手续费：0.5元", ((TextView) drawing.findViewById(R.id.rate)).getText().toString());
		drawing.findViewById(R.id.nextBtn).performClick();
		Intent success = payByAccount(shadowOf(drawing).getNextStartedActivity());
		assertEquals("100.00", success.getStringExtra("payAmount"));
		JsonObject order = lastOrder();
		assertEquals("提现", order.get("tradeName").getAsString());
		assertEquals("10000", order.get("amount").getAsString());
		assertEquals("50", order.get("fee").getAsString());
		// The balance drops by the amount only, 50000 − 10000 = 40000, without the fee.
		assertEquals("40000", merchant.get("balance").getAsString());
	}

	@Test
	public void withdrawFromABoundCardByChannelWithItsLimits() {
		JsonObject merchant = settledMerchant("13900120031");
		merchant.addProperty("balance", "10000000");
		signIn("13900120031", "abc123");
		BindingCardActivity cards = start(BindingCardActivity.class, null);
		PullToRefreshBase<?> list = (PullToRefreshBase<?>) cards.findViewById(R.id.listView);
		ListView rows = (ListView) list.getRefreshableView();
		// The list must have an adapter and 3 rows before the bound card at position 1 can be
		// tapped.
		waitFor("bound card", () -> rows.getAdapter() != null && rows.getCount() == 3);
		rows.performItemClick(null, 1, 1);
		DrawingsDetailActivity drawing = start(DrawingsDetailActivity.class, shadowOf(cards).getNextStartedActivity());
		assertEquals("1234", ((TextView) drawing.findViewById(R.id.mcard_num)).getText().toString());
		waitFor("balance", () -> "100000.00 元".equals(((TextView) drawing.findViewById(R.id.tv_money)).getText().toString()));

		clickFor(drawing, R.id.nextBtn, "请输入提现金额");
		text(drawing, R.id.drawing_money, "0");
		clickFor(drawing, R.id.nextBtn, "提现金额必须大于0");
		text(drawing, R.id.drawing_money, "5");
		// 5 is under the per-transfer minimum.
		clickFor(drawing, R.id.nextBtn, "提现金额低于单笔下限");
		// ordinary arrival has no upper limit, express arrival 50000 a transfer at 0.008
		drawing.findViewById(R.id.superPayText).performClick();
		text(drawing, R.id.drawing_money, "60000");
		clickFor(drawing, R.id.nextBtn, "提现金额高于单笔上限");
		text(drawing, R.id.drawing_money, "100.01");
		assertEquals("手续费：0.81元", ((TextView) drawing.findViewById(R.id.rate)).getText().toString());
		drawing.findViewById(R.id.nextBtn).performClick();
		Intent pay = shadowOf(drawing).getNextStartedActivity();
		assertEquals("0", pay.getStringExtra("level_type"));
		assertEquals("100.01", pay.getStringExtra("transferMoney"));
		assertEquals("6222020200001234", pay.getStringExtra("card_num"));

		// three withdrawals a day
		for (int i = 0; i < 3; i++) {
			server.getStore().orders.add(order("13900120031", "", "提现", "1000", "2", ""));
		}
		// A new screen from the same intent reloads the remaining count from the store.
		DrawingsDetailActivity spent = start(DrawingsDetailActivity.class, drawing.getIntent());
		waitFor("count", () -> ((TextView) spent.findViewById(R.id.mmnumber)).getText().toString().endsWith("剩余0次"));
		waitFor("balance", () -> "100000.00 元".equals(((TextView) spent.findViewById(R.id.tv_money)).getText().toString()));
		text(spent, R.id.drawing_money, "100");
		clickFor(spent, R.id.nextBtn, "今日提现次数已用完");
	}

	@Test
	public void myBillsListEachKindAndShowTheDetailsAndTheReceipt() {
		addMerchant("13900120041");
		signIn("13900120041", "abc123");
		// The stored file lets the receipt's authPath point at an existing signature.
		server.getStore().files.put("fileautograph/abc/sign.jpg", new byte[] { 1 });
		JsonObject card = order("13900120041", "X001", "商户收款", "12345", "1", "6222021234567890123");
		card.addProperty("authPath", "fileautograph/abc/sign.jpg");
		card.addProperty("sn", "SN0001");
		card.addProperty("batchNo", "000101");
		server.getStore().orders.add(card);
		server.getStore().orders.add(order("13900120041", "X004", "手机充值", "5000", "1", "6222021234567890123"));
		JsonObject withdrawal = order("13900120041", "", "提现", "20000", "2", "6222020200001234");
		// toAccountTime 0 puts this withdrawal under arrival item 0; the one at 701 with 1 falls
		// under item 1.
		withdrawal.addProperty("toAccountTime", "0");
		server.getStore().orders.add(withdrawal);

		MyBillActivity1 bills = start(MyBillActivity1.class, null);
		ListView deals = listIn(bills, R.id.listview_deal_record);
		waitFor("deal records", () -> deals.getCount() == 4);
		// choosing what is already shown shows it still
		bills.findViewById(R.id.layout_deal_record).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		waitFor("deal records again", () -> shownRows(bills, R.id.listview_deal_record) == 4);
		View row = deals.getAdapter().getView(2, null, deals);
		assertEquals("商户收款", ((TextView) row.findViewById(R.id.tv_trade_type)).getText().toString());
		assertEquals("123.45元", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
		deals.performItemClick(row, 2, 2);
		DealRecordDetailActivity detail = start(DealRecordDetailActivity.class, waitForNextActivity(bills));
		assertEquals("￥123.45", ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());
		assertEquals("交易成功", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
		assertEquals("SN0001", ((TextView) detail.findViewById(R.id.tv_equipment_number)).getText().toString());
		detail.findViewById(R.id.btn_sign).performClick();
		SignPurchaseOrderActivity receipt = start(SignPurchaseOrderActivity.class, shadowOf(detail).getNextStartedActivity());
		assertEquals("123.45 元", ((TextView) receipt.findViewById(R.id.tv_amount)).getText().toString());
		assertEquals(card.get("orderId").getAsString(), ((TextView) receipt.findViewById(R.id.tv_orderno)).getText().toString());
		assertEquals("000101", ((TextView) receipt.findViewById(R.id.tv_batchno)).getText().toString());
		// The 19-digit card number keeps its first 6 and last 4 digits, with 9 asterisks in
		// between.
		assertEquals("622202*********0123", ((TextView) receipt.findViewById(R.id.tv_cardno)).getText().toString());
		MyBillDetail shown = (MyBillDetail) receipt.getIntent().getSerializableExtra("deal_record_detail");
		assertTrue(shown.getAuthPath().endsWith("fileautograph/abc/sign.jpg"));

		pick(bills, R.id.layout_sort, 3);
		ListView kinds = listIn(bills, R.id.listview_deal_record);
		waitFor("phone records", () -> kinds.getCount() == 4 && "手机充值".equals(((TextView) kinds.getAdapter()
				.getView(2, null, kinds).findViewById(R.id.tv_trade_type)).getText().toString()));
		// Picking phone top-up a second time keeps the list showing.
		pick(bills, R.id.layout_sort, 3);
		waitFor("phone records again", () -> shownRows(bills, R.id.listview_deal_record) == 4);
		pick(bills, R.id.layout_arrival_record, 0);
		ListView arrivals = listIn(bills, R.id.arrival_record_listview);
		waitFor("arrival records", () -> arrivals.getCount() == 3);
		View day = arrivals.getAdapter().getView(1, null, arrivals);
		// The day's sum of the 20000-cent withdrawal shows as 200.00元.
		assertEquals("200.00元", ((TextView) day.findViewById(R.id.tv_amount_sum)).getText().toString());
		JsonObject nextDay = order("13900120041", "", "提现", "15000", "2", "6222020200001234");
		nextDay.addProperty("toAccountTime", "1");
		server.getStore().orders.add(nextDay);
		pick(bills, R.id.layout_arrival_record, 1);
		waitFor("T+1 records", () -> shownRows(bills, R.id.arrival_record_listview) == 3);
		ListView later = listIn(bills, R.id.arrival_record_listview);
		View laterDay = later.getAdapter().getView(1, null, later);
		assertEquals("150.00元", ((TextView) laterDay.findViewById(R.id.tv_amount_sum)).getText().toString());

		((com.alravio.xdpay.widget.TopBarView) bills.findViewById(R.id.topbar)).rightText.performClick();
		Intent web = shadowOf(bills).getNextStartedActivity();
		assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("web_url").endsWith("agreement/FBZDSM000000.html"));
	}

	@Test
	public void oldBillsListByMonthAndOpenTheDetailOfEachKind() {
		addMerchant("13900120051").addProperty("merchantName", "小店");
		signIn("13900120051", "abc123");
		JsonObject transfer = order("13900120051", "X002", "转账汇款", "20000", "2", "");
		transfer.addProperty("payeeName", "张三");
		transfer.addProperty("reason", "房租");
		server.getStore().orders.add(transfer);
		server.getStore().orders.add(order("13900120051", "", "提现", "30000", "2", "6222020200001234"));

		MyBillActivity bills = start(MyBillActivity.class, null);
		ExpandableListView list = (ExpandableListView) ((PullToRefreshBase<?>) bills.findViewById(R.id.expandableListView)).getRefreshableView();
		waitFor("bills", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getChildrenCount(0) == 2);
		// Bills group by the current month, as order() stamps each order with the present time.
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), ((java.util.Map<?, ?>) list.getExpandableListAdapter().getGroup(0)).get("month"));
		// Child 0 is the withdrawal, the order added last.
		View withdrawRow = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		assertEquals("300.00", ((TextView) withdrawRow.findViewById(R.id.tv_pay_amount)).getText().toString());

		list.expandGroup(0);
		// After expanding, flat position 3 opens the transfer detail and position 2 the withdrawal
		// detail.
		list.performItemClick(null, 3, 0);
		Intent transferDetail = shadowOf(bills).getNextStartedActivity();
		assertEquals(BillPersonPayActivity.class.getName(), transferDetail.getComponent().getClassName());
		BillPersonPayActivity person = start(BillPersonPayActivity.class, transferDetail);
		waitFor("transfer detail", () -> "200.00元".equals(((TextView) person.findViewById(R.id.mtrade_money)).getText().toString()));
		assertEquals("张三", ((TextView) person.findViewById(R.id.mbusiness_name)).getText().toString());
		assertEquals("房租", ((TextView) person.findViewById(R.id.mname)).getText().toString());

		list.performItemClick(null, 2, 0);
		BillDrawingActivity drawing = start(BillDrawingActivity.class, shadowOf(bills).getNextStartedActivity());
		waitFor("withdrawal detail", () -> "300.00元".equals(((TextView) drawing.findViewById(R.id.mtrade_money)).getText().toString()));
		assertEquals("小店", ((TextView) drawing.findViewById(R.id.mbusiness_name)).getText().toString());
		// A withdrawal is shown as paid from the account balance, and its name field shows the
		// merchant's name.
		assertEquals("账户余额支付", ((TextView) drawing.findViewById(R.id.mpay_type)).getText().toString());
	}

	/** A merchant past real-name authentication, with its settlement card */
	private static JsonObject settledMerchant(String phone) {
		// Sets the realName, accNo and bankName the withdrawal screens read, with accNo becoming
		// the card_num they show.
		JsonObject merchant = addMerchant(phone);
		merchant.addProperty("attestationSign", "2");
		merchant.addProperty("realName", "李四");
		merchant.addProperty("accNo", "6222020200001234");
		merchant.addProperty("bankName", "工商银行");
		return merchant;
	}

	/** An order as the payment actions store it, made now */
	private static JsonObject order(String phone, String businessCode, String tradeName, String amount, String payType,
			String cardNo) {
		JsonObject order = new JsonObject();
		// nanoTime keeps ids distinct between orders made in the same test.
		order.addProperty("orderId", "T" + System.nanoTime());
		order.addProperty("mobilePhone", phone);
		order.addProperty("businessCode", businessCode);
		order.addProperty("tradeName", tradeName);
		order.addProperty("amount", amount);
		order.addProperty("fee", "0");
		order.addProperty("payType", payType);
		order.addProperty("cardNo", cardNo);
		order.addProperty("status", "0");
		// Stamped now, so the order counts toward today's withdrawals and the current month's
		// bills.
		order.addProperty("tradeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return order;
	}

	/** Pays on PayByAccountActivity with the code the stand-in sent and the password; the success screen's intent */
	private static Intent payByAccount(Intent intent) {
		PayByAccountActivity pay = start(PayByAccountActivity.class, intent);
		// The code is filed under the signed-in phone, read from the login preferences.
		String phone = pay.getSharedPreferences("login.preferences", 0).getString("login_phone", "");
		// Removes any earlier code, so the wait below ends only once a new one is stored.
		server.getStore().captchas.remove(phone);
		pay.findViewById(R.id.verified_btn).performClick();
		waitFor("captcha", () -> server.getStore().captchas.containsKey(phone));
		text(pay, R.id.verified_edit, server.getStore().captchas.get(phone));
		// The password must match the one given to signIn in the tests.
		text(pay, R.id.user_password, "abc123");
		pay.findViewById(R.id.confirm_bt).performClick();
		Intent success = waitForNextActivity(pay);
		assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
		return success;
	}

	/** Draws a stroke across the signature pad */
	private static void sign(View pad) {
		// Four events 20 ms apart move 30 px right and 10 px down per step, from (20,40) to
		// (110,70), giving a stroke long enough to count as a signature.
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], 20 + 30 * i, 40 + 10 * i, 0));
		}
	}

	/** Taps a row of the list in the dialog shown last */
	private static void pickInDialog(int position) {
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog)).performItemClick(null, position, position);
	}

	/** Opens a tab's popup and picks an item */
	private static void pick(MyBillActivity1 bills, int tab, int item) {
		bills.findViewById(tab).performClick();
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		AdapterView<?> grid = (AdapterView<?>) content.findViewById(R.id.gv_bill_select);
		// Idles the main looper afterwards, so the reload the pick starts actually runs.
		grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The rows of the list the bills show in their content; -1 when that list is not shown */
	private static int shownRows(Activity bills, int id) {
		// Returns -1 while the list is not in the view tree, so a check for a row count cannot
		// pass on a list that is hidden.
		return bills.findViewById(id) == null ? -1 : listIn(bills, id).getCount();
	}

	private static ListView listIn(Activity activity, int id) {
		return (ListView) ((PullToRefreshBase<?>) activity.findViewById(id)).getRefreshableView();
	}

	private static JsonObject lastOrder() {
		// Throws on an empty store; the tests call it only after an order has been placed.
		return server.getStore().orders.get(server.getStore().orders.size() - 1);
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void text(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void clickFor(Activity activity, int id, String toast) {
		// Clears earlier toasts, so one from a previous click cannot satisfy the check; if the
		// click shows no toast, the latest text is null and the assertion fails.
		ShadowToast.reset();
		activity.findViewById(id).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}
}
