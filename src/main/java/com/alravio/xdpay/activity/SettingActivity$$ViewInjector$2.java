package com.alravio.xdpay.activity;

import android.view.View;

class SettingActivity$$ViewInjector$2 implements View.OnClickListener {

    private final SettingActivity activity;

    SettingActivity$$ViewInjector$2(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tap on the phone row opens the dialer.
        activity.callPhone();
    }
}
