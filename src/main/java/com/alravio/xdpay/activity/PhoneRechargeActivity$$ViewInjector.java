/*
 * Binds the recharge screen's views to PhoneRechargeActivity's fields and connects its three
 * clickable views to activity methods. inject must run after the layout is set and before any of
 * these fields is read, and reset nulls every bound field again. Each lookup goes through
 * findRequiredView, so a layout that lacks one of these ids fails during inject with the quoted
 * field description instead of leaving a null field.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class PhoneRechargeActivity$$ViewInjector {
  /**
   * A view that needs both a field and a click listener is fetched once into the shared local view
   * and then cast to the field's type. The listeners capture target, so they call back into the
   * same activity instance that was injected.
   */
  public static void inject(Finder finder, final PhoneRechargeActivity target, Object source) {
    target.mprice_money = (TextView)finder.findRequiredView(source, R.id.mprice_money, "field 'mprice_money'");
    target.phoneType = (TextView)finder.findRequiredView(source, R.id.phone_type, "field 'phoneType'");
    target.mchargeMoney = (TextView)finder.findRequiredView(source, R.id.charge_money, "field 'mchargeMoney'");
    View view;
    view = finder.findRequiredView(source, R.id.address_Btn, "field 'maddressBtn' and method 'getAddress'");
    target.maddressBtn = (Button)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.pickContact();
        }
      });
    target.mtv_name = (TextView)finder.findRequiredView(source, R.id.operator_type, "field 'mtv_name'");
    view = finder.findRequiredView(source, R.id.select_money, "field 'mselect_money' and method 'selectMoney'");
    target.mselect_money = (RelativeLayout)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.showMoneyDialog();
        }
      });
    target.mphoneNum = (EditText)finder.findRequiredView(source, R.id.phone_num, "field 'mphoneNum'");
    target.mTopBar = (TopBarView)finder.findRequiredView(source, R.id.class_title, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.charge_Btn, "field 'mchargeBtn' and method 'charge'");
    target.mchargeBtn = (Button)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.charge();
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners set by inject stay attached to the views
   * themselves.
   */
  public static void reset(PhoneRechargeActivity target) {
    target.mprice_money = null;
    target.phoneType = null;
    target.mchargeMoney = null;
    target.maddressBtn = null;
    target.mtv_name = null;
    target.mselect_money = null;
    target.mphoneNum = null;
    target.mTopBar = null;
    target.mchargeBtn = null;
  }
}
