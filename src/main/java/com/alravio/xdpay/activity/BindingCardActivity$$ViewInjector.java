/*
 * Looks up each required view in the given source by numeric id, casts it to the type of the
 * matching BindingCardActivity field and stores it there. The state layout also gets a click
 * listener that ignores the clicked view and calls onStateClick on the target. reset sets the four
 * fields back to null.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class BindingCardActivity$$ViewInjector {
  public static void inject(Finder finder, final BindingCardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131427439, "field 'miv'");
    target.miv = (ImageView) view;
    view = finder.findRequiredView(source, 2131427865, "field 'miv_line'");
    target.miv_line = (ImageView) view;
    view = finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, 2131427586, "field 'mState' and method 'state'");
    target.mState = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        )
         {
          target.onStateClick();
        }
      }
    );
  }

  public static void reset(BindingCardActivity target) {
    target.miv = null;
    target.miv_line = null;
    target.mTopBar = null;
    target.mState = null;
  }
}
