/*
 * Shows one credit card bill's details for the orderId extra of the launching intent. onCreate
 * binds the views, registers the activity with InitApplication, sets the title and reads the id.
 * onResume starts a network task while firstLoad is true. That task writes straight into the
 * package-visible view fields, clears firstLoad on success and calls showStatusIcon. The Handler
 * built here is handed to the task for its loading and toast messages.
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

/**
 * 信用卡账单详情页
 */
@SuppressLint("HandlerLeak")
public class BillCreditDetailsActivity extends BaseActivity {
	@InjectView(R.id.mcard)
	TextView mcard;
	@InjectView(R.id.morder_state)
	TextView morder_state;// 交易状态
	@InjectView(R.id.mpay_type)
	TextView mpay_type;// 付款类型
	@InjectView(R.id.mcard_num)
	TextView mcard_num;// 卡号

	@InjectView(R.id.mTopBar)
	TopBarView mTopBar;

	@InjectView(R.id.mimg_state)
	ImageView mimg_state;

	@InjectView(R.id.mtrade_type)
	TextView mtrade_type;// 交易类型

	@InjectView(R.id.mname)
	TextView mname;// 交易对象

	@InjectView(R.id.mbank_name)
	TextView mbank_name;// 姓名

	@InjectView(R.id.mtrade_money)
	TextView mtrade_money;// 钱数

	@InjectView(R.id.mtrade_time)
	TextView mtrade_time;// 交易时间

	@InjectView(R.id.mtrade_num)
	TextView mtrade_num;// 交易单号

	/**
	 * Set once at construction to the activity itself. The message handler and the network task
	 * use it for toasts, the loading dialog and JSON parsing.
	 */
	Context context6 = this;

	/**
	 * Only the network task clears this, after a response with retCode 0, so onResume stops
	 * fetching once a load succeeds.
	 */
	boolean firstLoad = true;
	private String orderId;

	/**
	 * Created with the activity and holding a reference back to it, so its message handling can
	 * reach context6.
	 */
	private Handler handler6 = new BillCreditDetailsActivity$MessageHandler(this);

	/**
	 * Wraps the order id in a JSON request DTO and sends it under the single form key requestData.
	 * The request code is passed through, and the task handles only code 1.
	 */
	private void loadDetails(int requestCode) {
		MyBillDetailsRequestDTO requestDTO = new MyBillDetailsRequestDTO();
		requestDTO.setOrderId(orderId);
		String portResult = MyGson.toJson(requestDTO);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", portResult);
		BillCreditDetailsActivity$NetCotnent mNetCotnent = new BillCreditDetailsActivity$NetCotnent(this,
				handler6, requestCode, params);
		mNetCotnent.execute("myBillAction/myBillDetails.action");
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_bill_credit_details);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.creditTitle));
		// onResume always follows onCreate, so the first request always sees the id read here.
		orderId = getIntent().getStringExtra("orderId");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume before the first success retries, e.g. coming back from another screen
		// after a failed or empty response.
		if (firstLoad) {
			loadDetails(1);
		}
	}

	// 供网络回调调用，设置状态图标
	static void showStatusIcon(BillCreditDetailsActivity activity, String statusCode) {
		// setStatusIcon is private, so this package-level static method is the task class's way to
		// reach it.
		activity.setStatusIcon(statusCode);
	}

	/**
	 * Maps the status code to an icon: "1" and "2" get their own images, and any other value, e.g.
	 * "3" or "", gets bill_state_other. statusCode must be non-null; the task checks this before
	 * calling.
	 */
	private void setStatusIcon(String statusCode) {
		if (statusCode.equals("1")) {
			mimg_state.setImageResource(R.drawable.bill_state_1);

		} else if (statusCode.equals("2")) {
			mimg_state.setImageResource(R.drawable.bill_state_2);
		} else {
			mimg_state.setImageResource(R.drawable.bill_state_other);
		}
	}
}
