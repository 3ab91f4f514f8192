package com.alravio.xdpay.activity;

import android.view.View;

class AddCreditCardPaymentsActivity$$ViewInjector$1 implements View.OnClickListener {
  private final AddCreditCardPaymentsActivity activity;

  AddCreditCardPaymentsActivity$$ViewInjector$1(AddCreditCardPaymentsActivity activity) {
    this.activity = activity;
  }

  /**
   * Forwards taps on mBtnNext to next(), which checks all three fields before submitting.
   */
  @Override public void onClick(View view) {
    activity.next();
  }
}
