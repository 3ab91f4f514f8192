/*
 * inject binds the placeholder ImageView and the TopBarView of CreditCardListActivity by id, and
 * reset nulls both fields; neither view gets a listener here.
 */
package com.alravio.xdpay.activity;

import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class CreditCardListActivity$$ViewInjector {
  public static void inject(Finder finder, CreditCardListActivity target, Object source) {
    target.miv = (ImageView) finder.findRequiredView(source, R.id.iv, "field 'miv'");
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topBar, "field 'mTopBar'");
  }

  public static void reset(CreditCardListActivity target) {
    target.miv = null;
    target.mTopBar = null;
  }
}
