package com.alravio.xdpay.activity;

import android.view.View;

class AddCreditCardActivity$$ViewInjector$3 implements View.OnClickListener {
  private final AddCreditCardActivity activity;

  AddCreditCardActivity$$ViewInjector$3(AddCreditCardActivity activity) {
    this.activity = activity;
  }

  /**
   * Forwards taps on the area row to showAreaDialog to pick province and city.
   */
  @Override public void onClick(View view) {
    activity.showAreaDialog();
  }
}
