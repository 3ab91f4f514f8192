package com.alravio.xdpay.activity;

import android.view.View;

class PersonalInfoActivity$$ViewInjector$3 implements View.OnClickListener {
  private final PersonalInfoActivity activity;

  PersonalInfoActivity$$ViewInjector$3(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    // Routes a tap on the authentication row to authentication.
    activity.authentication();
  }
}
