/*
 * Binds the personal info page's views to its fields and click handlers. inject looks up each view
 * in source through the finder and stores it in the matching field. Where a view also has a
 * handler, it attaches a small listener that holds the page and forwards the click to one of the
 * page's methods. reset later nulls every field inject set. inject must run after the page's
 * layout is set, because every lookup is required.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.TopBarView;

public class PersonalInfoActivity$$ViewInjector {
  /**
   * Each findRequiredView call takes the view id and a description of the bindings that need it.
   * ButterKnife puts that description into the failure it raises when the view is absent, so one
   * missing view stops the binding at that line.
   */
  public static void inject(ButterKnife.Finder finder, final PersonalInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131427451, "field 'mUpdataPsw' and method 'updataPsw'");
    target.mUpdataPsw = (LinearLayout) view;
    view.setOnClickListener(
      new PasswordClickListener(target)
    );
    target.state = (TextView) finder.findRequiredView(source, 2131427447, "field 'state'");
    view = finder.findRequiredView(source, 2131427444, "field 'mLayoutMyBill' and method 'mybill'");
    target.mLayoutMyBill = (LinearLayout) view;
    view.setOnClickListener(
      new MyBillClickListener(target)
    );
    target.mTvRate = (TextView) finder.findRequiredView(source, 2131427442, "field 'mTvRate'");
    view = finder.findRequiredView(source, 2131427446, "field 'muser_authentication' and method 'authentication'");
    target.muser_authentication = (LinearLayout) view;
    view.setOnClickListener(
      new AuthenticationClickListener(target)
    );
    target.mTvRateTip = (TextView) finder.findRequiredView(source, 2131427441, "field 'mTvRateTip'");
    view = finder.findRequiredView(source, 2131427450, "field 'muser_pos' and method 'pos'");
    target.muser_pos = (LinearLayout) view;
    view.setOnClickListener(
      new PosClickListener(target)
    );
    target.mLayoutRole = (LinearLayout) finder.findRequiredView(source, 2131427445, "field 'mLayoutRole'");
    // mDrawings and mLayoutDrawing are declared on the same id, so one lookup fills both fields
    // and one listener serves them.
    view = finder.findRequiredView(source, 2131427443, "field 'mDrawings', field 'mLayoutDrawing', and method 'drawing'");
    target.mDrawings = (LinearLayout) view;
    target.mLayoutDrawing = (LinearLayout) view;
    view.setOnClickListener(
      new DrawingClickListener(target)
    );
    target.mTopBar = (TopBarView) finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    target.minfo_tv_username = (TextView) finder.findRequiredView(source, 2131427440, "field 'minfo_tv_username'");
    target.mtv_money = (TextView) finder.findRequiredView(source, 2131427383, "field 'mtv_money'");
    view = finder.findRequiredView(source, 2131427448, "field 'mLayoutCashier' and method 'gotoMyCashier'");
    target.mLayoutCashier = (LinearLayout) view;
    view.setOnClickListener(
      new CashierClickListener(target)
    );
    // The exit view gets only a listener and is stored in no field, which is why reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, 2131427452, "method 'exit'");
    view.setOnClickListener(
      new ExitClickListener(target)
    );
  }

  /**
   * Nulls each field that inject assigned, so the page no longer holds its views; the listeners
   * stay on the views and still reference the page.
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

  /**
   * Each listener class below keeps the page it was built with and, on click, calls one of the
   * page's handler methods while ignoring the clicked view.
   */
  private static class PasswordClickListener implements View.OnClickListener {
    private final PersonalInfoActivity activity;

    PasswordClickListener(PersonalInfoActivity activity) {
      this.activity = activity;
    }

    public void onClick(View v) {
      activity.updataPsw();
    }
  }

  private static class MyBillClickListener implements View.OnClickListener {
    private final PersonalInfoActivity activity;

    MyBillClickListener(PersonalInfoActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.mybill();
    }
  }

  private static class AuthenticationClickListener implements View.OnClickListener {
    private final PersonalInfoActivity activity;

    AuthenticationClickListener(PersonalInfoActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.authentication();
    }
  }

  private static class PosClickListener implements View.OnClickListener {
    private final PersonalInfoActivity activity;

    PosClickListener(PersonalInfoActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.pos();
    }
  }

  private static class DrawingClickListener implements View.OnClickListener {
    private final PersonalInfoActivity activity;

    DrawingClickListener(PersonalInfoActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.drawing();
    }
  }

  private static class CashierClickListener implements View.OnClickListener {
    private final PersonalInfoActivity activity;

    CashierClickListener(PersonalInfoActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.gotoMyCashier();
    }
  }

  /**
   * Unlike the other listeners, this one passes the clicked view through, because exit anchors its
   * popup to it.
   */
  private static class ExitClickListener implements View.OnClickListener {
    private final PersonalInfoActivity activity;

    ExitClickListener(PersonalInfoActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.exit(view);
    }
  }
}
