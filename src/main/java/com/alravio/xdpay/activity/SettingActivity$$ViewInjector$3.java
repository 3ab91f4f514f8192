package com.alravio.xdpay.activity;

import android.view.View;

class SettingActivity$$ViewInjector$3 implements View.OnClickListener {

    private final SettingActivity activity;

    SettingActivity$$ViewInjector$3(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tap on the about row opens the about page.
        activity.openAbout();
    }
}
