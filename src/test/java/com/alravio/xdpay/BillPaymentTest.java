/*
 * Drives the bill and top-up screens with Robolectric against the server store inherited from
 * ScreenTestBase: each test builds a screen from openService, types and taps, follows each started
 * intent with follow, then checks toasts, amounts on screen and the order or balance left in the
 * store. Money in the store and in intents is in fen and is shown in yuan with two decimals, so
 * 12345 fen reads 123.45. The card payments all end in payByCard, and the balance payments go
 * through payFromBalance.
 */
package com.alravio.xdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alravio.xdpay.activity.AddCreditCardActivity;
import com.alravio.xdpay.activity.AddCreditCardNextActivity;
import com.alravio.xdpay.activity.AddCreditCardPaymentsActivity;
import com.alravio.xdpay.activity.CardNameListActivity;
import com.alravio.xdpay.activity.ChooseCityActivity;
import com.alravio.xdpay.activity.ChooseEquipmentPayActivity;
import com.alravio.xdpay.activity.ChooseUnitActivity;
import com.alravio.xdpay.activity.CreditCardListActivity;
import com.alravio.xdpay.activity.CreditCardPaymentsActivity;
import com.alravio.xdpay.activity.CreditCardPaymentsInputActivity;
import com.alravio.xdpay.activity.MobilePhoneRechargeActivity;
import com.alravio.xdpay.activity.PayByAccountActivity;
import com.alravio.xdpay.activity.PayOrderDetailActivity;
import com.alravio.xdpay.activity.PaySuccessActivity;
import com.alravio.xdpay.activity.PhoneRechargeActivity;
import com.alravio.xdpay.activity.ReceivablesResultActivity;
import com.alravio.xdpay.activity.RefuelingCardRechargeActivity;
import com.alravio.xdpay.activity.RefuelingCardRechargeInputActivity;
import com.alravio.xdpay.activity.RepaymentsDetailsActivity;
import com.alravio.xdpay.activity.SignatureActivity;
import com.alravio.xdpay.activity.WaterCoalActivity;
import com.alravio.xdpay.activity.WaterCoalPayInfoActivity;
import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.jsondto.QueryBusinessInfoResponseDTO;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.widget.CustomDialog;
import com.alravio.xdpay.widget.TopBarView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Bills and top-ups from the home grid: credit-card repayment (new and old screens), phone
 * recharge (new and old), fuel card, water/electricity/gas, pay from the balance; then the fee
 * arithmetic of the two fee pages.
 */
public class BillPaymentTest extends ScreenTestBase {

	/**
	 * The merchant every test signs in as; payByCard expects it back as the order's mobilePhone.
	 */
	private static final String PHONE = "13900000011";
	/**
	 * Saved on the new repayment screens and expected back as the order's collectAccNo; the
	 * balance test puts it into the store directly.
	 */
	private static final String CARD = "4111111111111111";

	@Before
	public void signInWithABoundReader() {
		// 100000 fen is 1000 yuan; the old phone recharge expects 95020 left after a 4980 fen
		// debit from this start.
		addMerchant(PHONE).addProperty("balance", "100000");
		signIn(PHONE, "abc123");
		// bindState is a static field, so the value holds for every screen the test opens
		// afterwards.
		BuildConfig.bindState = 1;
	}

	@Test
	public void creditCardRepaymentNewScreens() {
		ActivityController<CreditCardPaymentsActivity> cards = Robolectric
				.buildActivity(CreditCardPaymentsActivity.class, openService("X003")).setup();
		cards.get().findViewById(R.id.add).performClick();
		AddCreditCardPaymentsActivity add = follow(waitForNextActivity(cards.get()), AddCreditCardPaymentsActivity.class);
		add.findViewById(R.id.mBtnNext).performClick();
		// Next with every field empty is refused with the name message, so the name is checked
		// before the card number and bank.
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.mEtName, "张三");
		type(add, R.id.mEtCard, CARD);
		chooseBank(add, R.id.mLayoutBank, 5);
		assertEquals("招商银行", text(add, R.id.mTvBank));
		add.findViewById(R.id.mBtnNext).performClick();
		// The add screen finishing itself is what marks the card as saved.
		waitFor("card saved", add::isFinishing);

