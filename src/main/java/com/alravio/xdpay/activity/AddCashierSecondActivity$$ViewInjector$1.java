package com.alravio.xdpay.activity;

import android.view.View;

class AddCashierSecondActivity$$ViewInjector$1
  implements View.OnClickListener
{
  private final AddCashierSecondActivity target;

  AddCashierSecondActivity$$ViewInjector$1(AddCashierSecondActivity activity)
  {
    this.target = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.target.onRegisterClicked(view);
  }
}
