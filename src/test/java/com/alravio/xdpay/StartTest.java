package com.alravio.xdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.alravio.xdpay.activity.HomeActivity;
import com.alravio.xdpay.activity.LoginActivity;
import com.alravio.xdpay.activity.ReceivablesActivity;
import com.alravio.xdpay.activity.SplashActivity;
import com.alravio.xdpay.jsondto.QueryBusinessInfoResponseDTO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends ScreenTestBase {

	@Test
	public void launcherShakesHandsChecksTheVersionAndOpensLogin() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = waitForNextActivity(splash);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aNewerVersionShowsTheUpdateDialog() {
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
	public void signInOpensHomeAndTheGridOpensAServiceWithItsFees() {
		addMerchant("13900000001");
		Intent home = signIn("13900000001", "abc123");
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		Intent service = openService("X001");
		assertEquals(ReceivablesActivity.class.getName(), service.getComponent().getClassName());
		QueryBusinessInfoResponseDTO fee = (QueryBusinessInfoResponseDTO) service.getSerializableExtra("fee_info");
		assertNotNull(fee.getTranMaxAmt());
	}
}
