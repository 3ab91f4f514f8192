/*
 * Binds the add-payment-card screen's five views to AddCreditCardPaymentsActivity's fields and
 * wires two click listeners: one calls next and the other calls cardNameList. Every lookup is
 * required, so inject needs the layout in place first. reset clears the five fields but leaves the
 * listeners on the views.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class AddCreditCardPaymentsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddCreditCardPaymentsActivity target, Object source) {
    target.mEtName = (EditText) finder.findRequiredView(source, R.id.mEtName, "field 'mEtName'");
    target.mTvBank = (TextView) finder.findRequiredView(source, R.id.mTvBank, "field 'mTvBank'");
    View view;
    view = finder.findRequiredView(source, R.id.mBtnNext, "field 'mBtnNext' and method 'next'");
    target.mBtnNext = (Button) view;
    view.setOnClickListener(
      new NextClickListener(target));
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.mTopBar, "field 'mTopBar'");
    target.mEtCard = (EditText) finder.findRequiredView(source, R.id.mEtCard, "field 'mEtCard'");
    // This view gets only a click listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, 2131427370, "method 'cardNameList'");
    view.setOnClickListener(
      new CardNameListClickListener(target));
  }

  public static void reset(AddCreditCardPaymentsActivity target) {
    target.mEtName = null;
    target.mTvBank = null;
    target.mBtnNext = null;
    target.mTopBar = null;
    target.mEtCard = null;
  }

  private static class NextClickListener implements View.OnClickListener {
    private final AddCreditCardPaymentsActivity activity;

    NextClickListener(AddCreditCardPaymentsActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.next();
    }
  }

  /**
   * Forwards a tap to cardNameList, which opens the bank picker with request code 1.
   */
  private static class CardNameListClickListener implements View.OnClickListener {
    private final AddCreditCardPaymentsActivity activity;

    CardNameListClickListener(AddCreditCardPaymentsActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.cardNameList();
    }
  }
}
