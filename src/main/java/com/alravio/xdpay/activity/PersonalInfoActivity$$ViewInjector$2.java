package com.alravio.xdpay.activity;

import android.view.View;

class PersonalInfoActivity$$ViewInjector$2 implements View.OnClickListener {
  private final PersonalInfoActivity activity;

  PersonalInfoActivity$$ViewInjector$2(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    // Routes a tap on the bill row to mybill.
    activity.mybill();
  }
}
