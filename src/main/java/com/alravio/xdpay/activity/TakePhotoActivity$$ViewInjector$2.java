package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Click on photo_two goes to photo_two along with the clicked view.
 */
class TakePhotoActivity$$ViewInjector$2 implements View.OnClickListener {
  private final TakePhotoActivity activity;

  TakePhotoActivity$$ViewInjector$2(TakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.photo_two(view);
  }
}
