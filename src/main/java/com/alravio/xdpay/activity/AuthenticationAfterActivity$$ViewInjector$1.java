package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click listener for the refusal row that forwards to reAuth.
 */
class AuthenticationAfterActivity$$ViewInjector$1 implements View.OnClickListener {

	private final AuthenticationAfterActivity activity;

	AuthenticationAfterActivity$$ViewInjector$1(
			AuthenticationAfterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View views) {
		activity.reAuth(views);
	}
}
