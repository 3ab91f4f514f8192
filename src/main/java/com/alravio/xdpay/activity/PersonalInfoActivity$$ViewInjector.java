package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.TopBarView;

public class PersonalInfoActivity$$ViewInjector {
  /**
   * Binds every annotated field and click method of the activity. findRequiredView fails rather
   * than returning null when a view is absent, and the quoted text names what needed it.
   */
  public static void inject(ButterKnife.Finder finder, final PersonalInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131427451, "field 'mUpdataPsw' and method 'updataPsw'");
    target.mUpdataPsw = (LinearLayout) view;
    view.setOnClickListener(
      new PersonalInfoActivity$$ViewInjector$1(target)
    );
    target.state = (TextView) finder.findRequiredView(source, 2131427447, "field 'state'");
    view = finder.findRequiredView(source, 2131427444, "field 'mLayoutMyBill' and method 'mybill'");
    target.mLayoutMyBill = (LinearLayout) view;
    view.setOnClickListener(
      new PersonalInfoActivity$$ViewInjector$2(target)
    );
    target.mTvRate = (TextView) finder.findRequiredView(source, 2131427442, "field 'mTvRate'");
    view = finder.findRequiredView(source, 2131427446, "field 'muser_authentication' and method 'authentication'");
    target.muser_authentication = (LinearLayout) view;
    view.setOnClickListener(
      new PersonalInfoActivity$$ViewInjector$3(target)
    );
    target.mTvRateTip = (TextView) finder.findRequiredView(source, 2131427441, "field 'mTvRateTip'");
    view = finder.findRequiredView(source, 2131427450, "field 'muser_pos' and method 'pos'");
    target.muser_pos = (LinearLayout) view;
    view.setOnClickListener(
      new PersonalInfoActivity$$ViewInjector$4(target)
    );
    target.mLayoutRole = (LinearLayout) finder.findRequiredView(source, 2131427445, "field 'mLayoutRole'");
    // One view fills two fields and also carries the drawing click. Both fields must stay bound to
    // the same id.
    view = finder.findRequiredView(source, 2131427443, "field 'mDrawings', field 'mLayoutDrawing', and method 'drawing'");
    target.mDrawings = (LinearLayout) view;
    target.mLayoutDrawing = (LinearLayout) view;
    view.setOnClickListener(
      new PersonalInfoActivity$$ViewInjector$5(target)
    );
    target.mTopBar = (TopBarView) finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    target.minfo_tv_username = (TextView) finder.findRequiredView(source, 2131427440, "field 'minfo_tv_username'");
    target.mtv_money = (TextView) finder.findRequiredView(source, 2131427383, "field 'mtv_money'");
    view = finder.findRequiredView(source, 2131427448, "field 'mLayoutCashier' and method 'gotoMyCashier'");
    target.mLayoutCashier = (LinearLayout) view;
    view.setOnClickListener(
      new PersonalInfoActivity$$ViewInjector$6(target)
    );
    // Only a click is bound here. No field holds this view, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, 2131427452, "method 'exit'");
    view.setOnClickListener(
      new PersonalInfoActivity$$ViewInjector$7(target)
    );
  }

  /**
   * Clears every field set by inject. Listeners already attached stay on their views.
   */
  public static void reset(PersonalInfoActivity target) {
    target.mUpdataPsw = null;
    target.state = null;
    target.mLayoutMyBill = null;
    target.mTvRate = null;
    target.muser_authentication = null;
    target.mTvRateTip = null;
    target.muser_pos = null;
    target.mLayoutRole = null;
    target.mDrawings = null;
    target.mLayoutDrawing = null;
    target.mTopBar = null;
    target.minfo_tv_username = null;
    target.mtv_money = null;
    target.mLayoutCashier = null;
  }
}
