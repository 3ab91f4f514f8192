/*
 * Binds RateDialog's views by resource id when ButterKnife.inject runs: each required view is
 * found in source, cast and stored in a field, and clicks on the button and list rows are routed
 * to dialog methods.
 */
package com.alravio.xdpay.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class RateDialog$$ViewInjector {
  public static void inject(final Finder finder, final RateDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131428127, "field 'mnegative' and method 'negative'");
    target.mnegative = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onNegativeClick();
        }
      });
    // All four item-click arguments are passed to onRateSelected unchanged.
    view = finder.findRequiredView(source, 2131428126, "field 'mlv' and method 'setOnItemClick'");
    target.mlv = (ListView) view;
    ((AdapterView) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override @SuppressWarnings("unchecked") public void onItemClick(
          android.widget.AdapterView p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onRateSelected(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, 2131428057, "field 'mtv_title'");
    target.mtv_title = (TextView) view;
  }

  /**
   * Only clears the fields; listeners already set on the views stay attached.
   */
  public static void reset(RateDialog target) {
    target.mnegative = null;
    target.mlv = null;
    target.mtv_title = null;
  }
}
