package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click on take_photo_five goes to takePicFive, and the view is dropped.
 */
class TakePhotoActivity$$ViewInjector$6 implements View.OnClickListener {
  private final TakePhotoActivity activity;

  TakePhotoActivity$$ViewInjector$6(TakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.takePicFive();
  }
}
