/*
 * Drives the app's first screens through Robolectric against the in-process server that
 * ScreenTestBase starts: the launcher's routing, registration and sign-in, login checks, the home
 * tabs, the service grid, settings and the expired-session dialog. The tests share that server's
 * store and static app state such as GlobalParams and BuildConfig. Several of them seed merchants
 * under their own phone numbers and restore flags or versions in finally blocks so later tests are
 * not affected. Each flow presses real views, then uses waitFor to pump the main looper until a
 * background reply lands, and reads the next screen from the shadow's queue of started activities.
 */
package com.alravio.xdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alravio.xdpay.activity.AboutOursActivity;
import com.alravio.xdpay.dialog.BaseDialog;
import com.alravio.xdpay.activity.FeedBackActivity;
import com.alravio.xdpay.activity.HomeActivity;
import com.alravio.xdpay.activity.LoginActivity;
import com.alravio.xdpay.activity.MyEquipmentActivity;
import com.alravio.xdpay.activity.PayHomeActivity;
import com.alravio.xdpay.activity.RegisterActivity;
import com.alravio.xdpay.activity.SettingActivity;
import com.alravio.xdpay.activity.SplashActivity;
import com.alravio.xdpay.jsondto.QueryBusinessInfoResponseDTO;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.utils.FinalString;
import com.alravio.xdpay.utils.GlobalParams;
import com.alravio.xdpay.utils.HandshakeAuth;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, log in, register, home with its tabs and the service grid, settings */
public class StartTest extends ScreenTestBase {

