/*
 * Binds PayOrderDetailActivity's view fields to views looked up by id in source, and wires click
 * listeners. button_next calls next, and btn_device, btn_wx and btn_bd all call choosePayWay.
 * reset later sets the same fields back to null.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class PayOrderDetailActivity$$ViewInjector {
  /**
   * Each view that is found is cast to its field's type, so the layout view for each id must be of
   * that class or a subclass.
   */
  public static void inject(Finder finder, final PayOrderDetailActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id used
    // here must exist in the layout the activity sets.
    target.mLayoutState = (LinearLayout) finder.findRequiredView(source, R.id.layout_state, "field 'mLayoutState'");
    // The found view is kept in the local variable so that its click listener can be attached
    // after the field is assigned.
    view = finder.findRequiredView(source, R.id.button_next, "field 'mButtonNext' and method 'next'");
    target.mButtonNext = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.next(p0);
        }
      });
    target.mTvAdditional = (TextView) finder.findRequiredView(source, R.id.tv_additional, "field 'mTvAdditional'");
    target.mTvRate = (TextView) finder.findRequiredView(source, R.id.tv_rate, "field 'mTvRate'");
    target.mTvMoney = (TextView) finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mRgPayDetail = (RadioGroup) finder.findRequiredView(source, R.id.rg_pay_detail, "field 'mRgPayDetail'");
    target.mRbLeft = (RadioButton) finder.findRequiredView(source, R.id.rb_left, "field 'mRbLeft'");
    target.mViewState = (View) finder.findRequiredView(source, R.id.view_state, "field 'mViewState'");
    target.mTvPoundage = (TextView) finder.findRequiredView(source, R.id.tv_poundage, "field 'mTvPoundage'");
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mRbRight = (RadioButton) finder.findRequiredView(source, R.id.rb_right, "field 'mRbRight'");
    target.mLayoutAdditional = (LinearLayout) finder.findRequiredView(source, R.id.layout_additional, "field 'mLayoutAdditional'");
    target.mTvTotalAmount = (TextView) finder.findRequiredView(source, R.id.tv_total_amount, "field 'mTvTotalAmount'");
    target.mTvBusinessName = (TextView) finder.findRequiredView(source, R.id.tv_businessname, "field 'mTvBusinessName'");
    // The three pay buttons share one handler, and choosePayWay tells them apart by view id. They
    // have no fields, so reset does not touch them.
    view = finder.findRequiredView(source, R.id.btn_device, "method 'choosePayWay'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.choosePayWay(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_wx, "method 'choosePayWay'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.choosePayWay(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_bd, "method 'choosePayWay'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.choosePayWay(p0);
        }
      });
  }

  /**
   * Only the fields are cleared here. Listeners attached in inject stay on their views and keep a
   * reference to target.
   */
  public static void reset(PayOrderDetailActivity target) {
    target.mLayoutState = null;
    target.mButtonNext = null;
    target.mTvAdditional = null;
    target.mTvRate = null;
    target.mTvMoney = null;
    target.mRgPayDetail = null;
    target.mRbLeft = null;
    target.mViewState = null;
    target.mTvPoundage = null;
    target.mTopBar = null;
    target.mRbRight = null;
    target.mLayoutAdditional = null;
    target.mTvTotalAmount = null;
    target.mTvBusinessName = null;
  }
}
