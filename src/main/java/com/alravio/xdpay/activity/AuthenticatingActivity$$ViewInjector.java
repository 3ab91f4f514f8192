/*
 * Binds and unbinds AuthenticatingActivity's three view fields. inject looks each one up through
 * the given Finder by its numeric id and casts it to the field's type; the quoted text names the
 * field in the Finder's error when a view is missing.
 */
package com.alravio.xdpay.activity;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class AuthenticatingActivity$$ViewInjector {
  public static void inject(Finder finder, final AuthenticatingActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    target.mtv_username = (TextView) finder.findRequiredView(source, 2131427592, "field 'mtv_username'");
    target.mtv_useridcard = (TextView) finder.findRequiredView(source, 2131427593, "field 'mtv_useridcard'");
  }

  /**
   * Clears every field that inject set, so the activity no longer holds its views.
   */
  public static void reset(AuthenticatingActivity target) {
    target.mTopBar = null;
    target.mtv_username = null;
    target.mtv_useridcard = null;
  }
}
