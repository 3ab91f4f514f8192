/*
 * Connects SignatureActivity to its inflated layout. inject looks up four views by resource id
 * through the Finder, casts each one to its field's type and stores it, then attaches listeners on
 * two more views that call confirmPay and clearSign. reset nulls the four fields again but leaves
 * the listeners in place.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class SignatureActivity$$ViewInjector
{
  public static void inject(Finder finder, final SignatureActivity activity, Object source)
  {
    activity.mSignView = ((FrameLayout)finder.findRequiredView(source, 2131427539, "field 'mSignView'"));
    activity.mTvState = ((TextView)finder.findRequiredView(source, 2131427410, "field 'mTvState'"));
    activity.mtv_money = ((TextView)finder.findRequiredView(source, 2131427383, "field 'mtv_money'"));
    activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
    // The listener captures the final activity parameter, so each click calls confirmPay on the
    // instance that was passed to inject.
    finder.findRequiredView(source, 2131427544, "method 'confirmPay'").setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        activity.confirmPay();
      }
    });
    finder.findRequiredView(source, 2131427543, "method 'clearSign'").setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        activity.clearSign();
      }
    });
  }

  public static void reset(SignatureActivity activity)
  {
    activity.mSignView = null;
    activity.mTvState = null;
    activity.mtv_money = null;
    activity.mTopBar = null;
  }
}
