package com.alravio.xdpay.activity;

import android.view.View;

class SettingActivity$$ViewInjector$1 implements View.OnClickListener {

    private final SettingActivity activity;

    SettingActivity$$ViewInjector$1(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tap on the feedback row opens the feedback page.
        activity.openFeedback();
    }
}
