package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click on take_photo_fore goes to takePicFore, and the view is dropped.
 */
class TakePhotoActivity$$ViewInjector$11 implements View.OnClickListener {
  private final TakePhotoActivity activity;

  TakePhotoActivity$$ViewInjector$11(TakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.takePicFore();
  }
}
