/*
 * Attaches and detaches the fragment's status layout. inject finds the required view by id in the
 * given source and casts it into mLayoutStatus; reset sets the field back to null.
 */
package com.alravio.xdpay.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;

public class ArrivalRecordFragment$$ViewInjector {
  public static void inject(Finder finder, final ArrivalRecordFragment target, Object source) {
    View view;
    // The last argument names the field in the error ButterKnife raises when the view is missing.
    view = finder.findRequiredView(source, R.id.question_detail_query_record_layoutStatus, "field 'mLayoutStatus'");
    target.mLayoutStatus = (LinearLayout) view;
  }

  public static void reset(ArrivalRecordFragment target) {
    target.mLayoutStatus = null;
  }
}
