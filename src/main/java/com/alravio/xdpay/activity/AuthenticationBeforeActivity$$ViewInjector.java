/*
 * Binds views looked up in a source by numeric id into the fields of an
 * AuthenticationBeforeActivity, and wires four click listeners that forward taps to that
 * activity's own methods. inject must run before the activity touches any bound field, and reset
 * reverses only the field assignments. The four listener classes share one shape: each holds the
 * target activity and makes a single call on it from onClick.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class AuthenticationBeforeActivity$$ViewInjector {
  /**
   * Looks up each view through the finder, casts it to the field's declared type and stores it on
   * the target. A view whose real class differs from the cast fails with ClassCastException at
   * that step, so the layout and the field types must agree.
   */
  public static void inject(Finder finder, final com.alravio.xdpay.activity.AuthenticationBeforeActivity target, Object source) {
    View view;
    // The text names the field and method served by this id, so the finder can say which one is
    // missing when a required view is absent.
    view = finder.findRequiredView(source, 2131427575, "field 'mlayout_area' and method 'area'");
    target.mlayout_area = (RelativeLayout) view;
    // The listener keeps a strong reference to the target, so the activity stays reachable for as
    // long as this view holds the listener.
    view.setOnClickListener(new AreaClickListener(target));
    view = finder.findRequiredView(source, 2131427581, "field 'mbank_name'");
    target.mbank_name = (TextView) view;
    view = finder.findRequiredView(source, 2131427616, "field 'mTvCardType'");
    target.mTvCardType = (TextView) view;
    view = finder.findRequiredView(source, 2131427613, "field 'back_mess'");
    target.back_mess = (TextView) view;
    view = finder.findRequiredView(source, 2131427619, "field 'mEtMerchantName'");
    target.mEtMerchantName = (TextView) view;
    view = finder.findRequiredView(source, 2131427579, "field 'mlayout_cardname' and method 'cardNameList'");
    target.mlayout_cardname = (RelativeLayout) view;
    view.setOnClickListener(new CardNameListClickListener(target));
    view = finder.findRequiredView(source, 2131427591, "field 'mCardNum'");
    target.mCardNum = (EditText) view;
    view = finder.findRequiredView(source, 2131427617, "field 'mUserIdCardEdit'");
    target.mUserIdCardEdit = (EditText) view;
    view = finder.findRequiredView(source, 2131427454, "field 'mUsernameEdit'");
    target.mUsernameEdit = (EditText) view;
    view = finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    target.mTopBar = (com.alravio.xdpay.widget.TopBarView) view;
    view = finder.findRequiredView(source, 2131427621, "field 'mEtMerchantAddress'");
    target.mEtMerchantAddress = (TextView) view;
    view = finder.findRequiredView(source, 2131427458, "field 'mNextBtn' and method 'next'");
    target.mNextBtn = (Button) view;
    view.setOnClickListener(new NextClickListener(target));
    view = finder.findRequiredView(source, 2131427577, "field 'marea_province'");
    target.marea_province = (TextView) view;
    view = finder.findRequiredView(source, 2131427578, "field 'marea_city'");
    target.marea_city = (TextView) view;
    // This id gets only a click listener and no field, which is why reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, 2131427614, "method 'selectCardType'");
    view.setOnClickListener(new CardTypeClickListener(target));
  }

  /**
   * Nulls every field set by inject so the views can be released; the click listeners stay
   * attached to the views, and the target is not touched otherwise.
   */
  public static void reset(com.alravio.xdpay.activity.AuthenticationBeforeActivity target) {
    target.mlayout_area = null;
    target.mbank_name = null;
    target.mTvCardType = null;
    target.back_mess = null;
    target.mEtMerchantName = null;
    target.mlayout_cardname = null;
    target.mCardNum = null;
    target.mUserIdCardEdit = null;
    target.mUsernameEdit = null;
    target.mTopBar = null;
    target.mEtMerchantAddress = null;
    target.mNextBtn = null;
    target.marea_province = null;
    target.marea_city = null;
  }

  /**
   * Routes clicks on the area row to showAreaDialog; the other three listener classes below follow
   * the same pattern for their own methods.
   */
  private static class AreaClickListener implements android.view.View.OnClickListener {
    private final AuthenticationBeforeActivity activity;

    AreaClickListener(AuthenticationBeforeActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.showAreaDialog();
    }
  }

  private static class CardNameListClickListener implements android.view.View.OnClickListener {
    private final AuthenticationBeforeActivity activity;

    CardNameListClickListener(AuthenticationBeforeActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.openCardNameList();
    }
  }

  private static class NextClickListener implements android.view.View.OnClickListener {
    private final AuthenticationBeforeActivity activity;

    NextClickListener(AuthenticationBeforeActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.next();
    }
  }

  private static class CardTypeClickListener implements android.view.View.OnClickListener {
    private final AuthenticationBeforeActivity activity;

    CardTypeClickListener(AuthenticationBeforeActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.selectCardType();
    }
  }
}
