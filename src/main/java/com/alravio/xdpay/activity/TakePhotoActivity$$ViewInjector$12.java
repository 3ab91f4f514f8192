package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click on btn_take_photo_complete goes to complete, starting the upload.
 */
class TakePhotoActivity$$ViewInjector$12 implements View.OnClickListener {
  private final TakePhotoActivity activity;

  TakePhotoActivity$$ViewInjector$12(TakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.complete();
  }
}
