/*
 * Robolectric tests that drive the credit screens the way a user would: they type into fields,
 * pick options from picker dialogs and tap buttons. Each next screen is built from the intent the
 * previous screen started. The two flow tests check the text on the result screen and also what
 * the server's store kept for the merchant. The validation test checks the exact toast each bad
 * value brings up, and the web test checks which address the WebView loaded.
 */
package com.alravio.xdpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alravio.xdpay.activity.ApplyResultActivity;
import com.alravio.xdpay.activity.BankCardInfoActivity;
import com.alravio.xdpay.activity.BorrowDetailsActivity;
import com.alravio.xdpay.activity.BorrowMoneyActivity;
import com.alravio.xdpay.activity.BorrowResultActivity;
import com.alravio.xdpay.activity.BusinessHandleActivity;
import com.alravio.xdpay.activity.BusinessInfoActivity;
import com.alravio.xdpay.activity.CompanyInfoActivity;
import com.alravio.xdpay.activity.PayHomeActivity;
import com.alravio.xdpay.activity.SimpleWebActivity;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.widget.TopBarView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Credit products: the loan application, the card application with the merchant, web pages */
public class CreditTest extends ScreenTestBase {

	@Test
	public void aMerchantAppliesForALoanAndSeesWhatTheServerKept() {
		// The merchant name is put in the store before sign-in so that the loan result screen can
		// show it, as checked at the first block of assertions.
		addMerchant("13900140001").addProperty("merchantName", "小店");
		signIn("13900140001", "abc123");
		PayHomeActivity home = Robolectric.buildActivity(PayHomeActivity.class).setup().get();
		// Runs the tasks posted to the main looper, so the service grid has its adapter filled
		// before its item count is read.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) home.findViewById(R.id.gv_service);
		// The last grid item opens the loan form. A null view is enough because only the position
		// is used to pick the entry.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		BorrowMoneyActivity form = Robolectric.buildActivity(BorrowMoneyActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		type(form, R.id.medt_cardnum, "4111111111111111");
		// Option 1 of the month picker shows up on the result screen and in the stored loan as
		// "3个月".
		choose(form, R.id.mrl_month, 1);
		type(form, R.id.medt_income, "8000");
		type(form, R.id.medt_money, "20000");
		// The agreement has to be ticked. Without it the form stops with its agreement toast, as
		// the validation test shows.
		form.findViewById(R.id.mtv_agree).performClick();
		form.findViewById(R.id.mNextBtn).performClick();
		BorrowResultActivity result = next(form, BorrowResultActivity.class);

		assertEquals("4111111111111111", text(result, R.id.mcardNum));
		assertEquals("小店", text(result, R.id.mtv_name));
		assertEquals("20000", text(result, R.id.mborrow_money));
		assertEquals("3个月", text(result, R.id.mborrow_time));
		// Reads the first entry of the merchant's "loans" array. The income is checked as the
		// string the form sent, not as a number.
		JsonObject loan = server.getStore().merchants.get("13900140001").getAsJsonArray("loans").get(0).getAsJsonObject();
		assertEquals("8000", loan.get("monthlyincome").getAsString());
		assertEquals("3个月", loan.get("cycle").getAsString());

		// The form's top-bar right text opens the borrow details screen.
		form.findViewById(R.id.topbarRightTv).performClick();
		BorrowDetailsActivity details = next(form, BorrowDetailsActivity.class);
		// the screen loads no records, so below its top bar it claims nothing about them
		assertEquals("", textBelowTheTopBar(details.findViewById(android.R.id.content)));
	}

