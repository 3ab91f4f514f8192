/*
 * Payment home screen. It sets up the top bar with the left control hidden and a
 * service-introduction text on the right. It then fills a ViewPager, through
 * PayHomeFragmentAdapter, with the business configurations the starting intent passes under
 * "list".
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.PayHomeFragmentAdapter;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.PmsAppBusinessConfig;
import com.alravio.xdpay.widget.TopBarView;

import java.util.List;

public class PayHomeActivity extends FragmentActivity {
	@InjectView(R.id.mViewPager)
	ViewPager mViewPager;
	@InjectView(R.id.top_bar)
	TopBarView mTopBar;
	private PayHomeFragmentAdapter adapter;
	

	private List<PmsAppBusinessConfig> businessConfigs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_home_activity);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setLeftVisible(false);
		mTopBar.setTitle(getResources().getString(R.string.payment));
		mTopBar.setRightText(getResources().getString(R.string.serv_introduction));
		
		// The extra is read as a Serializable and cast unchecked to a list of
		// PmsAppBusinessConfig, so the sender must put a serializable list of that type under
		// "list".
		businessConfigs = (List<PmsAppBusinessConfig>) getIntent().getSerializableExtra("list");
		adapter = new PayHomeFragmentAdapter(getSupportFragmentManager(), this);
		// The configurations are handed to the adapter before it is attached to the pager.
		adapter.setConfigs(businessConfigs);
		mViewPager.setAdapter(adapter);
	}
}
