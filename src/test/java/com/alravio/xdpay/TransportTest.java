/*
 * Exercises the app's secure transport directly against the in-process server in three cases: a
 * handshake followed by an encrypted captcha request, a packet whose signature was altered, and a
 * request on an expired session. The helpers run HandshakeAuth to completion and build a captcha
 * request through MyGson, which encrypts it with the session key. The tests then post that request
 * with HttpTask and decode the reply with MyGson. Each test checks the server's captcha store to
 * tell whether the action actually ran.
 */
package com.alravio.xdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alravio.xdpay.activity.HomeActivity;
import com.alravio.xdpay.activity.LoginActivity;
import com.alravio.xdpay.activity.RegisterActivity;
import com.alravio.xdpay.dialog.BaseDialog;
import com.alravio.xdpay.jsondto.CaptchaValidationRequestDTO;
import com.alravio.xdpay.jsondto.CaptchaValidationResponseDTO;
import com.alravio.xdpay.jsondto.HttpRequestDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.HHttp;
import com.alravio.xdpay.net.HttpTask;
import com.alravio.xdpay.utils.GlobalParams;
import com.alravio.xdpay.utils.HandshakeAuth;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The secure transport against the server stand-in: handshake, an encrypted and signed action,
 * and the two refusals DataPacketTools handles (a packet that does not match its session, an
 * expired session).
 */
public class TransportTest extends ScreenTestBase {

	/**
	 * Relative path of the captcha action, posted under JsonAction.POST_URL.
	 */
	static final String CAPTCHA = "pmsMessageAction/captchaValidation.action";

	/** Runs the app's handshake and waits for its listener: afterwards MyGson encrypts with the session key. */
	static void shakeHands(Activity activity) {
		boolean[] finished = new boolean[1];
		new HandshakeAuth(activity, () -> finished[0] = true).startHandshake(null);
		waitFor("handshake", () -> finished[0]);
	}

	/**
	 * Wraps a captcha request for the phone, with mark 1, as the requestData parameter; MyGson
	 * turns it into the encrypted, signed packet.
	 */
	static Map<String, String> captchaRequest(String phone) {
		CaptchaValidationRequestDTO dto = new CaptchaValidationRequestDTO();
		dto.setMobilePhone(phone);
		dto.setMark(1);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", MyGson.toJson(dto));
		return params;
	}

	@Test
	public void handshakeThenAnEncryptedActionGivesTheDecryptedReply() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Clearing serverRandom first means the non-null check below proves that this handshake
		// set it.
		GlobalParams.serverRandom = null;
		shakeHands(activity);
		assertNotNull(GlobalParams.serverRandom);
		assertNotNull(HHttp.sessionId);

		Map<String, String> params = captchaRequest("13900000031");
		// The phone must not appear in the parameter, which shows the body is encrypted. Likewise,
		// the raw reply must not contain the plain success message before MyGson decrypts it.
		assertFalse(params.get("requestData").contains("13900000031"));
		String reply = new HttpTask().post(ActionOfUrl.JsonAction.POST_URL, CAPTCHA, params);
		assertFalse(reply.contains("验证码已发送"));
		CaptchaValidationResponseDTO response = MyGson.fromJson(activity, reply, CaptchaValidationResponseDTO.class);

		assertEquals(Integer.valueOf(0), response.getRetCode());
		assertEquals("验证码已发送", response.getRetMessage());
		assertTrue(server.getStore().captchas.containsKey("13900000031"));
	}

	@Test
	public void aTamperedSignatureIsRefusedAndTheClientShakesHandsAgain() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shakeHands(activity);
		String session = HHttp.sessionId;
		Gson gson = new Gson();
		Map<String, String> params = captchaRequest("13900000032");
		// The packet envelope is plain JSON, so ordinary Gson can read it and rewrite its sign
		// field.
		HttpRequestDTO packet = gson.fromJson(params.get("requestData"), HttpRequestDTO.class);
		// The first two characters are replaced with 00, or with 11 when they already are 00, so
		// the signature always changes: a sign starting 00ab becomes 11ab.
		packet.setSign((packet.getSign().startsWith("00") ? "11" : "00") + packet.getSign().substring(2));
		params.put("requestData", gson.toJson(packet));
		String reply = new HttpTask().post(ActionOfUrl.JsonAction.POST_URL, CAPTCHA, params);

		// The refused packet decodes to null and shows the network-error toast, and the captcha is
		// never stored.
		assertNull(MyGson.fromJson(activity, reply, CaptchaValidationResponseDTO.class));
		assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		assertFalse(server.getStore().captchas.containsKey("13900000032"));
		// HHttp saw sessionState 0 and shook hands again: the next request goes through on the new session
		assertNotEquals(session, HHttp.sessionId);
		reply = new HttpTask().post(ActionOfUrl.JsonAction.POST_URL, CAPTCHA, captchaRequest("13900000032"));
		assertEquals(Integer.valueOf(0), MyGson.fromJson(activity, reply, CaptchaValidationResponseDTO.class).getRetCode());
	}

	@Test
	public void anExpiredSessionAsksToSignInAgainAndGoesToLogin() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GlobalParams.sessionExpiredAlertEnabled = true;
		try {
			RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
			shakeHands(register);
			// The sessions are expired after the handshake, so the request from the captcha button
			// is the one that meets the expired session.
			server.expireSessions();
			((EditText) register.findViewById(R.id.et_phone)).setText("13900000033");
			register.findViewById(R.id.right_btn).performClick();
			waitFor("re-login dialog", () -> ShadowDialog.getLatestDialog() instanceof BaseDialog);

			BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
			assertEquals("会话失效，请重新登录", ((TextView) dialog.findViewById(R.id.dialog_msg_view)).getText().toString());
			// Confirming the dialog opens the login screen, finishes both the register and home
			// screens, and switches the alert flag off.
			dialog.findViewById(R.id.dialog_positive_button).performClick();
			Intent next = shadowOf(register).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(register.isFinishing());
			assertTrue(home.isFinishing());
			assertFalse(GlobalParams.sessionExpiredAlertEnabled);
			assertFalse(server.getStore().captchas.containsKey("13900000033"));
		} finally {
			// Switching the flag off even when the test fails keeps later tests from seeing the
			// dialog.
			GlobalParams.sessionExpiredAlertEnabled = false;
		}
	}
}
