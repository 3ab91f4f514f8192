package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Sends clicks on the area row to showAreaDialog.
 */
class AuthenticationBeforeActivity$$ViewInjector$1 implements android.view.View.OnClickListener {
  private final AuthenticationBeforeActivity activity;

  AuthenticationBeforeActivity$$ViewInjector$1(AuthenticationBeforeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showAreaDialog();
  }
}
