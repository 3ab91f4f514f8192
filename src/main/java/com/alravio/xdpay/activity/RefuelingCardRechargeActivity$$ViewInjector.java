/*
 * Attaches the refueling card form's top bar, three text fields and next button to the activity,
 * and makes a click on that button call activity.next(); reset clears the five fields to null.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class RefuelingCardRechargeActivity$$ViewInjector
{
  public static void inject(Finder finder, final RefuelingCardRechargeActivity activity, Object source)
  {
    activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
    activity.mEtPhone = ((EditText)finder.findRequiredView(source, 2131427365, "field 'mEtPhone'"));
    activity.mEtCard = ((EditText)finder.findRequiredView(source, 2131427369, "field 'mEtCard'"));
    activity.mEtReCard = ((EditText)finder.findRequiredView(source, 2131427530, "field 'mEtReCard'"));
    // One lookup serves both the mBtnNext field and the click binding, so the description names
    // both.
    View view = finder.findRequiredView(source, 2131427368, "field 'mBtnNext' and method 'next'");
    activity.mBtnNext = ((Button)view);
    // The listener keeps the final activity reference and runs next on every click.
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        activity.next();
      }
    });
  }

  public static void reset(RefuelingCardRechargeActivity activity)
  {
    activity.mTopBar = null;
    activity.mEtPhone = null;
    activity.mEtCard = null;
    activity.mEtReCard = null;
    activity.mBtnNext = null;
  }
}
