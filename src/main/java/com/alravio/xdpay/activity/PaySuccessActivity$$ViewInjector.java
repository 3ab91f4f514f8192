/*
 * Binds PaySuccessActivity's six view fields to views looked up by id in source, and reset sets
 * them back to null. No listeners are attached.
 */
package com.alravio.xdpay.activity;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class PaySuccessActivity$$ViewInjector {
  public static void inject(Finder finder, final PaySuccessActivity target, Object source) {
    // findRequiredView fails with the quoted field name when an id is absent, so each id must
    // exist in activity_pay_success.
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mtv_money = (TextView) finder.findRequiredView(source, R.id.tv_money, "field 'mtv_money'");
    target.mbusiness_name = (TextView) finder.findRequiredView(source, R.id.business_name, "field 'mbusiness_name'");
    target.mdeal_time = (TextView) finder.findRequiredView(source, R.id.deal_time, "field 'mdeal_time'");
    target.morder_num = (TextView) finder.findRequiredView(source, R.id.order_num, "field 'morder_num'");
    target.mpay_money = (TextView) finder.findRequiredView(source, R.id.pay_money, "field 'mpay_money'");
  }

  public static void reset(PaySuccessActivity target) {
    target.mTopBar = null;
    target.mtv_money = null;
    target.mbusiness_name = null;
    target.mdeal_time = null;
    target.morder_num = null;
    target.mpay_money = null;
  }
}
