package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click on take_photo_three goes to takePicThree, and the view is dropped.
 */
class TakePhotoActivity$$ViewInjector$3 implements View.OnClickListener {
  private final TakePhotoActivity activity;

  TakePhotoActivity$$ViewInjector$3(TakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.takePicThree();
  }
}
