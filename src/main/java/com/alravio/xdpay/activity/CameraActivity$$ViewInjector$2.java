package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Shutter listener; passes the clicked view so the activity can disable it.
 */
class CameraActivity$$ViewInjector$2
        implements View.OnClickListener {
    private final CameraActivity activity;

    CameraActivity$$ViewInjector$2(CameraActivity target) {
		activity  = target;
	}

    @Override
    public void onClick(View view) {
        this.activity.onTakePhotoClicked(view);
    }
}
