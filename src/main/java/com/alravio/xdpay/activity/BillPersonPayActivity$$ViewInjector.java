/*
 * Binds the views of a BillPersonPayActivity to its fields, and clears them again. inject looks up
 * each view by resource id through the ButterKnife Finder and casts it to the type of the field it
 * fills. reset sets the same ten fields back to null, undoing inject field for field.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class BillPersonPayActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field when source has no view with that
   * id, so a layout without any one of these views stops injection there. Each cast assumes the id
   * refers to a view of the matching class.
   */
  public static void inject(Finder finder, final com.alravio.xdpay.activity.BillPersonPayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131427818, "field 'mtrade_money'");
    target.mtrade_money = (TextView) view;
    view = finder.findRequiredView(source, 2131427824, "field 'mimg_state'");
    target.mimg_state = (ImageView) view;
    view = finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, 2131427825, "field 'morder_state'");
    target.morder_state = (TextView) view;
    view = finder.findRequiredView(source, 2131427823, "field 'mtrade_num'");
    target.mtrade_num = (TextView) view;
    view = finder.findRequiredView(source, 2131427582, "field 'mname'");
    target.mname = (TextView) view;
    view = finder.findRequiredView(source, 2131427820, "field 'mpay_type'");
    target.mpay_type = (TextView) view;
    view = finder.findRequiredView(source, 2131427826, "field 'mbusiness_name'");
    target.mbusiness_name = (TextView) view;
    view = finder.findRequiredView(source, 2131427822, "field 'mtrade_time'");
    target.mtrade_time = (TextView) view;
    view = finder.findRequiredView(source, 2131427821, "field 'mtrade_type'");
    target.mtrade_type = (TextView) view;
  }
  /**
   * After this, the activity's view fields are null, so any later access to them, for example by a
   * network task that finishes late, finds no view.
   */
  public static void reset(com.alravio.xdpay.activity.BillPersonPayActivity target) {
    target.mtrade_money = null;
    target.mimg_state = null;
    target.mTopBar = null;
    target.morder_state = null;
    target.mtrade_num = null;
    target.mname = null;
    target.mpay_type = null;
    target.mbusiness_name = null;
    target.mtrade_time = null;
    target.mtrade_type = null;
  }
}
