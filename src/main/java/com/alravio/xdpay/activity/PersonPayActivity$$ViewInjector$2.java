package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Sends clicks on the address book button to pickContact.
 */
class PersonPayActivity$$ViewInjector$2 implements View.OnClickListener  {

    private final PersonPayActivity activity;

    PersonPayActivity$$ViewInjector$2(PersonPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pickContact();
    }
}
