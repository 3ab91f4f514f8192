/*
 * Binds the views of RepaymentsDetailsActivity into its package-private fields and attaches click
 * listeners to three of them. reset clears those fields again. inject looks up each view through
 * the ButterKnife Finder in source and casts it to the field's type. The confirm button,
 * superPayText and commonPayText each get a listener that calls onConfirmClick, onSuperPayClick or
 * onCommonPayClick on the activity. After reset, the fields stay null until inject runs again.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class RepaymentsDetailsActivity$$ViewInjector
{

	/**
	 * Each lookup uses findRequiredView, which in ButterKnife throws, naming the quoted
	 * description, when source has no view with that id. A layout missing any of these views
	 * therefore fails inside the activity's ButterKnife.inject call. A view of the wrong type
	 * fails at the cast instead.
	 */
	public static void inject(Finder finder, final com.alravio.xdpay.activity.RepaymentsDetailsActivity target, Object source)
	{
		target.realHint = (TextView) finder.findRequiredView(source, 0x7f0b0316, "field 'realHint'");
		target.Mradio_right = (RadioButton) finder.findRequiredView(source, 0x7f0b00a2, "field 'Mradio_right'");
		target.timp_tip = (TextView) finder.findRequiredView(source, 0x7f0b0318, "field 'timp_tip'");
		target.mtv_money = (TextView) finder.findRequiredView(source, 0x7f0b0037, "field 'mtv_money'");
		target.mshowLayout = (LinearLayout) finder.findRequiredView(source, 0x7f0b0314, "field 'mshowLayout'");
		target.mrepayments_rg = (RadioGroup) finder.findRequiredView(source, 0x7f0b0313, "field 'mrepayments_rg'");
		target.mTopBar = (TopBarView) finder.findRequiredView(source, 0x7f0b0022, "field 'mTopBar'");
		target.realMoneyText = (TextView) finder.findRequiredView(source, 0x7f0b0317, "field 'realMoneyText'");
		target.mradio_left = (RadioButton) finder.findRequiredView(source, 0x7f0b00a1, "field 'mradio_left'");
		target.mradio_usual = (RadioButton) finder.findRequiredView(source, 0x7f0b0213, "field 'mradio_usual'");
		target.feeText = (TextView) finder.findRequiredView(source, 0x7f0b0315, "field 'feeText'");
		target.mtv_business_name = (TextView) finder.findRequiredView(source, 0x7f0b009f, "field 'mtv_business_name'");
		// view is reused for the three views that need both a field and a click listener, so the
		// listener goes on the same object stored in the field.
		View view;
		view = finder.findRequiredView(source, 0x7f0b02f6, "field 'mconfirmBt' and method 'confirm'");
		target.mconfirmBt = (Button) view;
		// The anonymous listener captures target, which is why the parameter is final, and it
		// keeps the activity reachable for as long as the view holds the listener.
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				target.onConfirmClick();
			}
		});

		target.mtv_rate = (TextView) finder.findRequiredView(source, 0x7f0b0072, "field 'mtv_rate'");
		view = finder.findRequiredView(source, 0x7f0b0216, "field 'superPayText' and method 'noPinClick'");
		target.superPayText = (TextView) view;
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				target.onSuperPayClick();
			}
		});

		target.Mradio_super = (RadioButton) finder.findRequiredView(source, 0x7f0b0215, "field 'Mradio_super'");
		target.mrepayments_rate = (RadioGroup) finder.findRequiredView(source, 0x7f0b0212, "field 'mrepayments_rate'");
		view = finder.findRequiredView(source, 0x7f0b0214, "field 'commonPayText' and method 'pinClick'");
		target.commonPayText = (TextView) view;
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				target.onCommonPayClick();
			}
		});

	}

	/**
	 * Nulls the same eighteen fields that inject assigns. It does not remove the click listeners,
	 * so those views still call target's methods if they are clicked afterwards.
	 */
	public static void reset(com.alravio.xdpay.activity.RepaymentsDetailsActivity target)
	{
		target.realHint = null;
		target.Mradio_right = null;
		target.timp_tip = null;
		target.mtv_money = null;
		target.mshowLayout = null;
		target.mrepayments_rg = null;
		target.mTopBar = null;
		target.realMoneyText = null;
		target.mradio_left = null;
		target.mradio_usual = null;
		target.feeText = null;
		target.mtv_business_name = null;
		target.mconfirmBt = null;
		target.mtv_rate = null;
		target.superPayText = null;
		target.Mradio_super = null;
		target.mrepayments_rate = null;
		target.commonPayText = null;
	}

}
