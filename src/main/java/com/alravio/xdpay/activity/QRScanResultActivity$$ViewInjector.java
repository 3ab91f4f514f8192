/*
 * Binds the QR-scan-result screen's views to the activity's fields by resource id and wires the
 * cancel button's click to QRScanResultActivity.cancel; reset clears those fields again.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class QRScanResultActivity$$ViewInjector {
  public static void inject(final Finder finder, final QRScanResultActivity target, Object source) {
    View view;
    target.mTvMoney = (TextView) finder.findRequiredView(source, 2131427383, "field 'mTvMoney'");
    target.mTopBar = (TopBarView) finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    target.mTvOrder = (TextView) finder.findRequiredView(source, 2131427510, "field 'mTvOrder'");
    target.mIvLogo = (ImageView) finder.findRequiredView(source, 2131427425, "field 'mIvLogo'");
    // This view is looked up only to attach the click listener, so it is never stored on the
    // target and reset has nothing to clear for it.
    view = (View) finder.findRequiredView(source, 2131427427, "method 'cancel'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clickedView
        ) {
          target.cancel(clickedView);
        }
      });
  }

  public static void reset(QRScanResultActivity target) {
    target.mTvMoney = null;
    target.mTopBar = null;
    target.mTvOrder = null;
    target.mIvLogo = null;
  }
}
