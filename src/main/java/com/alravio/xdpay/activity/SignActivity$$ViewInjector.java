/*
 * Binds SignActivity's views for ButterKnife: inject stores the top bar, state text, signing area
 * and money text in fields and wires the clear and pay buttons to clearSign and confirmPay, and
 * reset nulls the four fields.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class SignActivity$$ViewInjector {
  public static void inject(Finder finder, final SignActivity target, Object source) {
    View view;
    // The top bar is found under header_bar, not topBar as on the other screens, so this layout
    // must use that id.
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.header_bar, "field 'mTopBar'");
    target.mTvState = (TextView) finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
    target.mSignView = (FrameLayout) finder.findRequiredView(source, R.id.sign, "field 'mSignView'");
    target.mtv_money = (TextView) finder.findRequiredView(source, R.id.tv_money, "field 'mtv_money'");
    // Neither button is kept in a field, and their handlers take no view argument.
    view = finder.findRequiredView(source, R.id.btn_clear, "method 'clearSign'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.clearSign();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'confirmPay'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.confirmPay();
      }
    });
  }

  public static void reset(SignActivity target) {
    target.mTopBar = null;
    target.mTvState = null;
    target.mSignView = null;
    target.mtv_money = null;
  }
}
