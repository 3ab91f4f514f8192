/*
 * Binds the views of a MyBillActivity1 from a source through ButterKnife's Finder, looking up each
 * by numeric id with findRequiredView, which fails with the given description if the view is
 * absent. The arrival, deal and sort tab layouts also get click listeners that all forward to the
 * activity's single onClick, which picks the tab by view id. reset nulls the same ten fields.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class MyBillActivity1$$ViewInjector {
  public static void inject(Finder finder, final MyBillActivity1 target, Object source) {
    View view;
    target.mIvArrivalRecord = (ImageView) finder.findRequiredView(source, 2131427480, "field 'mIvArrivalRecord'");
    // The shared view local holds each clickable layout long enough to both store it in its field
    // and attach its listener.
    view = finder.findRequiredView(source, 2131427478, "field 'mLayoutArrivalRecord' and method 'onClick'");
    target.mLayoutArrivalRecord = (LinearLayout) view;
    // Each anonymous listener captures the final target, so clicks reach the activity that was
    // bound here.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
            View p0) {
          target.onClick(p0);
        }
      });
    target.mLayoutTab = (LinearLayout) finder.findRequiredView(source, 2131427475, "field 'mLayoutTab'");
    target.mTvDealRecord = (TextView) finder.findRequiredView(source, 2131427477, "field 'mTvDealRecord'");
    target.mTopBar = (TopBarView) finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    view = finder.findRequiredView(source, 2131427476, "field 'mLayoutDealRecord' and method 'onClick'");
    target.mLayoutDealRecord = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
            View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131427481, "field 'mLayoutSort' and method 'onClick'");
    target.mLayoutSort = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
            View p0) {
          target.onClick(p0);
        }
      });
    target.mIvSort = (ImageView) finder.findRequiredView(source, 2131427483, "field 'mIvSort'");
    target.mTvSort = (TextView) finder.findRequiredView(source, 2131427482, "field 'mTvSort'");
    target.mTvArrivalRecord = (TextView) finder.findRequiredView(source, 2131427479, "field 'mTvArrivalRecord'");
  }

  /**
   * Nulls every field set by inject, so no bound view stays referenced through the activity.
   */
  public static void reset(MyBillActivity1 target) {
    target.mIvArrivalRecord = null;
    target.mLayoutArrivalRecord = null;
    target.mLayoutTab = null;
    target.mTvDealRecord = null;
    target.mTopBar = null;
    target.mLayoutDealRecord = null;
    target.mLayoutSort = null;
    target.mIvSort = null;
    target.mTvSort = null;
    target.mTvArrivalRecord = null;
  }
}
