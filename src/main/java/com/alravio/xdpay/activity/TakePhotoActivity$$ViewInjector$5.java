package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click on take_pic_one goes to takePicOne, and the view is dropped.
 */
class TakePhotoActivity$$ViewInjector$5 implements View.OnClickListener {
  private final TakePhotoActivity activity;

  TakePhotoActivity$$ViewInjector$5(TakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.takePicOne();
  }
}
