package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Forwards clicks on the ordinary label to the activity's commonClick method.
 */
class DrawingsDetailActivity$$ViewInjector$3
  implements View.OnClickListener
{
  private final DrawingsDetailActivity activity;

  DrawingsDetailActivity$$ViewInjector$3(DrawingsDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.commonClick();
  }
}
