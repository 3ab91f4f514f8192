package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click on photo_five goes to photo_five along with the clicked view.
 */
class TakePhotoActivity$$ViewInjector$10 implements View.OnClickListener {
  private final TakePhotoActivity activity;

  TakePhotoActivity$$ViewInjector$10(TakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.photo_five(view);
  }
}
