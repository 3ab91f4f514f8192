package com.alravio.xdpay.activity;

import android.view.View;

class PersonalInfoActivity$$ViewInjector$5 implements View.OnClickListener {
  private final PersonalInfoActivity activity;

  PersonalInfoActivity$$ViewInjector$5(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    // Routes a tap on the withdrawal row to drawing.
    activity.drawing();
  }
}
