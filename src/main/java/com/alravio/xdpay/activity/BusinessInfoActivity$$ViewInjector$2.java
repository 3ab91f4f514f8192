package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click listener for the next button; runs the activity's checks and navigation.
 */
class BusinessInfoActivity$$ViewInjector$2
        implements View.OnClickListener {
    private final BusinessInfoActivity activity;

    BusinessInfoActivity$$ViewInjector$2(BusinessInfoActivity target) {
		activity  = target;
	}

    @Override
    public void onClick(View view) {
        this.activity.next();
    }
}
