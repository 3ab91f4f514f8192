/*
 * Binds ChildRecordFragment's status layout field. inject finds the required view in the given
 * source and casts it to LinearLayout, and reset sets the field back to null.
 */
package com.alravio.xdpay.fragment;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class ChildRecordFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ChildRecordFragment target, Object source)
  {
    target.mLayoutStatus = ((LinearLayout)finder.findRequiredView(source, 2131427397, "field 'mLayoutStatus'"));
  }

  public static void reset(ChildRecordFragment target)
  {
    target.mLayoutStatus = null;
  }
}
