package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click on photo_one goes to photo_one along with the clicked view.
 */
class TakePhotoActivity$$ViewInjector$4 implements View.OnClickListener {
  private final TakePhotoActivity activity;

  TakePhotoActivity$$ViewInjector$4(TakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.photo_one(view);
  }
}
