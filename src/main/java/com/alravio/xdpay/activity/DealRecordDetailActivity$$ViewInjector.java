/*
 * Wires DealRecordDetailActivity to its layout through ButterKnife. inject looks up fourteen views
 * in source and stores each on the matching field, including the two layouts that bindBill
 * switches between and the text views inside each. The sign button also gets a listener that calls
 * onSignOrder. reset sets all fourteen fields back to null and leaves that listener attached.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.TopBarView;

public class DealRecordDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alravio.xdpay.activity.DealRecordDetailActivity target, Object source) {
    target.mTvTradeTime = (TextView) finder.findRequiredView(source, 2131427414, "field 'mTvTradeTime'");
    target.mTvTradeTime1 = (TextView) finder.findRequiredView(source, 2131427420, "field 'mTvTradeTime1'");
    target.mTopBar = (TopBarView) finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    target.mTvMoney = (TextView) finder.findRequiredView(source, 2131427383, "field 'mTvMoney'");
    target.mTvPayWay = (TextView) finder.findRequiredView(source, 2131427418, "field 'mTvPayWay'");
    // This one view is both stored as mBtnOrder, whose visibility bindBill sets from the bill
    // status, and wired to onSignOrder.
    View view = finder.findRequiredView(source, 2131427416, "field 'mBtnOrder' and method 'onSignOrder'");
    target.mBtnOrder = (Button) view;
    view.setOnClickListener(new SignOrderClickListener(target));
    target.mTvSerialNumber = (TextView) finder.findRequiredView(source, 2131427413, "field 'mTvSerialNumber'");
    // mLayoutCard and mLayoutThird are the two layouts bindBill shows one of: the first for
    // payment type code 5 and the second otherwise.
    target.mLayoutCard = (LinearLayout) finder.findRequiredView(source, 2131427384, "field 'mLayoutCard'");
    target.mTvSerialNumber1 = (TextView) finder.findRequiredView(source, 2131427419, "field 'mTvSerialNumber1'");
    target.mTvEquipmentNumber = (TextView) finder.findRequiredView(source, 2131427415, "field 'mTvEquipmentNumber'");
    target.mLayoutThird = (LinearLayout) finder.findRequiredView(source, 2131427417, "field 'mLayoutThird'");
    target.mTvState = (TextView) finder.findRequiredView(source, 2131427410, "field 'mTvState'");
    target.mTvCardNumber = (TextView) finder.findRequiredView(source, 2131427412, "field 'mTvCardNumber'");
    target.mTvIssuingBank = (TextView) finder.findRequiredView(source, 2131427411, "field 'mTvIssuingBank'");
  }

  /**
   * Clearing these fields does not detach the sign click listener, which still holds the activity.
   */
  public static void reset(com.alravio.xdpay.activity.DealRecordDetailActivity target) {
    target.mTvTradeTime = null;
    target.mTvTradeTime1 = null;
    target.mTopBar = null;
    target.mTvMoney = null;
    target.mTvPayWay = null;
    target.mBtnOrder = null;
    target.mTvSerialNumber = null;
    target.mLayoutCard = null;
    target.mTvSerialNumber1 = null;
    target.mTvEquipmentNumber = null;
    target.mLayoutThird = null;
    target.mTvState = null;
    target.mTvCardNumber = null;
    target.mTvIssuingBank = null;
  }

  /**
   * Forwards each click, with its view, to onSignOrder.
   */
  private static class SignOrderClickListener implements View.OnClickListener {
    private final DealRecordDetailActivity activity;

    SignOrderClickListener(DealRecordDetailActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onSignOrder(view);
    }
  }
}
