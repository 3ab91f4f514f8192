/*
 * Binds the four view fields of ApplyResultActivity by finding each one by resource id in source
 * through the ButterKnife finder, and reset sets them back to null.
 */
package com.alravio.xdpay.activity;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class ApplyResultActivity$$ViewInjector
{
  public static void inject(Finder finder, ApplyResultActivity target, Object source)
  {
    // findRequiredView throws, naming the quoted field, when the id is absent from source.
    target.mdebitNum = ((TextView)finder.findRequiredView(source, 2131427589, "field 'mdebitNum'"));
    target.tv_name = ((TextView)finder.findRequiredView(source, 2131427407, "field 'tv_name'"));
    target.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
    target.mcardNum = ((TextView)finder.findRequiredView(source, 2131427591, "field 'mcardNum'"));
  }

  public static void reset(ApplyResultActivity target)
  {
    target.mdebitNum = null;
    target.tv_name = null;
    target.mTopBar = null;
    target.mcardNum = null;
  }
}
