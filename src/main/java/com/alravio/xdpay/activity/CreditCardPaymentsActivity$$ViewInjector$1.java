package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Forwards clicks on the add view to CreditCardPaymentsActivity.add.
 */
class CreditCardPaymentsActivity$$ViewInjector$1 implements View.OnClickListener {
  private final CreditCardPaymentsActivity activity;

  CreditCardPaymentsActivity$$ViewInjector$1(CreditCardPaymentsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.add(view);
  }
}
