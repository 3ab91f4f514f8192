/*
 * Binds DimensionCodeShowActivity's views for ButterKnife: the integer and decimal text views, the
 * code image, two tips, logo, tutorials text, top bar and window layout are looked up by id and
 * stored in fields, and reset clears all nine of them.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class DimensionCodeShowActivity$$ViewInjector {
  public static void inject(final Finder finder, final DimensionCodeShowActivity target, Object source) {
    View view;
    target.mTvInt = (TextView) finder.findRequiredView(source, R.id.tv_int, "field 'mTvInt'");
    target.mTvDecimal = (TextView) finder.findRequiredView(source, R.id.tv_decimal, "field 'mTvDecimal'");
    target.mIvDimensionCode = (ImageView) finder.findRequiredView(source, R.id.iv_dimension_code, "field 'mIvDimensionCode'");
    target.mTvTip1 = (TextView) finder.findRequiredView(source, R.id.tv_tip_1, "field 'mTvTip1'");
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topBar, "field 'mTopBar'");
    target.mTvTip2 = (TextView) finder.findRequiredView(source, R.id.tv_tip_2, "field 'mTvTip2'");
    target.mIvLogo = (ImageView) finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'");
    target.mTvTutorials = (TextView) finder.findRequiredView(source, R.id.tv_tutorials, "field 'mTvTutorials'");
    target.mLayoutWindow = (RelativeLayout) finder.findRequiredView(source, R.id.layout_window, "field 'mLayoutWindow'");
    // Only this view gets a click listener, and it is not kept in a field; its clicks go to the
    // activity's onClick with the clicked view as argument.
    view = finder.findRequiredView(source, R.id.topBar_lfl_TextView, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the nine view fields; the click listener set in inject is not removed.
   */
  public static void reset(DimensionCodeShowActivity target) {
    target.mTvInt = null;
    target.mTvDecimal = null;
    target.mIvDimensionCode = null;
    target.mTvTip1 = null;
    target.mTopBar = null;
    target.mTvTip2 = null;
    target.mIvLogo = null;
    target.mTvTutorials = null;
    target.mLayoutWindow = null;
  }
}