		// The pause and resume come before the wait for one card, so the list is expected to load
		// again on resume.
		cards.pause().resume();
		ListView list = (ListView) cards.get().findViewById(R.id.listView);
		waitFor("saved card", () -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		CreditCardPaymentsInputActivity input = follow(waitForNextActivity(cards.get()), CreditCardPaymentsInputActivity.class);
		assertEquals(CARD, text(input, R.id.tv_card));
		// Over the maximum is refused as soon as it is typed, without tapping next, and the field
		// is emptied.
		type(input, R.id.et_money, "50000.01");
		assertEquals("不能超过最大金额", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(input, R.id.et_money));
		type(input, R.id.et_money, "1000");
		input.findViewById(R.id.btn_next).performClick();
		PayOrderDetailActivity detail = follow(waitForNextActivity(input), PayOrderDetailActivity.class);
		// X003: rate 0.005, extra fee 1 fen, fee capped at 20 fen
		assertEquals("1000.00元", text(detail, R.id.tv_money));
		// Trace: 0.005 × 100000 fen = 500 fen, capped to 20 fen and shown as 0.20; adding the 1
		// fen extra fee gives 100000 + 1 + 20 = 100021 fen, and the order's fee is the whole 21
		// fen above the amount.
		assertEquals("0.20元", text(detail, R.id.tv_poundage));
		assertEquals("1000.21元", text(detail, R.id.tv_total_amount));
		JsonObject order = payByCard(detail, "100021", "100000");
		assertEquals("X003", order.get("businessCode").getAsString());
		assertEquals("21", order.get("fee").getAsString());
		assertEquals(CARD, order.get("collectAccNo").getAsString());
	}

	@Test
	public void creditCardRepaymentOldScreens() {
		CreditCardListActivity cards = Robolectric.buildActivity(CreditCardListActivity.class, openService("X003"))
				.setup().get();
		// The empty-list image is visible before any card has been added.
		waitFor("empty list", () -> cards.findViewById(R.id.iv).getVisibility() == View.VISIBLE);
		((TopBarView) cards.findViewById(R.id.topBar)).rightImage.performClick();
		AddCreditCardActivity add = follow(waitForNextActivity(cards), AddCreditCardActivity.class);
		add.findViewById(R.id.mnextBtn).performClick();
		assertEquals("请输入信用卡号", ShadowToast.getTextOfLatestToast());
		// Differs from the accepted number typed next only in its last digit, so the refusal rests
		// on the digits, not the length.
		type(add, R.id.mcardNumOne, "5555555555554445");
		add.findViewById(R.id.mnextBtn).performClick();
		assertEquals("信用卡号有误", ShadowToast.getTextOfLatestToast());
		type(add, R.id.mcardNumOne, "5555555555554444");
		type(add, R.id.mname, "李四");
		add.findViewById(R.id.mlayout_area).performClick();
		// Confirms the area dialog without changing it, and the province row must then be filled.
		ShadowDialog.getLatestDialog().findViewById(R.id.mSure).performClick();
		assertFalse(text(add, R.id.marea_province).isEmpty());
		chooseBank(add, R.id.mlayout_cardname, 0);
		add.findViewById(R.id.mnextBtn).performClick();
		AddCreditCardNextActivity next = follow(waitForNextActivity(add), AddCreditCardNextActivity.class);
		// A newly added card shows all three of the month's repayments left.
		assertEquals("本月可还款3次 剩余3次", text(next, R.id.mpay_time));
		next.findViewById(R.id.mnextBtn).performClick();
		assertEquals("请输入还款金额", ShadowToast.getTextOfLatestToast());
		type(next, R.id.medt_money, "5000");
		next.findViewById(R.id.mnextBtn).performClick();
		RepaymentsDetailsActivity fees = follow(waitForNextActivity(next), RepaymentsDetailsActivity.class);
		// the rate table: 0.6%, or 0.78% capped at 20 yuan; repayment takes the fee off the amount
		waitFor("rates", () -> text(fees, R.id.feeText).equals("30.00元"));
		// Usual grade: 5000 × 0.006 = 30.00, leaving 4970.00; the super grade gives 5000 × 0.0078
		// = 39.00, above the cap, so 20.00 and 4980.00.
		assertEquals("4970.00元", text(fees, R.id.realMoneyText));
		((RadioButton) fees.findViewById(R.id.radio_super)).setChecked(true);
		assertEquals("20.00元", text(fees, R.id.feeText));
		assertEquals("4980.00元", text(fees, R.id.realMoneyText));
		fees.findViewById(R.id.confirm_bt).performClick();
		// Takes the first entry of the dialog the confirm opens, which must lead to the reader
		// screen.
		pick(R.id.lv_dialog, 0);
		Intent reader = waitForNextActivity(fees);
		assertEquals(ChooseEquipmentPayActivity.class.getName(), reader.getComponent().getClassName());
		// A repayment sends the bare 5000 yuan as 500000 fen, while the new screens send the total
		// with the fee as showmoney.
		assertEquals("500000", reader.getStringExtra("showmoney"));

		// back on the list, a pull down shows the card added
		PullToRefreshListView list = (PullToRefreshListView) cards.findViewById(R.id.lv);
		// A count of 3 stands for one saved card: the balance test stores a single card, sees the
		// same count and finds it at position 1.
		list.setRefreshing();
		waitFor("saved card", () -> list.getRefreshableView().getAdapter() != null
				&& list.getRefreshableView().getAdapter().getCount() == 3);
	}

