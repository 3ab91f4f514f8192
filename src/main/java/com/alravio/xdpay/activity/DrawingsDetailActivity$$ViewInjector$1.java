package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Forwards clicks on the next button to the activity's next method.
 */
class DrawingsDetailActivity$$ViewInjector$1
  implements View.OnClickListener
{
  private final DrawingsDetailActivity activity;

  DrawingsDetailActivity$$ViewInjector$1(DrawingsDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.next();
  }
}