	@Test
	public void aMerchantAppliesForCardsThroughFourStepsAndSeesWhatTheServerKept() {
		// realName is what the card screen later shows as the holder's name and what is stored as
		// cardholdername.
		addMerchant("13900140002").addProperty("realName", "王五");
		signIn("13900140002", "abc123");
		// Built with no intent, because this flow only needs the result screen's top-bar entry
		// into the four-step card application.
		BorrowResultActivity borrowResult = Robolectric.buildActivity(BorrowResultActivity.class).setup().get();
		borrowResult.findViewById(R.id.topbarRightTv).performClick();
		BusinessHandleActivity handle = next(borrowResult, BusinessHandleActivity.class);
		type(handle, R.id.medt_money, "5000");
		// Cycle option 1 ends up in the stored application as "2周".
		choose(handle, R.id.mcycle_ll, 1);
		handle.findViewById(R.id.mNextBtn).performClick();

		BusinessInfoActivity info = next(handle, BusinessInfoActivity.class);
		// Address option 1 is stored as housingcity "上海", and education option 2 as "本科".
		choose(info, R.id.rl_address, 1);
		choose(info, R.id.rl_education, 2);
		type(info, R.id.edt_address, "浦东新区1号");
		type(info, R.id.edt_email, "wang@example.com");
		info.findViewById(R.id.nextBtn).performClick();

		CompanyInfoActivity company = next(info, CompanyInfoActivity.class);
		type(company, R.id.company_name, "某公司");
		type(company, R.id.company_phonenum, "02188886666");
		type(company, R.id.edt_address, "徐汇区2号");
		type(company, R.id.relative_name, "王六");
		type(company, R.id.edt_relative_phonenum, "13800138000");
		// Picker indexes 0, 1 and 2 are stored as unitcity "北京", position "职员" and monthlyincome
		// "4000元~6000元".
		choose(company, R.id.rl_address, 0);
		choose(company, R.id.rl_position, 1);
		choose(company, R.id.rl_income, 2);
		company.findViewById(R.id.btn_next).performClick();

		BankCardInfoActivity cards = next(company, BankCardInfoActivity.class);
		assertEquals("王五", text(cards, R.id.tv_name));
		type(cards, R.id.medt_cardnum, "4111111111111111");
		// Bank option 1 is kept as the credit card bank "建设银行", and debit bank option 3 as "工商银行".
		choose(cards, R.id.mrl_openbank, 1);
		type(cards, R.id.medt_debit, "6222020200001235");
		choose(cards, R.id.mrl_debit_openbank, 3);
		cards.findViewById(R.id.mCheckBox).performClick();
		cards.findViewById(R.id.nextBtn).performClick();
		ApplyResultActivity result = next(cards, ApplyResultActivity.class);

		// The result screen's name field shows the login phone number, not the real name.
		assertEquals("13900140002", text(result, R.id.tv_name));
		assertEquals("4111111111111111", text(result, R.id.card_num));
		assertEquals("6222020200001235", text(result, R.id.debitNum));
		JsonObject kept = server.getStore().merchants.get("13900140002").getAsJsonArray("cardApplications").get(0).getAsJsonObject();
		// Each pair holds a stored key and its expected value. The key is also the assertion
		// message, so a failure names the field that differs.
		String[][] sent = { { "amount", "5000" }, { "cycle", "2周" }, { "housingcity", "上海" }, { "highesteducation", "本科" },
				{ "residentialfloor", "浦东新区1号" }, { "email", "wang@example.com" }, { "unitname", "某公司" },
				{ "unitcity", "北京" }, { "position", "职员" }, { "monthlyincome", "4000元~6000元" },
				{ "immediatefamilyphone", "13800138000" }, { "cardholdername", "王五" }, { "creditcardaccount", "建设银行" },
				{ "debitcardaccount", "工商银行" } };
		for (String[] field : sent) {
			assertEquals(field[0], field[1], kept.get(field[0]).getAsString());
		}
	}

