package com.alravio.xdpay.activity;

import android.view.View;

class PersonalInfoActivity$$ViewInjector$6 implements View.OnClickListener {
  private final PersonalInfoActivity activity;

  PersonalInfoActivity$$ViewInjector$6(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    // Routes a tap on the cashier entry to gotoMyCashier.
    activity.gotoMyCashier();
  }
}
