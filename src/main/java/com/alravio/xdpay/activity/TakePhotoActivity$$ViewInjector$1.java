package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click on take_photo_two goes to takePicTwo, and the view is dropped.
 */
class TakePhotoActivity$$ViewInjector$1 implements View.OnClickListener {
  private final TakePhotoActivity activity;

  TakePhotoActivity$$ViewInjector$1(TakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.takePicTwo();
  }
}
