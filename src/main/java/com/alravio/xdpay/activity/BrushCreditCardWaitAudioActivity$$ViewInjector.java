/*
 * Binds the seven view fields of the card-wait screen to views looked up in a source object, and
 * clears them again. inject must run before any of those fields is read, and reset leaves every
 * one of them null.
 */
package com.alravio.xdpay.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.TopBarView;

public class BrushCreditCardWaitAudioActivity$$ViewInjector
{
  /**
   * Each lookup goes through ButterKnife's findRequiredView, which fails instead of returning
   * null; the quoted text names the field in that failure's message.
   */
  public static void inject(ButterKnife.Finder finder, BrushCreditCardWaitAudioActivity activity, Object source)
  {
    activity.mTvTip2 = ((TextView)finder.findRequiredView(source, 2131427387, "field 'mTvTip2'"));
    activity.mTvTip3 = ((TextView)finder.findRequiredView(source, 2131427388, "field 'mTvTip3'"));
    activity.mIvMachine = ((ImageView)finder.findRequiredView(source, 2131427385, "field 'mIvMachine'"));
    activity.mTvMoney = ((TextView)finder.findRequiredView(source, 2131427383, "field 'mTvMoney'"));
    activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
    activity.mTvTip1 = ((TextView)finder.findRequiredView(source, 2131427386, "field 'mTvTip1'"));
    activity.mLayoutCard = ((RelativeLayout)finder.findRequiredView(source, 2131427384, "field 'mLayoutCard'"));
  }

  /**
   * Drops every view reference so the activity keeps none of them after teardown.
   */
  public static void reset(BrushCreditCardWaitAudioActivity activity)
  {
    activity.mTvTip2 = null;
    activity.mTvTip3 = null;
    activity.mIvMachine = null;
    activity.mTvMoney = null;
    activity.mTopBar = null;
    activity.mTvTip1 = null;
    activity.mLayoutCard = null;
  }
}
