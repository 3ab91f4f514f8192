package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Preview click listener; each tap asks the preview to autofocus.
 */
class CameraActivity$$ViewInjector$1
        implements View.OnClickListener {
    private final CameraActivity activity;

    CameraActivity$$ViewInjector$1(CameraActivity target) {
		activity  = target;
	}

    @Override
    public void onClick(View view) {
        this.activity.onPreviewClicked();
    }
}
