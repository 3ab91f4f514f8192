/*
 * Binds the repayment screen's seven views to AddCreditCardNextActivity's fields and forwards taps
 * on the next button to its next method. Every lookup is required, so inject needs the layout with
 * all these ids already set. reset sets the same seven fields to null.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class AddCreditCardNextActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddCreditCardNextActivity target, Object source) {
    target.mcard_num = (TextView) finder.findRequiredView(source, R.id.mcard_num, "field 'mcard_num'");
    target.medt_money = (EditText) finder.findRequiredView(source, R.id.medt_money, "field 'medt_money'");
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.mTopBar, "field 'mTopBar'");
    target.muser_name = (TextView) finder.findRequiredView(source, R.id.muser_name, "field 'muser_name'");
    View view;
    // One lookup serves both the mnextBtn field and the click listener attached to the button.
    view = finder.findRequiredView(source, R.id.mnextBtn, "field 'mnextBtn' and method 'next'");
    target.mnextBtn = (Button) view;
    view.setOnClickListener(
      new NextClickListener(target));
    target.mcard_name = (TextView) finder.findRequiredView(source, R.id.mcard_name, "field 'mcard_name'");
    target.mpay_time = (TextView) finder.findRequiredView(source, R.id.mpay_time, "field 'mpay_time'");
  }

  public static void reset(AddCreditCardNextActivity target) {
    target.mcard_num = null;
    target.medt_money = null;
    target.mTopBar = null;
    target.muser_name = null;
    target.mnextBtn = null;
    target.mcard_name = null;
    target.mpay_time = null;
  }

  /**
   * Holds the activity and calls next on each tap, ignoring which view was clicked.
   */
  private static class NextClickListener implements View.OnClickListener {
    private final AddCreditCardNextActivity activity;

    NextClickListener(AddCreditCardNextActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.next();
    }
  }
}
