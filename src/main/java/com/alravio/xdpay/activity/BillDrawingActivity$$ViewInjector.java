/*
 * Binds the twelve views of the drawing bill screen to BillDrawingActivity's fields, and can null
 * them again. ButterKnife.inject(this) in the activity's onCreate reaches inject after
 * setContentView, so every lookup searches the inflated layout. reset clears the same twelve
 * fields.
 */
package com.alravio.xdpay.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class BillDrawingActivity$$ViewInjector
{
	/**
	 * findRequiredView throws when source holds no view with the id, using the quoted field text
	 * in its message. A layout missing any of these views fails at inject time. Each cast must
	 * match the real view class.
	 */
	public static void inject(Finder finder, BillDrawingActivity activity, Object source)
	{
		activity.mtrade_type = ((TextView)finder.findRequiredView(source, 2131427821, "field 'mtrade_type'"));
		activity.mbank_name = ((TextView)finder.findRequiredView(source, 2131427581, "field 'mbank_name'"));
		activity.mpay_type = ((TextView)finder.findRequiredView(source, 2131427820, "field 'mpay_type'"));
		activity.mtrade_money = ((TextView)finder.findRequiredView(source, 2131427818, "field 'mtrade_money'"));
		activity.mtrade_time = ((TextView)finder.findRequiredView(source, 2131427822, "field 'mtrade_time'"));
		activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
		activity.mbank_num = ((TextView)finder.findRequiredView(source, 2131427827, "field 'mbank_num'"));
		activity.mbusiness_name = ((TextView)finder.findRequiredView(source, 2131427826, "field 'mbusiness_name'"));
		activity.morder_state = ((TextView)finder.findRequiredView(source, 2131427825, "field 'morder_state'"));
		activity.mimg_state = ((ImageView)finder.findRequiredView(source, 2131427824, "field 'mimg_state'"));
		activity.mtrade_num = ((TextView)finder.findRequiredView(source, 2131427823, "field 'mtrade_num'"));
		activity.mname = ((TextView)finder.findRequiredView(source, 2131427582, "field 'mname'"));
	}

	/**
	 * Once reset runs, any code touching these fields meets null until inject runs again.
	 */
	public static void reset(BillDrawingActivity activity)
	{
		activity.mtrade_type = null;
		activity.mbank_name = null;
		activity.mpay_type = null;
		activity.mtrade_money = null;
		activity.mtrade_time = null;
		activity.mTopBar = null;
		activity.mbank_num = null;
		activity.mbusiness_name = null;
		activity.morder_state = null;
		activity.mimg_state = null;
		activity.mtrade_num = null;
		activity.mname = null;
	}
}
