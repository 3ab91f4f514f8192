package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Sends clicks on the next button to the validation in next().
 */
class AuthenticationBeforeActivity$$ViewInjector$3 implements android.view.View.OnClickListener {
  private final AuthenticationBeforeActivity activity;

  AuthenticationBeforeActivity$$ViewInjector$3(AuthenticationBeforeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.next();
  }
}
