package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Sends clicks on the card type row to selectCardType.
 */
class AuthenticationBeforeActivity$$ViewInjector$4 implements android.view.View.OnClickListener {
  private final AuthenticationBeforeActivity activity;

  AuthenticationBeforeActivity$$ViewInjector$4(AuthenticationBeforeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.selectCardType();
  }
}
