/*
 * Binds the top bar, list view and status layout of MyCashierActivity by numeric id through
 * findRequiredView; reset nulls the same three fields.
 */
package com.alravio.xdpay.activity;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class MyCashierActivity$$ViewInjector {
  public static void inject(Finder finder, final MyCashierActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    target.mListView = (ListView) finder.findRequiredView(source, 2131427484, "field 'mListView'");
    target.mLayoutStatus = (LinearLayout) finder.findRequiredView(source, 2131427397, "field 'mLayoutStatus'");
  }

  public static void reset(MyCashierActivity target) {
    target.mTopBar = null;
    target.mListView = null;
    target.mLayoutStatus = null;
  }
}
