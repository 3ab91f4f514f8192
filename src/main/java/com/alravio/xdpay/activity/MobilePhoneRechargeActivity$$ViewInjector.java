/*
 * Binds the recharge screen's views to MobilePhoneRechargeActivity. inject looks up each view by
 * id in source through finder, casts it to its field's type, stores it on target and wires two
 * click listeners. reset later clears the same fields. inject must run after the layout is set,
 * because every lookup is required.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class MobilePhoneRechargeActivity$$ViewInjector {
  /**
   * The third argument of each lookup names the field or method being bound, and it goes into the
   * finder's error text when an id is missing. target is final so that the anonymous listeners can
   * call back into it.
   */
  public static void inject(Finder finder, final MobilePhoneRechargeActivity target, Object source) {
    target.mRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.move_mmobile_activity_radiogroup, "field 'mRadioGroup'");
    target.mRbOne = (RadioButton) finder.findRequiredView(source, R.id.move_mmobile_activity_radiobutton_one, "field 'mRbOne'");
    View view;
    // One lookup serves both the mBtnNext field and its click binding to next(), so both use the
    // same view object.
    view = finder.findRequiredView(source, R.id.move_mmobile_activity_next_btn, "field 'mBtnNext' and method 'next'");
    target.mBtnNext = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.next();
        }
      });
    target.mRbTwo = (RadioButton) finder.findRequiredView(source, R.id.move_mmobile_activity_radiobutton_two, "field 'mRbTwo'");
    target.mRbThree = (RadioButton) finder.findRequiredView(source, R.id.move_mmobile_activity_radiobutton_three, "field 'mRbThree'");
    target.mTvMoney = (TextView) finder.findRequiredView(source, R.id.move_mmobile_activity_money_tv, "field 'mTvMoney'");
    target.mTvCity = (TextView) finder.findRequiredView(source, R.id.move_mmobile_activity_locate_tv, "field 'mTvCity'");
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.move_mmobile_activity_topbar, "field 'mTopBar'");
    target.mLayoutMoney = (LinearLayout) finder.findRequiredView(source, R.id.move_mmobile_activity_money_linearlayout, "field 'mLayoutMoney'");
    target.mEtPhone = (EditText) finder.findRequiredView(source, R.id.move_mmobile_activity_number_et, "field 'mEtPhone'");
    // The contact-book image has no field, only a click binding that passes the clicked view to
    // book.
    view = finder.findRequiredView(source, R.id.move_mmobile_activity_book_iv, "method 'book'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.book(v);
        }
      });
  }

  /**
   * Only the ten fields are nulled here; the listeners set in inject stay on their views.
   */
  public static void reset(MobilePhoneRechargeActivity target) {
    target.mRadioGroup = null;
    target.mRbOne = null;
    target.mBtnNext = null;
    target.mRbTwo = null;
    target.mRbThree = null;
    target.mTvMoney = null;
    target.mTvCity = null;
    target.mTopBar = null;
    target.mLayoutMoney = null;
    target.mEtPhone = null;
  }
}
