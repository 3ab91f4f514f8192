/*
 * Attaches the result screen's four views to the activity's fields: inject looks each one up in
 * source by its numeric id and casts it to the field's type, and reset clears the same four fields
 * to null.
 */
package com.alravio.xdpay.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class ReceivablesResultActivity$$ViewInjector
{
  /**
   * Any lookup fails with an error naming the field if that view is absent.
   */
  public static void inject(Finder finder, ReceivablesResultActivity activity, Object source)
  {
    activity.mTvStaus = ((TextView)finder.findRequiredView(source, 2131427374, "field 'mTvStaus'"));
    activity.mTvMoney = ((TextView)finder.findRequiredView(source, 2131427383, "field 'mTvMoney'"));
    activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
    activity.mIvLogo = ((ImageView)finder.findRequiredView(source, 2131427425, "field 'mIvLogo'"));
  }

  public static void reset(ReceivablesResultActivity activity)
  {
    activity.mTvStaus = null;
    activity.mTvMoney = null;
    activity.mTopBar = null;
    activity.mIvLogo = null;
  }
}
