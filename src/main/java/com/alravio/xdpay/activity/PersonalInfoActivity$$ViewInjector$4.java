package com.alravio.xdpay.activity;

import android.view.View;

class PersonalInfoActivity$$ViewInjector$4 implements View.OnClickListener {
  private final PersonalInfoActivity activity;

  PersonalInfoActivity$$ViewInjector$4(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    // Routes a tap on the device row to pos.
    activity.pos();
  }
}
