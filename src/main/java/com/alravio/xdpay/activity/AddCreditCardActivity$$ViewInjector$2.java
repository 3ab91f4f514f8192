package com.alravio.xdpay.activity;

import android.view.View;

class AddCreditCardActivity$$ViewInjector$2 implements View.OnClickListener {
  private final AddCreditCardActivity activity;

  AddCreditCardActivity$$ViewInjector$2(AddCreditCardActivity activity) {
    this.activity = activity;
  }

  /**
   * Forwards taps on the next button to next(), which validates and then submits.
   */
  @Override public void onClick(View view) {
    activity.next();
  }
}
