package com.alravio.xdpay.activity;

import android.view.View;

class PersonalInfoActivity$$ViewInjector$1 implements View.OnClickListener {
    private final PersonalInfoActivity activity;

    PersonalInfoActivity$$ViewInjector$1(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Routes a tap on the password row to updataPsw.
        activity.updataPsw();
    }
}
