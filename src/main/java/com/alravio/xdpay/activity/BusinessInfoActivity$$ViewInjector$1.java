package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click listener for the address row; every click opens the city picker.
 */
class BusinessInfoActivity$$ViewInjector$1
        implements View.OnClickListener {
    private final BusinessInfoActivity activity;

    BusinessInfoActivity$$ViewInjector$1(BusinessInfoActivity target) {
		activity  = target;
	}

    @Override
    public void onClick(View view) {
        this.activity.showAddressPicker();
    }
}
