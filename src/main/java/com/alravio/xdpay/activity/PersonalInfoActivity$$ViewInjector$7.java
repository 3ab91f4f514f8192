package com.alravio.xdpay.activity;

import android.view.View;

class PersonalInfoActivity$$ViewInjector$7 implements View.OnClickListener {
  private final PersonalInfoActivity activity;

  PersonalInfoActivity$$ViewInjector$7(PersonalInfoActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    // Passes the tapped view on so the popup anchors to it.
    activity.exit(view);
  }
}
