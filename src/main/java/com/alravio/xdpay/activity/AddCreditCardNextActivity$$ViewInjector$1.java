package com.alravio.xdpay.activity;

import android.view.View;

class AddCreditCardNextActivity$$ViewInjector$1 implements View.OnClickListener {
  private final AddCreditCardNextActivity activity;

  AddCreditCardNextActivity$$ViewInjector$1(AddCreditCardNextActivity activity) {
    this.activity = activity;
  }

  /**
   * Forwards taps on the next button to next(), which checks the amount.
   */
  @Override public void onClick(View view) {
    activity.next();
  }
}
