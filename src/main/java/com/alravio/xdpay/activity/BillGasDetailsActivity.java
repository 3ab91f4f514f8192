/*
 * Shows one gas card bill's details for the orderId extra of the launching intent. onCreate binds
 * views, registers with InitApplication, sets the title and reads the id. onResume starts a
 * network task while firstLoad is true. That task fills the package-visible views, sets the status
 * icon itself and clears firstLoad on success.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.MyBillDetailsRequestDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class BillGasDetailsActivity extends BaseActivity {
	@InjectView(R.id.mtrade_money)
	TextView mtrade_money;
	@InjectView(R.id.mmerchan_name)
	TextView mmerchan_name;
	@InjectView(R.id.mtrade_time)
	TextView mtrade_time;
	@InjectView(R.id.morder_state)
	TextView morder_state;
	@InjectView(R.id.mtrade_num)
	TextView mtrade_num;// 交易单号
	@InjectView(R.id.mimg_state)
	ImageView mimg_state;
	@InjectView(R.id.mtrade_type)
	TextView mtrade_type;// 交易类型
	@InjectView(R.id.mbank_name)
	TextView mbank_name;// 交易方式
	@InjectView(R.id.mgas_card)
	TextView mgas_card;
	@InjectView(R.id.mTopBar)
	TopBarView mTopBar;
	/**
	 * Set to the activity at construction; the handler and the task use it for toasts, the loading
	 * dialog and parsing.
	 */
	Context context8 = this;

	/**
	 * Only the network task clears this, after a retCode 0 response; until then every onResume
	 * fetches.
	 */
	boolean firstLoad = true;
	private String orderId;

	/**
	 * Holds this activity so it can reach context8 when handling messages.
	 */
	private Handler handler8 = new BillGasDetailsActivity$MessageHandler(this);

	/**
	 * Puts the order id into a JSON request DTO under the single form key requestData. Only
	 * request code 1 gets a response branch in the task.
	 */
	private void loadDetails(int requestCode) {
		MyBillDetailsRequestDTO requestDTO = new MyBillDetailsRequestDTO();
		requestDTO.setOrderId(orderId);
		String portResult = MyGson.toJson(requestDTO);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", portResult);
		BillGasDetailsActivity$NetCotnent mNetCotnent = new BillGasDetailsActivity$NetCotnent(this, handler8,
				requestCode, params);
		mNetCotnent.execute("myBillAction/myBillDetails.action");
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_bill_gas_details);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.creditTitle));
		// onResume follows onCreate, so the first request always sees this id.
		orderId = getIntent().getStringExtra("orderId");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A failed or empty response leaves firstLoad true, so the next resume retries.
		if (firstLoad) {
			loadDetails(1);
		}
	}
}
