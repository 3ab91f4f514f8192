package com.alravio.xdpay.activity;

import android.view.View;

class AddCreditCardPaymentsActivity$$ViewInjector$2 implements View.OnClickListener {
  private final AddCreditCardPaymentsActivity activity;

  AddCreditCardPaymentsActivity$$ViewInjector$2(AddCreditCardPaymentsActivity activity) {
    this.activity = activity;
  }

  /**
   * Forwards taps on the raw-id view to cardNameList, which opens the bank list.
   */
  @Override public void onClick(View view) {
    activity.cardNameList();
  }
}
