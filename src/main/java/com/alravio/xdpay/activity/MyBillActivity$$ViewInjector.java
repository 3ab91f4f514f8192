/*
 * Binds MyBillActivity's empty-state image and top bar by id through finder, and reset nulls both
 * fields again. inject must run after the layout is set.
 */
package com.alravio.xdpay.activity;

import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class MyBillActivity$$ViewInjector {
  public static void inject(Finder finder, final MyBillActivity target, Object source) {
    target.miv = (ImageView) finder.findRequiredView(source, R.id.empty_image, "field 'miv'");
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.activitiy_bill_activity_topbar, "field 'mTopBar'");
  }

  public static void reset(MyBillActivity target) {
    target.miv = null;
    target.mTopBar = null;
  }
}
