package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Forwards clicks on the express label to the activity's superClick method.
 */
class DrawingsDetailActivity$$ViewInjector$2
  implements View.OnClickListener
{
  private final DrawingsDetailActivity activity;

  DrawingsDetailActivity$$ViewInjector$2(DrawingsDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.superClick();
  }
}
