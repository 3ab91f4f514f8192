/*
 * Binds the status layout, top bar and record list of ChooseRecordListActivity to its fields. Each
 * lookup fails with the quoted field description if its id is missing from the layout.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class ChooseRecordListActivity$$ViewInjector {
  public static void inject(Finder finder, final ChooseRecordListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_status, "field 'mLayoutStatus'");
    target.mLayoutStatus = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.lv_records, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  /**
   * Nulls the three fields so the activity stops holding its views.
   */
  public static void reset(ChooseRecordListActivity target) {
    target.mLayoutStatus = null;
    target.mTopBar = null;
    target.mListView = null;
  }
}
