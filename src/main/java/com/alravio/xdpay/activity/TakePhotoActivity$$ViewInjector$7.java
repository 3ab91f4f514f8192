package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click on photo_three goes to photo_three along with the clicked view.
 */
class TakePhotoActivity$$ViewInjector$7 implements View.OnClickListener {
  private final TakePhotoActivity activity;

  TakePhotoActivity$$ViewInjector$7(TakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.photo_three(view);
  }
}
