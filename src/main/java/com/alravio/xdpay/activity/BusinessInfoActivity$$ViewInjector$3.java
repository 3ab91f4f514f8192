package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click listener for the education row; every click opens the education picker.
 */
class BusinessInfoActivity$$ViewInjector$3
        implements View.OnClickListener {
    private final BusinessInfoActivity activity;

    BusinessInfoActivity$$ViewInjector$3(BusinessInfoActivity target) {
		activity  = target;
	}

    @Override
    public void onClick(View view) {
        this.activity.showEducationPicker();
    }
}
