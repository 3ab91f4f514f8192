/*
 * Binds the views of a BillPhoneDetailsActivity to its fields, and clears them again. inject looks
 * up each view by resource id through the ButterKnife Finder and casts it to the type of its
 * field. This includes the phone number, phone mode and denomination fields that the personal bill
 * screen lacks. reset sets the same eleven fields back to null.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class BillPhoneDetailsActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with an error naming the quoted field if source has no such
   * view, so every one of these eleven views must exist in the layout. Each cast assumes the view
   * has the field's class.
   */
  public static void inject(Finder finder, final com.alravio.xdpay.activity.BillPhoneDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, 2131427824, "field 'mimg_state'");
    target.mimg_state = (ImageView) view;
    view = finder.findRequiredView(source, 2131427818, "field 'mtrade_money'");
    target.mtrade_money = (TextView) view;
    view = finder.findRequiredView(source, 2131427831, "field 'mphone_num'");
    target.mphone_num = (TextView) view;
    view = finder.findRequiredView(source, 2131427830, "field 'mphone_mode'");
    target.mphone_mode = (TextView) view;
    view = finder.findRequiredView(source, 2131427822, "field 'mtrade_time'");
    target.mtrade_time = (TextView) view;
    view = finder.findRequiredView(source, 2131427825, "field 'morder_state'");
    target.morder_state = (TextView) view;
    view = finder.findRequiredView(source, 2131427832, "field 'mdenomination'");
    target.mdenomination = (TextView) view;
    view = finder.findRequiredView(source, 2131427820, "field 'mpay_type'");
    target.mpay_type = (TextView) view;
    view = finder.findRequiredView(source, 2131427821, "field 'mtrade_type'");
    target.mtrade_type = (TextView) view;
    view = finder.findRequiredView(source, 2131427823, "field 'mtrade_num'");
    target.mtrade_num = (TextView) view;
  }
  /**
   * After this, all eleven fields are null, so code that touches the views later finds none.
   */
  public static void reset(com.alravio.xdpay.activity.BillPhoneDetailsActivity target) {
    target.mTopBar = null;
    target.mimg_state = null;
    target.mtrade_money = null;
    target.mphone_num = null;
    target.mphone_mode = null;
    target.mtrade_time = null;
    target.morder_state = null;
    target.mdenomination = null;
    target.mpay_type = null;
    target.mtrade_type = null;
    target.mtrade_num = null;
  }
}
