/*
 * Collects an amount and a cycle in weeks for a merchant application and forwards both to
 * BusinessInfoActivity, along with whatever extras this screen was opened with. The cycle comes
 * from a CommentDialog that reports back through SelectInter.onSelectValue. next() checks that
 * both values are non-empty, adds them to the stored extras Bundle and starts the next screen.
 */
package com.alravio.xdpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.net.SelectInter;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.widget.CommentDialog;
import com.alravio.xdpay.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户办理
 */
public class BusinessHandleActivity extends BaseActivity implements
		SelectInter {

	@InjectView(R.id.mcycle_ll)
	RelativeLayout mcycle_ll;// 周期
	@InjectView(R.id.medt_money)
	EditText medt_money;// 申请金额
	@InjectView(R.id.mcycle)
	TextView mcycle;// 周期
	@InjectView(R.id.mNextBtn)
	Button mNextBtn;
	@InjectView(R.id.mTopBar)
	TopBarView mTopBar;
	@InjectView(R.id.mtv_info_rate)
	TextView mtv_info_rate;

	private CommentDialog cycleDialog;
	private List<String> cycleOptions;

	/**
	 * Extras from the incoming intent (an empty Bundle when it has none, as when TopBarView opens
	 * this screen). They are reused and forwarded with money and cycle added.
	 */
	private Bundle extras;
	private String money, cycle;
	@InjectView(R.id.mtv_info_money)
	TextView mtv_info_money;
	
	/**
	 * The selected label, such as 2周, is what travels on as the cycle extra. These options are
	 * built in onCreate, before any dialog can open.
	 */
	private void initCycleOptions() {
		cycleOptions = new ArrayList<String>();
		cycleOptions.add("1周");
		cycleOptions.add("2周");
		cycleOptions.add("3周");
		cycleOptions.add("4周");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_handle);
		ButterKnife.inject(this);
		CloseActivity.add(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);

		mTopBar.setRightText(getResources().getString(R.string.promoter));

		mTopBar.setTitle(getResources().getString(R.string.business_handle));

		extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
		FormatTools.addDecimalWatcher(medt_money);
		
		initCycleOptions();
	}

	@OnClick(R.id.mcycle_ll)
	public void showCycleDialog() {
		cycleDialog = new CommentDialog(this, R.style.dialog, cycleOptions, this);
		cycleDialog.show();
		cycleDialog.setTitleText(getResources().getString(R.string.please_select_month));
	}

	@Override
	public void onSelectIndex(int index) {

	}

	@Override
	public void onSelectValue(String value) {
		// mcycle stays empty until a choice is made here, and next() reports that case with
		// please_select_month.
		mcycle.setText(value);
	}

	@OnClick(R.id.mNextBtn)
	public void next() {
		money = medt_money.getText().toString();
		cycle = mcycle.getText().toString();

		// The amount is checked before the cycle, so when both are empty only please_input_money
		// appears.
		if (money.equals("")) {
			AppToast.show(this, getString(R.string.please_input_money));
			return;
		}
		if (cycle.equals("")) {
			AppToast.show(this, getString(R.string.please_select_month));
			return;
		}

		Intent intent = new Intent(this, BusinessInfoActivity.class);
		// Writing into extras itself means a second tap overwrites the same keys, and any money or
		// cycle key in the incoming extras is replaced.
		extras.putString("money", money);
		extras.putString("cycle", cycle);
		intent.putExtras(extras);
		startActivity(intent);

	}

}
