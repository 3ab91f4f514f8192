/*
 * Binds the top bar, status layout and unit list of ChooseUnitActivity to its fields. Each lookup
 * fails with the quoted field description when its id is missing.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class ChooseUnitActivity$$ViewInjector {
  public static void inject(Finder finder, final ChooseUnitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.layout_status, "field 'mLayoutStatus'");
    target.mLayoutStatus = (LinearLayout) view;
    // The view is cast to ListView, so the lv_units view in the layout must be one.
    view = finder.findRequiredView(source, R.id.lv_units, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  /**
   * Clears the same three fields that inject sets.
   */
  public static void reset(ChooseUnitActivity target) {
    target.mTopBar = null;
    target.mLayoutStatus = null;
    target.mListView = null;
  }
}
