package com.alravio.xdpay.activity;

import android.view.View;

class AddCashierFirstActivity$$ViewInjector$1
  implements View.OnClickListener
{
  private final AddCashierFirstActivity target;

  AddCashierFirstActivity$$ViewInjector$1(AddCashierFirstActivity activity)
  {
    this.target = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.target.onLoginClicked(view);
  }
}
