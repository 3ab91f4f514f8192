package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click on photo_six goes to photo_six along with the clicked view.
 */
class TakePhotoActivity$$ViewInjector$13 implements View.OnClickListener {
  private final TakePhotoActivity activity;

  TakePhotoActivity$$ViewInjector$13(TakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.photo_six(view);
  }
}
