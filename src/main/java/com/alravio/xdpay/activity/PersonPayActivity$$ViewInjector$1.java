package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Sends clicks on the reason row to showReasonDialog.
 */
class PersonPayActivity$$ViewInjector$1 implements View.OnClickListener  {

    private final PersonPayActivity activity;

    PersonPayActivity$$ViewInjector$1(PersonPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showReasonDialog();
    }
}
