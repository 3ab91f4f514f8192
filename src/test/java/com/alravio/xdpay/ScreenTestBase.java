package com.alravio.xdpay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.alravio.xdpay.activity.LoginActivity;
import com.alravio.xdpay.activity.PayHomeActivity;
import com.alravio.xdpay.utils.FinalString;
import com.alravio.xdpay.utils.HandshakeAuth;
import com.alravio.xdpay.utils.MyMd5;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the server stand-in in-process for a test class and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	protected static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start(0);
		System.setProperty("xdpay.server", server.getBaseUrl());
	}

	private static StandInServer shaken;

	/** As the launcher does, shakes hands with this class's server before the first request */
	@Before
	public void shakeHands() {
		if (shaken != server) {
			boolean[] done = new boolean[1];
			new HandshakeAuth(null, () -> done[0] = true).startHandshake(null);
			waitFor("handshake", () -> done[0]);
			shaken = server;
		}
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.setProperty("xdpay.server", "http://localhost:9/");
	}

	/** A merchant the stand-in knows, with the login password "abc123" */
	protected static JsonObject addMerchant(String phone) {
		JsonObject merchant = new JsonObject();
		merchant.addProperty("mobilePhone", phone);
		merchant.addProperty("loginPwd", MyMd5.md5("abc123"));
		merchant.addProperty("userName", phone);
		merchant.addProperty("attestationSign", "0");
		merchant.addProperty("roleFlag", 0);
		server.getStore().merchants.put(phone, merchant);
		return merchant;
	}

	/** Signs in on the login screen as the user would; returns the intent of the home screen */
	protected static Intent signIn(String phone, String password) {
		return signIn(phone, password, false);
	}

	/** The same, with 自动登录 checked or not */
	protected static Intent signIn(String phone, String password, boolean autoLogin) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) login.findViewById(R.id.cb_auto_login)).setChecked(autoLogin);
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_pwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return waitForNextActivity(login);
	}

	/** Taps a service of the home grid; returns the intent of the service's first screen */
	protected static Intent openService(String businessCode) {
		PayHomeActivity home = Robolectric.buildActivity(PayHomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) home.findViewById(R.id.gv_service);
		int position = Arrays.asList(FinalString.serviceCodes).indexOf(businessCode);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return waitForNextActivity(home);
	}

	/** Runs the main looper until the condition holds: requests run on background threads. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The next screen the activity started, after waiting for it */
	protected static Intent waitForNextActivity(Activity activity) {
		Intent[] next = new Intent[1];
		waitFor("next screen of " + activity.getClass().getSimpleName(),
				() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}
}
