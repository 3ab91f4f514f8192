package com.alravio.xdpay.widget;

import android.view.View;

class AreaDialog$$ViewInjector$1 implements View.OnClickListener {
    AreaDialog$$ViewInjector$1(final AreaDialog dialog) {
      this.dialog = dialog;
    }

    private final AreaDialog dialog;

  @Override
  public void onClick(
    View view) {
    dialog.sure();

  }
}
