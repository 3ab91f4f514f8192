/*
 * Runs the start-up chain: the handshake first, then the update check once onHandshakeFinished is
 * called, and finally the login reply that the auto-login start posts through this activity.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;

import com.alravio.xdpay.utils.HandshakeAuth;
import com.alravio.xdpay.utils.HandshakeAuth$HandshakeAuthListener;
import com.alravio.xdpay.utils.UpdateApk;

/**
 * 启动页：握手、检查升级，然后进入登录页，或自动登录后进入首页
 */
public class SplashActivity extends BaseActivity implements HandshakeAuth$HandshakeAuthListener {

	private UpdateApk updateApk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built before the handshake begins, so it is ready when onHandshakeFinished calls it.
		updateApk = new UpdateApk(this, true);
		new HandshakeAuth(this, this).startHandshake(handler);
	}

	@Override
	public void onHandshakeFinished() {
		updateApk.checkUpdate(handler);
	}

	/** The reply of the auto-login start's login request (UpdateApk.goHome): home, or the login screen */
	@Override
	protected void handleResponse(String result, int requestType) {
		String phone = getSharedPreferences("login.preferences", MODE_PRIVATE).getString("login_phone", "");
		// On success signIn has already opened home and finished this activity.
		if (!LoginActivity.signIn(this, phone, result)) {
			openActivity(LoginActivity.class);
			finish();
		}
	}
}
