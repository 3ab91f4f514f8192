package com.alravio.xdpay.activity;

import android.os.Bundle;

import com.alravio.xdpay.utils.HandshakeAuth;
import com.alravio.xdpay.utils.HandshakeAuth$HandshakeAuthListener;
import com.alravio.xdpay.utils.UpdateApk;

/**
 * 启动页：握手、检查升级，然后进入登录页或首页
 */
public class SplashActivity extends BaseActivity implements HandshakeAuth$HandshakeAuthListener {

	private UpdateApk updateApk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateApk = new UpdateApk(this, true);
		new HandshakeAuth(this, this).startHandshake(handler);
	}

	@Override
	public void onHandshakeFinished() {
		updateApk.checkUpdate(handler);
	}
}
