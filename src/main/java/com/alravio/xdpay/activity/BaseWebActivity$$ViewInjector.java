/*
 * Binds the web screen's loading view, top bar and WebView into BaseWebActivity's fields, and each
 * lookup throws if its view is missing. reset sets the three fields back to null.
 */
package com.alravio.xdpay.activity;

import android.webkit.WebView;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.TopBarView;

public class BaseWebActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, BaseWebActivity activity, Object source)
  {
    activity.mLoadingView = finder.findRequiredView(source, 2131427571, "field 'mLoadingView'");
    activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
    activity.mWebView = ((WebView)finder.findRequiredView(source, 2131427570, "field 'mWebView'"));
  }

  public static void reset(BaseWebActivity activity)
  {
    activity.mLoadingView = null;
    activity.mTopBar = null;
    activity.mWebView = null;
  }
}
