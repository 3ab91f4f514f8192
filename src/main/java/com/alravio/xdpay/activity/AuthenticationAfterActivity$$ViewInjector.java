/*
 * Wires AuthenticationAfterActivity's views. inject finds each annotated field by numeric id
 * through the Finder, casts it, and stores it on the activity. For the refuse layout it also
 * attaches a click listener that forwards to reAuth. reset nulls the same fields. The activity
 * calls reset from onDestroy, and the network task checks for that null before it writes results
 * into the views.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class AuthenticationAfterActivity$$ViewInjector {
	/**
	 * Each lookup is required. A missing view makes the Finder fail and uses the quoted
	 * description in its error, so one layout without one of these ids stops the whole injection.
	 */
	public static void inject(Finder finder, final AuthenticationAfterActivity activity, Object source) {
		activity.mLayoutRefuseReason = (LinearLayout) finder.findRequiredView(source, 2131427598, "field 'mLayoutRefuseReason'");
		activity.mIvRefuseLine = (ImageView) finder.findRequiredView(source, 2131427600, "field 'mIvRefuseLine'");
		activity.mTvRefuseReason = (TextView) finder.findRequiredView(source, 2131427599, "field 'mTvRefuseReason'");
		activity.mtv_idcardtype = (TextView) finder.findRequiredView(source, 2131427602, "field 'mtv_idcardtype'");
		activity.mTvMerchantAddress = (TextView) finder.findRequiredView(source, 2131427607, "field 'mTvMerchantAddress'");
		activity.mTvPhone = (TextView) finder.findRequiredView(source, 2131427528, "field 'mTvPhone'");
		activity.mtv_cardNum = (TextView) finder.findRequiredView(source, 2131427609, "field 'mtv_cardNum'");
		activity.mtv_username = (TextView) finder.findRequiredView(source, 2131427592, "field 'mtv_username'");
		activity.mtv_useridcard = (TextView) finder.findRequiredView(source, 2131427593, "field 'mtv_useridcard'");
		activity.mTvOpenBank = (TextView) finder.findRequiredView(source, 2131427611, "field 'mTvOpenBank'");
		activity.mTopBar = (TopBarView) finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
		activity.mTvMerchantName = (TextView) finder.findRequiredView(source, 2131427545, "field 'mTvMerchantName'");
		activity.mState = (TextView) finder.findRequiredView(source, 2131427586, "field 'mState'");
		// This single view serves as both the mLayoutRefuse field and the click target. Its
		// description names both, so an error points at either use.
		View view1 = (View) finder.findRequiredView(source,
				2131427597, "field 'mLayoutRefuse' and method 'reAuth'");
		activity.mLayoutRefuse = (LinearLayout) view1;
		view1.setOnClickListener(new ReAuthClickListener(
				activity));
		activity.mTvMerchantId = (TextView) finder.findRequiredView(source, 2131427605, "field 'mTvMerchantId'");
		activity.layoutBottom = (LinearLayout) finder.findRequiredView(source, 2131427585, "field 'layoutBottom'");
		activity.miv_state = (ImageView) finder.findRequiredView(source, 2131427596, "field 'miv_state'");
	}

	/**
	 * Nulls all seventeen fields set by inject. The click listener stays on the view and still
	 * references the activity.
	 */
	public static void reset(AuthenticationAfterActivity activity) {
		activity.mLayoutRefuseReason = null;
		activity.mIvRefuseLine = null;
		activity.mTvRefuseReason = null;
		activity.mtv_idcardtype = null;
		activity.mTvMerchantAddress = null;
		activity.mTvPhone = null;
		activity.mtv_cardNum = null;
		activity.mtv_username = null;
		activity.mtv_useridcard = null;
		activity.mTvOpenBank = null;
		activity.mTopBar = null;
		activity.mTvMerchantName = null;
		activity.mState = null;
		activity.mLayoutRefuse = null;
		activity.mTvMerchantId = null;
		activity.layoutBottom = null;
		activity.miv_state = null;
	}

	/**
	 * Static nested class, so the only reference it keeps is the explicit activity passed in. A
	 * click is passed straight to the activity's reAuth method with the clicked view.
	 */
	private static class ReAuthClickListener implements View.OnClickListener {

		private final AuthenticationAfterActivity activity;

		ReAuthClickListener(
				AuthenticationAfterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View views) {
			activity.reAuth(views);
		}
	}
}
