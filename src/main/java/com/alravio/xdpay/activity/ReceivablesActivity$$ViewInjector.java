package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class ReceivablesActivity$$ViewInjector {
  /**
   * Every view here is required, so a layout missing any of these ids fails during inject. Each
   * listener calls the same onClick, which tells the keys apart by view id.
   */
  public static void inject(ButterKnife.Finder finder, final ReceivablesActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mTvDecimal = (TextView) finder.findRequiredView(source, R.id.tv_decimal, "field 'mTvDecimal'");
    target.mTvInt = (TextView) finder.findRequiredView(source, R.id.tv_int, "field 'mTvInt'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_card, "field 'mBtnCard' and method 'onClick'");
    target.mBtnCard = (ImageButton) view;
    view.setOnClickListener(new ReceivablesActivity$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.btn_scan, "field 'mBtnScan' and method 'onClick'");
    target.mBtnScan = (ImageButton) view;
    view.setOnClickListener(new ReceivablesActivity$$ViewInjector$2(target));
    view = finder.findRequiredView(source, R.id.btn_code, "field 'mBtnCode' and method 'onClick'");
    target.mBtnCode = (ImageButton) view;
    view.setOnClickListener(new ReceivablesActivity$$ViewInjector$3(target));
    // The digit, dot and delete keys get listeners only; no field holds them.
    view = finder.findRequiredView(source, R.id.btn_0, "method 'onClick'");
    view.setOnClickListener(new ReceivablesActivity$$ViewInjector$4(target));
    view = finder.findRequiredView(source, R.id.btn_1, "method 'onClick'");
    view.setOnClickListener(new ReceivablesActivity$$ViewInjector$5(target));
    view = finder.findRequiredView(source, R.id.btn_2, "method 'onClick'");
    view.setOnClickListener(new ReceivablesActivity$$ViewInjector$6(target));
    view = finder.findRequiredView(source, R.id.btn_3, "method 'onClick'");
    view.setOnClickListener(new ReceivablesActivity$$ViewInjector$7(target));
    view = finder.findRequiredView(source, R.id.btn_4, "method 'onClick'");
    view.setOnClickListener(new ReceivablesActivity$$ViewInjector$8(target));
    view = finder.findRequiredView(source, R.id.btn_5, "method 'onClick'");
    view.setOnClickListener(new ReceivablesActivity$$ViewInjector$9(target));
    view = finder.findRequiredView(source, R.id.btn_6, "method 'onClick'");
    view.setOnClickListener(new ReceivablesActivity$$ViewInjector$10(target));
    view = finder.findRequiredView(source, R.id.btn_7, "method 'onClick'");
    view.setOnClickListener(new ReceivablesActivity$$ViewInjector$11(target));
    view = finder.findRequiredView(source, R.id.btn_8, "method 'onClick'");
    view.setOnClickListener(new ReceivablesActivity$$ViewInjector$12(target));
    view = finder.findRequiredView(source, R.id.btn_9, "method 'onClick'");
    view.setOnClickListener(new ReceivablesActivity$$ViewInjector$13(target));
    view = finder.findRequiredView(source, R.id.btn_dot, "method 'onClick'");
    view.setOnClickListener(new ReceivablesActivity$$ViewInjector$14(target));
    view = finder.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    view.setOnClickListener(new ReceivablesActivity$$ViewInjector$15(target));
  }

  /**
   * Nulls only the fields that hold views; the click listeners stay attached to their views.
   */
  public static void reset(ReceivablesActivity target) {
    target.mTopBar = null;
    target.mTvDecimal = null;
    target.mTvInt = null;
    target.mBtnCard = null;
    target.mBtnScan = null;
    target.mBtnCode = null;
  }
}
