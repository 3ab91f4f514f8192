/*
 * Binds WechatPublicActivity's name text, code image and top bar to their fields through
 * Finder.findRequiredView, and reset clears them. No click listeners are wired here, so the
 * activity parameter need not be final.
 */
package com.alravio.xdpay.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class WechatPublicActivity$$ViewInjector
{
  public static void inject(Finder paramFinder, WechatPublicActivity paramWechatPublicActivity, Object paramObject)
  {
    paramWechatPublicActivity.mTvName = ((TextView)paramFinder.findRequiredView(paramObject, 2131427407, "field 'mTvName'"));
    paramWechatPublicActivity.mIvDimensionCode = ((ImageView)paramFinder.findRequiredView(paramObject, 2131427424, "field 'mIvDimensionCode'"));
    paramWechatPublicActivity.mTopBar = ((TopBarView)paramFinder.findRequiredView(paramObject, 2131427362, "field 'mTopBar'"));
  }

  public static void reset(WechatPublicActivity paramWechatPublicActivity)
  {
    paramWechatPublicActivity.mTvName = null;
    paramWechatPublicActivity.mIvDimensionCode = null;
    paramWechatPublicActivity.mTopBar = null;
  }
}
