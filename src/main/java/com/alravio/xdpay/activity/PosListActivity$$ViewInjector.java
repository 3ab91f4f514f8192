/*
 * Binds PosListActivity's title bar, POS list and placeholder image through findRequiredView, so a
 * missing id fails during inject; reset nulls the same three fields.
 */
package com.alravio.xdpay.activity;

import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class PosListActivity$$ViewInjector {
  public static void inject(Finder finder, final PosListActivity target, Object source) {
    target.mTopBar = (TopBarView)finder.findRequiredView(source, R.id.class_title, "field 'mTopBar'");
    target.mpos_list = (ListView)finder.findRequiredView(source, R.id.pos_list, "field 'mpos_list'");
    target.miv = (ImageView)finder.findRequiredView(source, R.id.iv, "field 'miv'");
  }

  public static void reset(PosListActivity target) {
    target.mTopBar = null;
    target.mpos_list = null;
    target.miv = null;
  }
}
