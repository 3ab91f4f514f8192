/*
 * Finds the required top bar view in the source by numeric id and stores it in mTopBar, and reset
 * sets that field back to null.
 */
package com.alravio.xdpay.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class BorrowDetailsActivity$$ViewInjector {
  public static void inject(Finder finder, final BorrowDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
  }

  public static void reset(BorrowDetailsActivity target) {
    target.mTopBar = null;
  }
}
