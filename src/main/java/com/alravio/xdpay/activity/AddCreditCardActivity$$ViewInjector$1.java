package com.alravio.xdpay.activity;

import android.view.View;

class AddCreditCardActivity$$ViewInjector$1 implements View.OnClickListener {
  private final AddCreditCardActivity activity;

  AddCreditCardActivity$$ViewInjector$1(AddCreditCardActivity activity) {
    this.activity = activity;
  }

  /**
   * Forwards taps on the bank row to cardNameList, which opens the bank list.
   */
  @Override public void onClick(View view) {
    activity.cardNameList();
  }
}
