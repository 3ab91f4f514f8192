/*
 * Attaches the amount screen's next button, amount field, tip, phone, card and name views and top
 * bar to the activity, with a click on the button calling activity.next(); reset clears all seven
 * fields to null.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class RefuelingCardRechargeInputActivity$$ViewInjector
{
  public static void inject(Finder finder, final RefuelingCardRechargeInputActivity activity, Object source)
  {
    // The button is looked up first and gets both the field and the click binding from the same
    // view.
    View view = finder.findRequiredView(source, 2131427368, "field 'mBtnNext' and method 'next'");
    activity.mBtnNext = ((Button)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        activity.next();
      }
    });
    // Every lookup is required, so a layout lacking any of these views stops the binding with an
    // error naming that field.
    activity.mEtMoney = ((EditText)finder.findRequiredView(source, 2131427529, "field 'mEtMoney'"));
    activity.mTvTip = ((TextView)finder.findRequiredView(source, 2131427409, "field 'mTvTip'"));
    activity.mTvPhone = ((TextView)finder.findRequiredView(source, 2131427528, "field 'mTvPhone'"));
    activity.mTvCard = ((TextView)finder.findRequiredView(source, 2131427406, "field 'mTvCard'"));
    activity.mTvName = ((TextView)finder.findRequiredView(source, 2131427407, "field 'mTvName'"));
    activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
  }

  public static void reset(RefuelingCardRechargeInputActivity activity)
  {
    activity.mBtnNext = null;
    activity.mEtMoney = null;
    activity.mTvTip = null;
    activity.mTvPhone = null;
    activity.mTvCard = null;
    activity.mTvName = null;
    activity.mTopBar = null;
  }
}