	@Test
	public void launcherShakesHandsChecksTheVersionAndOpensLoginOrSignsInByItself() {
		// With auto-login off in the saved preferences, the launcher must route to the login
		// screen; without this, a login saved by an earlier test could send it straight home.
		RuntimeEnvironment.getApplication().getSharedPreferences("login.preferences", 0).edit()
				.putBoolean("is_auto_login", false).commit();
		Intent next = waitForNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		// Signed in with 自动登录 checked, the next start (a new process, a new session) signs in by itself
		JsonObject reader = new JsonObject();
		// One bound reader is attached to the merchant, so the equipment list below has exactly
		// one row to wait for.
		reader.addProperty("deviceNo", "WP30000000000789");
		reader.addProperty("deviceName", "WisePad M368");
		reader.addProperty("deviceType", "2");
		JsonArray readers = new JsonArray();
		readers.add(reader);
		addMerchant("13900000005").add("devices", readers);
		signIn("13900000005", "abc123", true);
		// Clearing the held phone and the alert flag mimics a fresh process, so reaching the home
		// screen shows the launcher signed in from the saved auto-login data rather than from
		// leftover memory.
		BuildConfig.mobilePhone = "";
		GlobalParams.sessionExpiredAlertEnabled = false;
		next = waitForNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		MyEquipmentActivity mine = Robolectric.buildActivity(MyEquipmentActivity.class).setup().get();
		ListView list = (ListView) mine.findViewById(R.id.mListView);
		waitFor("the bound reader", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		try {
			// Expiring every server session makes the next equipment request fail, and the app
			// answers that failure with its re-login dialog.
			server.expireSessions();
			Robolectric.buildActivity(MyEquipmentActivity.class).setup();
			waitFor("re-login dialog", () -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
			assertEquals("会话失效，请重新登录", ((TextView) ShadowDialog.getLatestDialog()
					.findViewById(R.id.dialog_msg_view)).getText().toString());
		} finally {
			// ScreenTestBase shakes hands only once per server, so a new handshake is needed after
			// the sessions were expired; without it, later tests in this class would run on a dead
			// session. The alert flag is switched off again for the same reason.
			boolean[] shaken = new boolean[1];
			new HandshakeAuth(null, () -> shaken[0] = true).startHandshake(null);
			waitFor("a new session", () -> shaken[0]);
			GlobalParams.sessionExpiredAlertEnabled = false;
		}
	}

	@Test
	public void aNewerVersionShowsTheUpdateDialog() {
		// Publishing 1.1 as the newest version makes the launcher's version check show the update
		// dialog. The finally block restores 1.0, which the about screen in the settings test also
		// expects.
		server.getStore().setNewestVersion("2", "1.1", "0", "修复问题");
		try {
			Robolectric.buildActivity(SplashActivity.class).setup();
			waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
		} finally {
			server.getStore().setNewestVersion("1", "1.0", "0", "");
		}
	}

	@Test
	public void aNewMerchantRegistersThenSignsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The top bar's right text opens registration, and its intent is replayed to build the
		// register screen.
		login.findViewById(R.id.topbarRightTv).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
		assertEquals("商户注册", ((TextView) register.findViewById(R.id.titleText)).getText().toString());
		((EditText) register.findViewById(R.id.et_phone)).setText("13900000002");
		register.findViewById(R.id.right_btn).performClick();
		// The captcha is read from the server store once it appears, so the test needs no message
		// delivery.
		waitFor("captcha", () -> server.getStore().captchas.containsKey("13900000002"));
		((EditText) register.findViewById(R.id.et_check)).setText(server.getStore().captchas.get("13900000002"));
		((EditText) register.findViewById(R.id.et_pwd)).setText("abc123");
		((EditText) register.findViewById(R.id.et_repwd)).setText("abc123");
		register.findViewById(R.id.btn_next).performClick();
		// The register screen finishing is the sign of a successful registration that the test
		// waits on.
		waitFor("registered", register::isFinishing);

		Intent home = signIn("13900000002", "abc123");
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// A successful sign-in saves the phone under login_phone and also keeps it in
		// BuildConfig.mobilePhone.
		assertEquals("13900000002", RuntimeEnvironment.getApplication()
				.getSharedPreferences("login.preferences", 0).getString("login_phone", null));
		assertEquals("13900000002", BuildConfig.mobilePhone);
	}

	@Test
	public void loginRefusesAnInvalidPhoneAndAWrongPassword() {
		addMerchant("13900000003");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_phone)).setText("1390000");
		// Both of these checks fail before any request is made, so the toast is there at once.
		// Only the wrong password needs waitForToast, because its refusal comes back from the
		// server.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.error_invalid_phone), ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.et_phone)).setText("13900000003");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.et_pwd)).setText("wrong1");
		login.findViewById(R.id.btn_login).performClick();
		waitForToast("手机号或密码错误");
		// A refused login keeps the login screen open.
		assertFalse(login.isFinishing());
	}

	@Test
	public void homeHoldsTheTabRootsWithoutBackButtons() {
		// Creating HomeActivity makes it BuildConfig.mainActivity.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(home, BuildConfig.mainActivity);
		TabHost tabs = home.getTabHost();
		for (int title : new int[] { R.string.payment, R.string.my_bill, R.string.BindingCard, R.string.personal_info,
				R.string.setting }) {
			// Each tab's content intent is built as a real activity. Every tab root except the
			// bill screen must hide the back area of its top bar.
			Intent intent = shadowOf(shadowOf(tabs).getSpecByTag(home.getString(title))).getContentAsIntent();
			// The raw Class cast lets the runtime class from classOf satisfy the Activity type
			// bound of buildActivity.
			Activity root = (Activity) Robolectric.buildActivity((Class) classOf(intent), intent).setup().get();
			if (title != R.string.my_bill) {
				assertEquals(root.getClass().getSimpleName(), View.GONE,
						root.findViewById(R.id.topbarLeftLinearlayout).getVisibility());
			}
		}
	}

	@Test
	public void theGridOpensEachServiceWithItsFees() {
		// Screens and codes are matched by index: openService taps the grid cell at the code's
		// position in FinalString.serviceCodes and returns the intent that cell starts.
		String[] screens = { "ReceivablesActivity", "PersonPayActivity", "CreditCardPaymentsActivity",
				"MobilePhoneRechargeActivity", "RefuelingCardRechargeActivity", "WaterCoalActivity",
				"WechatPublicActivity" };
		String[] codes = { "X001", "X002", "X003", "X004", "X005", "X008", "X999" };
		for (int i = 0; i < codes.length; i++) {
			Intent service = openService(codes[i]);
			assertTrue(service.getComponent().getClassName().endsWith(screens[i]));
			assertEquals(codes[i], service.getStringExtra("business_code"));
			// Every service except the last carries its fee limits as fee_info; the last one,
			// X999, passes wechatData instead.
			if (i < codes.length - 1) {
				assertNotNull(((QueryBusinessInfoResponseDTO) service.getSerializableExtra("fee_info")).getTranMaxAmt());
			} else {
				assertNotNull(service.getSerializableExtra("wechatData"));
			}
		}
		PayHomeActivity home = Robolectric.buildActivity(PayHomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) home.findViewById(R.id.gv_service);
		int express = java.util.Arrays.asList(FinalString.serviceCodes).indexOf("X006");
		// X006 is tapped with no view; the grid answers with the not-open toast.
		grid.performItemClick(null, express, express);
		assertEquals(home.getString(R.string.service_not_open), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsSendFeedbackShowTheVersionAndLogOut() {
		addMerchant("13900000004");
		// Signing in first ties the feedback below to this merchant's record in the store.
		signIn("13900000004", "abc123", true);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.about_feedback).performClick();
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		((EditText) feedback.findViewById(R.id.et_opinion)).setText("很好用");
		feedback.findViewById(R.id.btn_submit).performClick();
		waitFor("feedback sent", feedback::isFinishing);
		// The server stores each feedback text in a feedbacks array on the merchant, so a single
		// submission reads back as a one-element JSON array.
		assertEquals("[\"很好用\"]", String.valueOf(server.getStore().merchants.get("13900000004").get("feedbacks")));

		settings.findViewById(R.id.about_app).performClick();
		AboutOursActivity about = Robolectric.buildActivity(AboutOursActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		assertTrue(((android.widget.TextView) about.findViewById(R.id.tv_version)).getText().toString().endsWith("1.0"));

		settings.findViewById(R.id.btn_exit).performClick();
		// Logging out asks for confirmation in a popup window; its confirm button starts the login
		// screen and finishes the settings screen.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_button).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
		// Logged out, the next start asks to sign in
		Intent next = waitForNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aRequestOutsideASignedInSessionAsksToSignInAgain() {
		// The home screen is built so the test can check that confirming the dialog finishes it
		// too.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		boolean[] shaken = new boolean[1];
		// A new handshake gives a session that is not signed in, so the feedback request below is
		// refused.
		new HandshakeAuth(null, () -> shaken[0] = true).startHandshake(null);
		waitFor("a new session", () -> shaken[0]);
		// The flag is switched on before the request; confirming the dialog switches it off, as
		// the last assertion checks.
		GlobalParams.sessionExpiredAlertEnabled = true;
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.et_opinion)).setText("很好用");
		feedback.findViewById(R.id.btn_submit).performClick();
		waitFor("re-login dialog", () -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
		assertFalse(GlobalParams.sessionExpiredAlertEnabled);
	}

	/**
	 * Loads the activity class that an intent names. A missing class becomes an AssertionError,
	 * because the checked exception cannot leave this method.
	 */
	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
