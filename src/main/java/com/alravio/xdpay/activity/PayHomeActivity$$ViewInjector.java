/*
 * Binds the pager and top-bar views into PayHomeActivity's fields by id, and reset nulls both.
 * Each lookup is required, so a layout without either view fails during inject.
 */
package com.alravio.xdpay.activity;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.TopBarView;

  public class PayHomeActivity$$ViewInjector
  {
    public static void inject(ButterKnife.Finder finder, PayHomeActivity activity, Object source)
    {
      activity.mViewPager = ((ViewPager)finder.findRequiredView(source, 2131427486, "field 'mViewPager'"));
      activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
    }

    public static void reset(PayHomeActivity target)
    {
      target.mViewPager = null;
      target.mTopBar = null;
    }
  }
