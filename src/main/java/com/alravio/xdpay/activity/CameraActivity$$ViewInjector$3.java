package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Switch button listener; forwards clicks to onChangeCameraClicked, which calls switchCamera.
 */
class CameraActivity$$ViewInjector$3
        implements View.OnClickListener {
    private final CameraActivity activity;

    CameraActivity$$ViewInjector$3(CameraActivity target) {
		activity  = target;
	}

    @Override
    public void onClick(View view) {
        this.activity.onChangeCameraClicked(view);
    }
}
