package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class AddCashierFirstActivity$$ViewInjector
{
  public static void inject(Finder finder, AddCashierFirstActivity activity, Object source)
  {
    View rightView = finder.findRequiredView(source, 2131427367, "field 'mBtnRight' and method 'onLoginClicked'");
    activity.mBtnRight = ((Button)rightView);
    rightView.setOnClickListener(new AddCashierFirstActivity$$ViewInjector$1(activity));
    activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
    View nextView = finder.findRequiredView(source, 2131427368, "field 'mBtnNext' and method 'next'");
    activity.mBtnNext = ((Button)nextView);
    nextView.setOnClickListener(new AddCashierFirstActivity$$ViewInjector$2(activity));
    activity.mEtCheck = ((EditText)finder.findRequiredView(source, 2131427366, "field 'mEtCheck'"));
    activity.mEtPhone = ((EditText)finder.findRequiredView(source, 2131427365, "field 'mEtPhone'"));
  }

  public static void reset(AddCashierFirstActivity activity)
  {
    activity.mBtnRight = null;
    activity.mTopBar = null;
    activity.mBtnNext = null;
    activity.mEtCheck = null;
    activity.mEtPhone = null;
  }
}
