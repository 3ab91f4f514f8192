/*
 * Hosts the main screens as tabs of a TabActivity, each tab running its own activity from an
 * Intent, in the order payment, bill, binding card, personal info, settings.
 */
package com.alravio.xdpay.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.utils.BuildConfig;

/**
 * 首页：底部标签切换收款、账单、提款、我的、设置
 */
public class HomeActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		InitApplication.getInstance().addActivity(this);
		// Stored in a static BuildConfig field, which keeps this activity reachable until
		// something replaces it.
		BuildConfig.mainActivity = this;
		TabHost tabHost = getTabHost();
		Intent payHome = new Intent(this, PayHomeActivity.class);
		// Forwards the list extra that signIn put on its intent, to the payment tab only.
		payHome.putExtra("list", getIntent().getSerializableExtra("list"));
		addTab(tabHost, R.string.payment, payHome);
		addTab(tabHost, R.string.my_bill, new Intent(this, MyBillActivity1.class));
		addTab(tabHost, R.string.BindingCard, new Intent(this, BindingCardActivity.class));
		addTab(tabHost, R.string.personal_info, new Intent(this, PersonalInfoActivity.class));
		addTab(tabHost, R.string.setting, new Intent(this, SettingActivity.class));
	}

	private void addTab(TabHost tabHost, int titleId, Intent intent) {
		// The localized title is both the tab tag and the indicator label, so two tabs with the
		// same title string would share a tag.
		String title = getString(titleId);
		tabHost.addTab(tabHost.newTabSpec(title).setIndicator(title).setContent(intent));
	}
}
