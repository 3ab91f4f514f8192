package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Sends clicks on the bank row to openCardNameList, which awaits a result.
 */
class AuthenticationBeforeActivity$$ViewInjector$2 implements android.view.View.OnClickListener {
  private final AuthenticationBeforeActivity activity;

  AuthenticationBeforeActivity$$ViewInjector$2(AuthenticationBeforeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.openCardNameList();
  }
}
