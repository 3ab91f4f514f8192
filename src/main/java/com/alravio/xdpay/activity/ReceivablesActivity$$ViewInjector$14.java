package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Forwards clicks on btn_dot to the activity's shared onClick dispatcher.
 */
class ReceivablesActivity$$ViewInjector$14 implements View.OnClickListener {
  private final ReceivablesActivity activity;

  ReceivablesActivity$$ViewInjector$14(ReceivablesActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    activity.onClick(view);
  }
}
