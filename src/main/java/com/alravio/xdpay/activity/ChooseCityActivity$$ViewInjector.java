/*
 * Binds the list and top bar that ChooseCityActivity uses to its fields, and clears them again.
 * Each findRequiredView call fails with the quoted field description if the layout lacks that id.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class ChooseCityActivity$$ViewInjector {
  public static void inject(Finder finder, final ChooseCityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_province, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
  }

  /**
   * Nulls both bound fields so the activity no longer holds its views.
   */
  public static void reset(ChooseCityActivity target) {
    target.mListView = null;
    target.mTopBar = null;
  }
}
