/*
 * Wires CreditCardPaymentsInputActivity to its layout through ButterKnife. inject looks up seven
 * views in source, stores each on the matching field, and attaches a listener to the next button
 * that calls next(). reset sets all seven fields back to null but leaves that listener on the
 * button.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.TopBarView;

public class CreditCardPaymentsInputActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alravio.xdpay.activity.CreditCardPaymentsInputActivity target, Object source) {
    target.mEtMoney = (EditText) finder.findRequiredView(source, 2131427408, "field 'mEtMoney'");
    target.mTvTip = (TextView) finder.findRequiredView(source, 2131427409, "field 'mTvTip'");
    target.mTvName = (TextView) finder.findRequiredView(source, 2131427407, "field 'mTvName'");
    target.mTvCard = (TextView) finder.findRequiredView(source, 2131427406, "field 'mTvCard'");
    target.mTopBar = (TopBarView) finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    // This one view is both stored as mBtnNext, which AmountWatcher enables and disables, and
    // given the click listener.
    View view = finder.findRequiredView(source, 2131427368, "field 'mBtnNext' and method 'next'");
    target.mBtnNext = (Button) view;
    view.setOnClickListener(new NextClickListener(target));
    target.mTvBankName = (TextView) finder.findRequiredView(source, 2131427405, "field 'mTvBankName'");
  }

  public static void reset(com.alravio.xdpay.activity.CreditCardPaymentsInputActivity target) {
    target.mEtMoney = null;
    target.mTvTip = null;
    target.mTvName = null;
    target.mTvCard = null;
    target.mTopBar = null;
    target.mBtnNext = null;
    target.mTvBankName = null;
  }

  /**
   * Holds the activity strongly and calls next without passing the clicked view.
   */
  private static class NextClickListener implements View.OnClickListener {
    private final CreditCardPaymentsInputActivity activity;

    NextClickListener(CreditCardPaymentsInputActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.next();
    }
  }
}
