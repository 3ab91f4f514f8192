/*
 * Binds the seven view fields of BrushCreditCardWaitBluetoothActivity to views in its layout
 * through ButterKnife. inject fills all seven, and reset sets the same seven back to null. inject
 * must run once the layout exists, which is why the activity calls ButterKnife.inject right after
 * setContentView.
 */
package com.alravio.xdpay.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class BrushCreditCardWaitBluetoothActivity$$ViewInjector
{
	/**
	 * Each lookup is cast to the field's declared type. The string names the field in the
	 * exception that findRequiredView throws when the id has no view in source.
	 */
	public static void inject(Finder finder, BrushCreditCardWaitBluetoothActivity activity, Object source)
	{
		activity.mTvTip3 = ((TextView)finder.findRequiredView(source, 2131427388, "field 'mTvTip3'"));
		activity.mLayoutCard = ((RelativeLayout)finder.findRequiredView(source, 2131427384, "field 'mLayoutCard'"));
		activity.mTvTip2 = ((TextView)finder.findRequiredView(source, 2131427387, "field 'mTvTip2'"));
		activity.mTvMoney = ((TextView)finder.findRequiredView(source, 2131427383, "field 'mTvMoney'"));
		activity.mIvMachine = ((ImageView)finder.findRequiredView(source, 2131427385, "field 'mIvMachine'"));
		activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
		activity.mTvTip1 = ((TextView)finder.findRequiredView(source, 2131427386, "field 'mTvTip1'"));
	}

	/**
	 * Clears every reference that inject set, so the activity no longer holds these views.
	 */
	public static void reset(BrushCreditCardWaitBluetoothActivity activity)
	{
		activity.mTvTip3 = null;
		activity.mLayoutCard = null;
		activity.mTvTip2 = null;
		activity.mTvMoney = null;
		activity.mIvMachine = null;
		activity.mTopBar = null;
		activity.mTvTip1 = null;
	}
}
