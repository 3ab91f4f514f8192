package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Sends clicks on the next button to next, with the clicked view.
 */
class PersonPayActivity$$ViewInjector$3 implements View.OnClickListener  {

    private final PersonPayActivity activity;

    PersonPayActivity$$ViewInjector$3(PersonPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.next(view);
    }
}
