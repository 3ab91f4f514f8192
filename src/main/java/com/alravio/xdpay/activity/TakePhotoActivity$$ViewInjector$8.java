package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click on take_photo_six goes to takePicSix, and the view is dropped.
 */
class TakePhotoActivity$$ViewInjector$8 implements View.OnClickListener {
  private final TakePhotoActivity activity;

  TakePhotoActivity$$ViewInjector$8(TakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.takePicSix();
  }
}
