package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Back button listener; closes the capture screen without setting any result.
 */
class CameraActivity$$ViewInjector$4
        implements View.OnClickListener {
    private final CameraActivity activity;

    CameraActivity$$ViewInjector$4(CameraActivity target) {
		activity  = target;
	}

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
