/*
 * Shows the payment details handed over by the previous screen and passes them on to the order
 * detail screen. onCreate injects the views before fillPayInfo reads the unit name, client name,
 * client id and money from the launch extras. next adds needThree set to false to those same
 * extras and opens PayOrderDetailActivity.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.widget.TopBarView;

public class WaterCoalPayInfoActivity extends BaseActivity {
	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.tv_name)
	TextView mTvName;
	@InjectView(R.id.tv_clientId)
	TextView mTvClientId;
	@InjectView(R.id.tv_unit)
	TextView mTvUnit;
	@InjectView(R.id.tv_money)
	TextView mTvMoney;

	private void fillPayInfo() {
		mTvUnit.setText(getIntent().getExtras().getString("unitName"));
		mTvName.setText(getIntent().getExtras().getString("clientName"));
		mTvClientId.setText(getIntent().getExtras().getString("clientId"));
		// The money arrives as a string and is converted by FormatTools.fenToYuan before it is
		// displayed.
		mTvMoney.setText(FormatTools.fenToYuan(getIntent().getExtras().getString("money"))); 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.act_water_coal_pay_info);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.pay_pay_info));
		CloseActivity.add(this);
		fillPayInfo();
	}

	@OnClick(R.id.btn_next)
	public void next() {
		Bundle extras = getIntent().getExtras();
		// The flag goes into the received extras bundle, so the next screen gets every incoming
		// value plus this one.
		extras.putBoolean("needThree", false);
		openActivityWithExtras(PayOrderDetailActivity.class, extras);
	}
}
