package com.alravio.xdpay.activity;

import android.view.View;

/**
 * Forwards clicks on the sign button to DealRecordDetailActivity.onSignOrder.
 */
class DealRecordDetailActivity$$ViewInjector$1 implements View.OnClickListener {
  private final DealRecordDetailActivity activity;

  DealRecordDetailActivity$$ViewInjector$1(DealRecordDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onSignOrder(view);
  }
}
