package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Forwards clicks on the next button to CreditCardPaymentsInputActivity.next.
 */
class CreditCardPaymentsInputActivity$$ViewInjector$1 implements View.OnClickListener {
  private final CreditCardPaymentsInputActivity activity;

  CreditCardPaymentsInputActivity$$ViewInjector$1(CreditCardPaymentsInputActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.next();
  }
}
