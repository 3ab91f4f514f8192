/*
 * Binds the ten views of the gas card bill screen to BillGasDetailsActivity's fields, and can
 * clear them. ButterKnife.inject(this) in onCreate runs inject after setContentView, so the
 * lookups search the inflated layout. reset nulls the same ten fields.
 */
package com.alravio.xdpay.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class BillGasDetailsActivity$$ViewInjector
{
	/**
	 * findRequiredView throws when an id is missing from source, citing the quoted field text. The
	 * casts must match the view classes in the layout.
	 */
	public static void inject(Finder finder, BillGasDetailsActivity activity, Object source)
	{
		activity.mtrade_money = ((TextView)finder.findRequiredView(source, 2131427818, "field 'mtrade_money'"));
		activity.mmerchan_name = ((TextView)finder.findRequiredView(source, 2131427828, "field 'mmerchan_name'"));
		activity.mtrade_time = ((TextView)finder.findRequiredView(source, 2131427822, "field 'mtrade_time'"));
		activity.morder_state = ((TextView)finder.findRequiredView(source, 2131427825, "field 'morder_state'"));
		activity.mtrade_num = ((TextView)finder.findRequiredView(source, 2131427823, "field 'mtrade_num'"));
		activity.mimg_state = ((ImageView)finder.findRequiredView(source, 2131427824, "field 'mimg_state'"));
		activity.mtrade_type = ((TextView)finder.findRequiredView(source, 2131427821, "field 'mtrade_type'"));
		activity.mbank_name = ((TextView)finder.findRequiredView(source, 2131427581, "field 'mbank_name'"));
		activity.mgas_card = ((TextView)finder.findRequiredView(source, 2131427829, "field 'mgas_card'"));
		activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
	}

	/**
	 * After this the fields are null until inject runs again.
	 */
	public static void reset(BillGasDetailsActivity activity)
	{
		activity.mtrade_money = null;
		activity.mmerchan_name = null;
		activity.mtrade_time = null;
		activity.morder_state = null;
		activity.mtrade_num = null;
		activity.mimg_state = null;
		activity.mtrade_type = null;
		activity.mbank_name = null;
		activity.mgas_card = null;
		activity.mTopBar = null;
	}
}