	@Test
	public void eachFormShowsItsMessageOnABadValue() {
		// Built without sign-in. Every clickFor waits for one exact toast, so the order of the
		// steps below follows the order in which the form checks its fields.
		BorrowMoneyActivity loan = Robolectric.buildActivity(BorrowMoneyActivity.class).setup().get();
		// Differs from the accepted number only in its last digit, so only the card-number check
		// fails.
		type(loan, R.id.medt_cardnum, "4111111111111112");
		clickFor(loan, R.id.mNextBtn, "卡号不正确");
		type(loan, R.id.medt_cardnum, "4111111111111111");
		choose(loan, R.id.mrl_month, 0);
		type(loan, R.id.medt_income, "8000");
		type(loan, R.id.medt_money, "20000");
		clickFor(loan, R.id.mNextBtn, "请阅读并同意借款协议");

		// One empty bundle is shared by the three step screens, so each screen is started with
		// none of the earlier steps' data.
		Bundle extras = new Bundle();
		BusinessInfoActivity info = Robolectric.buildActivity(BusinessInfoActivity.class,
				new Intent().putExtras(extras)).setup().get();
		choose(info, R.id.rl_address, 0);
		choose(info, R.id.rl_education, 0);
		type(info, R.id.edt_address, "1号");
		type(info, R.id.edt_email, "wang@example");
		clickFor(info, R.id.nextBtn, "电子邮箱格式不正确");

		CompanyInfoActivity company = Robolectric.buildActivity(CompanyInfoActivity.class,
				new Intent().putExtras(extras)).setup().get();
		type(company, R.id.company_name, "某公司");
		type(company, R.id.company_phonenum, "02188886666");
		type(company, R.id.edt_address, "2号");
		type(company, R.id.relative_name, "王六");
		// Eleven digits long, yet rejected, while "13800138000" is accepted in the flow test.
		type(company, R.id.edt_relative_phonenum, "12345678901");
		clickFor(company, R.id.btn_next, "请输入正确的手机号");

		BankCardInfoActivity cards = Robolectric.buildActivity(BankCardInfoActivity.class,
				new Intent().putExtras(extras)).setup().get();
		// The steps fix one field at a time. This shows the order of checks: credit card number,
		// opening bank, debit number, then the service agreement.
		type(cards, R.id.medt_cardnum, "4111111111111112");
		clickFor(cards, R.id.nextBtn, "银行卡号有误");
		type(cards, R.id.medt_cardnum, "4111111111111111");
		clickFor(cards, R.id.nextBtn, "请选择开户银行");
		choose(cards, R.id.mrl_openbank, 0);
		type(cards, R.id.medt_debit, "6222020200001234");
		clickFor(cards, R.id.nextBtn, "银行卡号有误");
		type(cards, R.id.medt_debit, "6222020200001235");
		choose(cards, R.id.mrl_debit_openbank, 0);
		clickFor(cards, R.id.nextBtn, "请阅读并同意服务协议");
	}

	@Test
	public void theBillNotePageOpensWithItsAddress() {
		// The page address is built the same way as the app's POST_URL addresses, so the test
		// compares against exactly what the app would use.
		String url = ActionOfUrl.getUrl(ActionOfUrl.JsonAction.POST_URL, "agreement/FBZDSM000000.html");
		// isNeedHeader set to true is why the top bar is expected to be visible.
		Intent intent = new Intent().putExtra("web_url", url).putExtra("isNeedHeader", true);
		SimpleWebActivity page = Robolectric.buildActivity(SimpleWebActivity.class, intent).setup().get();

		// The shadow WebView remembers the last URL passed to it.
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.findViewById(R.id.topbar).getVisibility());
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Throws ClassCastException if the id is not a TextView. EditText qualifies, because it
	 * extends TextView.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** What the views read, leaving out the top bar */
	private static String textBelowTheTopBar(View view) {
		// Checked before the TextView case, so anything inside the top bar (its title, for
		// example) is left out, whatever its type.
		if (view instanceof TopBarView) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		String text = "";
		// The instanceof test in the condition makes any view that is neither a TextView nor a
		// ViewGroup add nothing. For example, a content view holding only the top bar and an empty
		// list reads as "".
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += textBelowTheTopBar(((ViewGroup) view).getChildAt(i));
		}
		return text;
	}

	/** Taps a row that opens the picker dialog and picks the option at index */
	private static void choose(Activity screen, int row, int index) {
		screen.findViewById(row).performClick();
		// The row's click has just opened the picker, so the latest dialog is that picker.
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
		// A real row view is passed as the clicked view, and the index is used both as position
		// and as id.
		options.performItemClick(options.getAdapter().getView(index, null, options), index, index);
	}

	private static void clickFor(Activity screen, int id, String toast) {
		screen.findViewById(id).performClick();
		waitForToast(toast);
	}

	private static <T extends Activity> T next(Activity screen, Class<T> type) {
		Intent intent = waitForNextActivity(screen);
		// Fails when the screen started some other activity, so a flow cannot quietly skip a step.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
