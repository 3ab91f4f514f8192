/*
 * Binds the twelve views of the credit bill detail screen to the activity's package-visible
 * fields, and can clear them again. ButterKnife.inject(this) in the activity's onCreate finds this
 * class by name and runs inject. It runs after setContentView, so every lookup searches the
 * inflated layout. reset nulls the same twelve fields.
 */
package com.alravio.xdpay.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class BillCreditDetailsActivity$$ViewInjector
{
	/**
	 * Each findRequiredView call looks up the id inside source and throws if no view has it,
	 * naming the field from the quoted text in the error. A layout without one of these ids
	 * therefore fails here, not later with a null field. The cast must match the view's real class
	 * or a ClassCastException follows.
	 */
	public static void inject(Finder finder, BillCreditDetailsActivity activity, Object source)
	{
		activity.mcard = ((TextView)finder.findRequiredView(source, 2131427819, "field 'mcard'"));
		activity.morder_state = ((TextView)finder.findRequiredView(source, 2131427825, "field 'morder_state'"));
		activity.mpay_type = ((TextView)finder.findRequiredView(source, 2131427820, "field 'mpay_type'"));
		activity.mcard_num = ((TextView)finder.findRequiredView(source, 2131427789, "field 'mcard_num'"));
		activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
		activity.mimg_state = ((ImageView)finder.findRequiredView(source, 2131427824, "field 'mimg_state'"));
		activity.mtrade_type = ((TextView)finder.findRequiredView(source, 2131427821, "field 'mtrade_type'"));
		activity.mname = ((TextView)finder.findRequiredView(source, 2131427582, "field 'mname'"));
		activity.mbank_name = ((TextView)finder.findRequiredView(source, 2131427581, "field 'mbank_name'"));
		activity.mtrade_money = ((TextView)finder.findRequiredView(source, 2131427818, "field 'mtrade_money'"));
		activity.mtrade_time = ((TextView)finder.findRequiredView(source, 2131427822, "field 'mtrade_time'"));
		activity.mtrade_num = ((TextView)finder.findRequiredView(source, 2131427823, "field 'mtrade_num'"));
	}

	/**
	 * After reset every bound field is null, so any later use of these views needs a fresh inject
	 * first.
	 */
	public static void reset(BillCreditDetailsActivity activity)
	{
		activity.mcard = null;
		activity.morder_state = null;
		activity.mpay_type = null;
		activity.mcard_num = null;
		activity.mTopBar = null;
		activity.mimg_state = null;
		activity.mtrade_type = null;
		activity.mname = null;
		activity.mbank_name = null;
		activity.mtrade_money = null;
		activity.mtrade_time = null;
		activity.mtrade_num = null;
	}
}
