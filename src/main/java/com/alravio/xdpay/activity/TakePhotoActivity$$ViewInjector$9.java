package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click on photo_fore goes to photo_four along with the clicked view.
 */
class TakePhotoActivity$$ViewInjector$9 implements View.OnClickListener {
  private final TakePhotoActivity activity;

  TakePhotoActivity$$ViewInjector$9(TakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.photo_four(view);
  }
}
