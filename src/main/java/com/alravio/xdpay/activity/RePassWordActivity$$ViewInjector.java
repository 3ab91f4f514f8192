/*
 * Binds the change-password screen's top bar, both password fields and the complete button by
 * resource id. The button is stored in mBtnComplete and its clicks call
 * RePassWordActivity.complete; reset clears the four fields.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class RePassWordActivity$$ViewInjector {
  public static void inject(final Finder finder, final RePassWordActivity target, Object source) {
    View view;
    target.mTopBar = (TopBarView) finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    target.mNewpassword = (EditText) finder.findRequiredView(source, 2131427533, "field 'mNewpassword'");
    // One lookup serves both the field and the click handler, so the button is required for either
    // of them.
    view = (View) finder.findRequiredView(source, 2131427535, "field 'mBtnComplete' and method 'complete'");
    target.mBtnComplete = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clickedView
        ) {
          target.complete();
        }
      });
    target.mRepassword = (EditText) finder.findRequiredView(source, 2131427534, "field 'mRepassword'");
  }

  public static void reset(RePassWordActivity target) {
    target.mTopBar = null;
    target.mNewpassword = null;
    target.mBtnComplete = null;
    target.mRepassword = null;
  }
}