	@Test
	public void payARepaymentFromTheBalance() {
		// Edits the store entry directly, so the screens see this balance and card without the add
		// screens.
		JsonObject merchant = server.getStore().merchants.get(PHONE);
		merchant.addProperty("balance", "30000");
		// JsonParser reads leniently, so the unquoted names and single quotes here parse.
		merchant.add("creditCards", JsonParser.parseString("[{businessCode:'1',bankcardnumber:'" + CARD
				+ "',bankname:'中国银行',cardholdername:'王五',shortbankcardnumber:'1111'}]"));
		CreditCardListActivity cards = Robolectric.buildActivity(CreditCardListActivity.class, openService("X003"))
				.setup().get();
		ListView list = ((PullToRefreshListView) cards.findViewById(R.id.lv)).getRefreshableView();
		waitFor("saved card", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Position 1 is the one stored card, as the count of 3 shows.
		list.performItemClick(null, 1, 1);
		AddCreditCardNextActivity next = follow(waitForNextActivity(cards), AddCreditCardNextActivity.class);
		type(next, R.id.medt_money, "400");
		next.findViewById(R.id.mnextBtn).performClick();
		PayByAccountActivity pay = payFromBalance(follow(waitForNextActivity(next), RepaymentsDetailsActivity.class));
		assertEquals("400.00元", text(pay, R.id.tv_paymoney));
		pay.findViewById(R.id.verified_btn).performClick();
		waitForToast("验证码已发送");
		type(pay, R.id.verified_edit, server.getStore().captchas.get(PHONE));
		type(pay, R.id.user_password, "abc123");
		pay.findViewById(R.id.confirm_bt).performClick();
		// 30000 fen is short of the 40000 fen repayment, so the first confirm is refused; after
		// the balance is raised to 50000 the same confirm succeeds.
		waitForToast("账户余额不足");
		merchant.addProperty("balance", "50000");
		pay.findViewById(R.id.confirm_bt).performClick();
		PaySuccessActivity done = follow(waitForNextActivity(pay), PaySuccessActivity.class);
		assertEquals("400.00元", text(done, R.id.pay_money));
		// 50000 − 40000 = 10000 fen: the balance loses exactly the amount.
		assertEquals("10000", merchant.get("balance").getAsString());
		JsonObject order = lastOrder();
		assertEquals("X003", order.get("businessCode").getAsString());
		assertEquals("40000", order.get("amount").getAsString());
		// 2 marks a balance payment, against the 1 that payByCard expects for a card.
		assertEquals("2", order.get("payType").getAsString());
	}

	@Test
	public void phoneRechargeNewScreen() {
		MobilePhoneRechargeActivity phone = Robolectric
				.buildActivity(MobilePhoneRechargeActivity.class, openService("X004")).setup().get();
		type(phone, R.id.move_mmobile_activity_number_et, "17012345678");
		// The toast and the operator name are waited for, not read straight after typing.
		waitForToast("无法识别的手机号码");
		type(phone, R.id.move_mmobile_activity_number_et, "13800138000");
		waitFor("operator", () -> text(phone, R.id.move_mmobile_activity_locate_tv).equals("中国移动"));
		labelled(phone, R.id.move_mmobile_activity_radiogroup, "100元").performClick();
		// The 100 yuan face value sells at 99.60.
		waitFor("price", () -> text(phone, R.id.move_mmobile_activity_money_tv).equals("99.60"));
		phone.findViewById(R.id.move_mmobile_activity_next_btn).performClick();
		PayOrderDetailActivity detail = follow(waitForNextActivity(phone), PayOrderDetailActivity.class);
		// 99.60 plus a 1 fen fee; the order keeps the face value as rechargeAmt 10000, the price
		// 9960 as amount and 1 as fee.
		assertEquals("99.61元", text(detail, R.id.tv_total_amount));
		JsonObject order = payByCard(detail, "9961", "9960");
		assertEquals("X004", order.get("businessCode").getAsString());
		assertEquals("10000", order.get("rechargeAmt").getAsString());
		assertEquals("1", order.get("fee").getAsString());
	}

	@Test
	public void phoneRechargeOldScreenPaidFromTheBalance() {
		PhoneRechargeActivity phone = Robolectric.buildActivity(PhoneRechargeActivity.class, openService("X004"))
				.setup().get();
		phone.findViewById(R.id.charge_Btn).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(phone, R.id.phone_num, "1380013");
		phone.findViewById(R.id.charge_Btn).performClick();
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		type(phone, R.id.phone_num, "13800138000");
		phone.findViewById(R.id.charge_Btn).performClick();
		assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
		// Taps the amount row on every check until a CustomDialog is the latest dialog, since the
		// product list is not there at once.
		waitFor("products", () -> { phone.findViewById(R.id.select_money).performClick(); return ShadowDialog.getLatestDialog() instanceof CustomDialog; });
		pick(R.id.lv_money, 1);
		assertEquals("优惠价:49.80元", text(phone, R.id.mprice_money));
		phone.findViewById(R.id.charge_Btn).performClick();
		RepaymentsDetailsActivity fees = follow(waitForNextActivity(phone), RepaymentsDetailsActivity.class);
		// a top-up adds the fee: 49.80 × 0.006 / 0.994 rounded up
		waitFor("rates", () -> text(fees, R.id.feeText).equals("0.31元"));
		assertEquals("50.11元", text(fees, R.id.realMoneyText));
		PayByAccountActivity pay = payFromBalance(fees);
		pay.findViewById(R.id.verified_btn).performClick();
		waitForToast("验证码已发送");
		type(pay, R.id.verified_edit, server.getStore().captchas.get(PHONE));
		type(pay, R.id.user_password, "abc123");
		pay.findViewById(R.id.confirm_bt).performClick();
		PaySuccessActivity done = follow(waitForNextActivity(pay), PaySuccessActivity.class);
		assertEquals("50.00元", text(done, R.id.pay_money));
		// 100000 − 95020 = 4980 fen: the balance loses the discounted price 49.80 while the
		// success page shows the face value 50.00.
		assertEquals("95020", server.getStore().merchants.get(PHONE).get("balance").getAsString());
		assertEquals("13800138000", lastOrder().get("rechargePhone").getAsString());
	}

	@Test
	public void fuelCardRecharge() {
		RefuelingCardRechargeActivity card = Robolectric
				.buildActivity(RefuelingCardRechargeActivity.class, openService("X005")).setup().get();
		type(card, R.id.et_card, "1000113200001234567");
		type(card, R.id.et_recard, "1000113200001234568");
		type(card, R.id.et_phone, "1380013800");
		card.findViewById(R.id.btn_next).performClick();
		// The card mismatch is reported first, so the ten-digit phone is only refused once the
		// numbers match.
		assertEquals("两次输入的卡号不一致", ShadowToast.getTextOfLatestToast());
		type(card, R.id.et_recard, "1000113200001234567");
		card.findViewById(R.id.btn_next).performClick();
		assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
		type(card, R.id.et_phone, "13800138000");
		card.findViewById(R.id.btn_next).performClick();
		RefuelingCardRechargeInputActivity input = follow(waitForNextActivity(card), RefuelingCardRechargeInputActivity.class);
		assertEquals("1000113200001234567(中石化)", text(input, R.id.tv_card));
		type(input, R.id.et_recharge_money, "0.5");
		input.findViewById(R.id.btn_next).performClick();
		// 0.5 is refused only on next, while 1000.01 below is refused as it is typed.
		assertEquals("不能少于最小金额", ShadowToast.getTextOfLatestToast());
		type(input, R.id.et_recharge_money, "1000.01");
		assertEquals("不能超过最大金额", ShadowToast.getTextOfLatestToast());
		type(input, R.id.et_recharge_money, "300");
		input.findViewById(R.id.btn_next).performClick();
		PayOrderDetailActivity detail = follow(waitForNextActivity(input), PayOrderDetailActivity.class);
		// 300 yuan plus a 1 fen fee.
		assertEquals("300.01元", text(detail, R.id.tv_total_amount));
		JsonObject order = payByCard(detail, "30001", "30000");
		assertEquals("X005", order.get("businessCode").getAsString());
		assertEquals("1000113200001234567", order.get("cardId").getAsString());
	}

	@Test
	public void waterElectricityGasBill() {
		JsonObject bill = new JsonObject();
		bill.addProperty("clientName", "赵六");
		bill.addProperty("mustPayAmt", "12345");
		// Keyed by a code, a colon and the account number typed later; 12345 fen reads 123.45 on
		// the info screen.
		server.getStore().bills.put("44011:0200300400", bill);
		WaterCoalActivity bills = Robolectric.buildActivity(WaterCoalActivity.class, openService("X008")).setup().get();
		bills.findViewById(R.id.layout_city).performClick();
		ChooseCityActivity cities = follow(shadowOf(bills).getNextStartedActivity(), ChooseCityActivity.class);
		ListView provinces = (ListView) cities.findViewById(R.id.lv_province);
		// Five provinces; the one at index 2 is tapped, then the first of its two cities.
		waitFor("provinces", () -> provinces.getAdapter().getCount() == 5);
		provinces.getAdapter().getView(2, null, provinces).findViewById(R.id.tv_province_name).performClick();
		waitFor("cities", () -> ((ViewGroup) provinces.getAdapter().getView(2, null, provinces)
				.findViewById(R.id.ll_cities)).getChildCount() == 2);
		((ViewGroup) provinces.getAdapter().getView(2, null, provinces).findViewById(R.id.ll_cities)).getChildAt(0)
				.performClick();
		// the layout starts with the kind enabled: the project reply enables the kinds the city has
		bills.findViewById(R.id.rb_one).setEnabled(false);
		// Sends the city screen's result back to the bill screen.
		returnResult(bills, cities);
		assertEquals("广州", text(bills, R.id.tv_city));
		// rb_one turning enabled again shows the project reply for the new city arrived.
		waitFor("projects", () -> bills.findViewById(R.id.rb_one).isEnabled());
		labelled(bills, R.id.rg_service, "电费").setChecked(true);
		bills.findViewById(R.id.layout_unit).performClick();
		ChooseUnitActivity units = follow(shadowOf(bills).getNextStartedActivity(), ChooseUnitActivity.class);
		ListView unitList = (ListView) units.findViewById(R.id.lv_units);
		waitFor("units", () -> unitList.getAdapter().getCount() == 1);
		unitList.performItemClick(null, 0, 0);
		returnResult(bills, units);
		assertEquals("广州供电局", text(bills, R.id.tv_unit));
		type(bills, R.id.et_card, "0200300400");
		bills.findViewById(R.id.btn_next).performClick();
		WaterCoalPayInfoActivity info = follow(waitForNextActivity(bills), WaterCoalPayInfoActivity.class);
		assertEquals("赵六", text(info, R.id.tv_name));
		assertEquals("123.45", text(info, R.id.tv_money));
		info.findViewById(R.id.btn_next).performClick();
		PayOrderDetailActivity detail = follow(waitForNextActivity(info), PayOrderDetailActivity.class);
		JsonObject order = payByCard(detail, "12346", "12345");
		assertEquals("X008", order.get("businessCode").getAsString());
		// Paying clears the store's bill, so the same account queried again has nothing owed.
		assertEquals("0", bill.get("mustPayAmt").getAsString());
		bills.findViewById(R.id.btn_next).performClick();
		waitForToast("该户号暂无欠费");
		assertEquals(View.VISIBLE, bills.findViewById(R.id.add).getVisibility());
		// a city picked again drops the kind and the unit chosen for the last one
		bills.findViewById(R.id.layout_city).performClick();
		// Sends the finished city screen's result again for the second city pick.
		returnResult(bills, cities);
		waitFor("the kind dropped", () -> bills.findViewById(R.id.add).getVisibility() != View.VISIBLE);
		assertEquals("", text(bills, R.id.tv_unit));
	}

	@Test
	public void feeArithmetic() {
		// new fee page: extra fee, rate on amount + extra fee rounded up to the fen, the cap
		assertFees(fees("0.006", "1", "200", "0", "0"), "10000", "0.62元", "102.62元", "0.60%");
		// 1000 yuan × 0.0078 = 7.80, above the 500 fen cap, so 5.00.
		assertFees(fees("0.0078", "0", "0", "1", "500"), "100000", "5.00元", "1005.00元", "0.78%");
		// 100 yuan × 0.0078 = 0.78 stays under the cap.
		assertFees(fees("0.0078", "0", "0", "1", "500"), "10000", "0.78元", "100.78元", "0.78%");
		// 3 fen plus 1 fen extra is 4 fen; 0.0078 × 4 = 0.03 fen rounds up to 1 fen; total 3 + 1 +
		// 1 = 5 fen.
		assertFees(fees("0.0078", "1", "1", "1", "500"), "3", "0.01元", "0.05元", "0.78%");
		// old fee page: a top-up adds the fee so that the rate taken off the total leaves the
		// amount; a repayment takes the fee off; the capped grade stops at 20 yuan
		assertEquals("6.04元|1006.04元", oldFees("X004", "1000", R.id.radio_usual));
		// 1000 × 0.0078 / 0.9922 = 7.861, up to 7.87.
		assertEquals("7.87元|1007.87元", oldFees("X004", "1000", R.id.radio_super));
		// 10000 × 0.0078 / 0.9922 is about 78.61, so the 20 yuan cap applies.
		assertEquals("20.00元|10020.00元", oldFees("X004", "10000", R.id.radio_super));
		// A repayment takes 1000 × 0.006 = 6.00 off, and 994.00 arrives.
		assertEquals("6.00元|994.00元", oldFees("X003", "1000", R.id.radio_usual));
		// 1 × 0.006 = 0.006 rounds up to 0.01, leaving 0.99.
		assertEquals("0.01元|0.99元", oldFees("X003", "1", R.id.radio_usual));
	}

	// ---- steps ----

	/**
	 * From the fee page to the reader: the total goes to the card reader; then the screens after
	 * it (card read, signed) submit the order, and the result shows the total. Returns the order.
	 */
	private static JsonObject payByCard(PayOrderDetailActivity detail, String total, String amount) {
		detail.findViewById(R.id.button_next).performClick();
		Intent reader = waitForNextActivity(detail);
		assertEquals(ChooseEquipmentPayActivity.class.getName(), reader.getComponent().getClassName());
		// Card payments send the total with fees as showmoney and the bare amount as money, both
		// in fen.
		assertEquals(total, reader.getStringExtra("showmoney"));
		assertEquals(amount, reader.getStringExtra("money"));
		// The card record, pos_type and real_pay are added to the reader intent's extras, and the
		// signature screen is opened with them directly.
		BrushCalorieOfConsumptionRequestDTO card = new BrushCalorieOfConsumptionRequestDTO();
		card.setCardNo("6222020200112233445");
		card.setSn("SN0001");
		card.setPayAmount(amount);
		Bundle extras = reader.getExtras();
		extras.putSerializable("pos_type", "2");
		extras.putSerializable("real_pay", total);
		extras.putSerializable("pos_data", card);
		SignatureActivity signature = Robolectric
				.buildActivity(SignatureActivity.class, new Intent().putExtras(extras)).setup().get();
		sign(signature.findViewById(R.id.signature_pad));
		signature.findViewById(R.id.btn_pay_confirm).performClick();
		ReceivablesResultActivity result = follow(waitForNextActivity(signature), ReceivablesResultActivity.class);
		// The total moved two places, 100021 to 1000.21, must appear in the result text.
		assertTrue(text(result, R.id.tv_money).contains(new java.math.BigDecimal(total).movePointLeft(2).toString()));
		JsonObject order = lastOrder();
		assertEquals(amount, order.get("amount").getAsString());
		// The stored fee is all the card paid above the amount, e.g. 100021 − 100000 = 21.
		assertEquals(Long.parseLong(total) - Long.parseLong(amount), order.get("fee").getAsLong());
		assertEquals("1", order.get("payType").getAsString());
		assertEquals(PHONE, order.get("mobilePhone").getAsString());
		return order;
	}

	/** Account payment on the old fee page: once the account is known, confirm opens the balance payment. */
	private static PayByAccountActivity payFromBalance(RepaymentsDetailsActivity fees) {
		((RadioButton) fees.findViewById(R.id.Mradio_right)).setChecked(true);
		// Confirm is tapped on every check until an activity is pending; peek leaves that intent
		// for waitForNextActivity to take.
		waitFor("account", () -> {
			fees.findViewById(R.id.confirm_bt).performClick();
			return shadowOf(fees).peekNextStartedActivity() != null;
		});
		return follow(waitForNextActivity(fees), PayByAccountActivity.class);
	}

	/** Taps the bank row, picks a bank of the list and hands it back as the list screen does. */
	private static void chooseBank(Activity screen, int bankRow, int position) {
		screen.findViewById(bankRow).performClick();
		// The bank screen is built from the intent the row tap started.
		CardNameListActivity banks = follow(shadowOf(screen).getNextStartedActivity(), CardNameListActivity.class);
		ListView list = (ListView) banks.findViewById(R.id.card_lv);
		waitFor("banks", () -> list.getAdapter() != null);
		list.performItemClick(null, position, position);
		returnResult(screen, banks);
	}

	private static void returnResult(Activity caller, Activity picker) {
		// The picker must have finished, as it does after a choice.
		assertTrue(picker.isFinishing());
		// Answers the intent the caller started for a result with the picker's code and intent,
		// then runs the main looper so the caller's response is done before the test reads the
		// screen.
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
				shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static QueryBusinessInfoResponseDTO fees(String rate, String isBottom, String bottom, String isTop, String top) {
		QueryBusinessInfoResponseDTO fees = new QueryBusinessInfoResponseDTO();
		// The same rate goes in both fields, so either one the page reads gives the same figures.
		fees.setChargeRate(rate);
		fees.setBaiduRate(rate);
		fees.setIsBottom(isBottom);
		fees.setBottomPoundage(bottom);
		fees.setIsTop(isTop);
		fees.setTopPoundage(top);
		return fees;
	}

	private static void assertFees(QueryBusinessInfoResponseDTO fees, String money, String fee, String total, String rate) {
		Intent intent = new Intent().putExtra("fee_info", fees).putExtra("money", money).putExtra("business_code", "X005");
		PayOrderDetailActivity detail = Robolectric.buildActivity(PayOrderDetailActivity.class, intent).setup().get();
		assertEquals(fee, text(detail, R.id.tv_poundage));
		assertEquals(total, text(detail, R.id.tv_total_amount));
		// The rate is shown as a percent: 0.0078 reads 0.78%.
		assertEquals(rate, text(detail, R.id.tv_rate));
	}

	/** The fee and the total (or what arrives) of the old fee page at the rate grade chosen */
	private static String oldFees(String businessCode, String money, int grade) {
		Intent intent = new Intent().putExtra("business_code", businessCode).putExtra("money", money);
		RepaymentsDetailsActivity fees = Robolectric.buildActivity(RepaymentsDetailsActivity.class, intent).setup().get();
		// The rates come later, so the grade is only picked once a fee is shown.
		waitFor("rates", () -> !text(fees, R.id.feeText).isEmpty());
		((RadioButton) fees.findViewById(grade)).setChecked(true);
		// Joins the fee and the second figure with a bar so one assertion checks both.
		return text(fees, R.id.feeText) + "|" + text(fees, R.id.realMoneyText);
	}

	// ---- small helpers ----

	private static JsonObject lastOrder() {
		return server.getStore().orders.get(server.getStore().orders.size() - 1);
	}

	private static void pick(int listId, int position) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
		// populateItems creates the list's item views, so the item at the position exists to be
		// clicked.
		shadowOf(list).populateItems();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static void sign(View pad) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// Points (20,40), (50,50), (80,60), (110,70) at 0, 20, 40 and 60 ms after t: a down,
			// two moves and an up, one short stroke.
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], 20 + 30 * i, 40 + 10 * i, 0));
		}
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The choice of a radio group that reads the label */
	private static RadioButton labelled(Activity screen, int group, String label) {
		ViewGroup choices = (ViewGroup) screen.findViewById(group);
		for (int i = 0; i < choices.getChildCount(); i++) {
			// Matches the whole label exactly.
			if (((RadioButton) choices.getChildAt(i)).getText().toString().equals(label)) {
				return (RadioButton) choices.getChildAt(i);
			}
		}
		// A missing label fails the test instead of returning null.
		throw new AssertionError("no choice reads " + label);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T follow(Intent intent, Class<T> screen) {
		// The intent must target the expected screen, which is then built with that intent and its
		// extras.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
