/*
 * Shows the borrowing details screen with a titled top bar that carries the refund text on its
 * right, and registers the activity with the application instance.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.widget.TopBarView;

public class BorrowDetailsActivity extends BaseActivity {

	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_borrowdetails);
		// Binding runs after setContentView because the top bar must already exist in the inflated
		// layout.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setRightText(getResources().getString(R.string.refund));
		mTopBar.setTitle(getResources().getString(R.string.borrowdetails));
	}

}
