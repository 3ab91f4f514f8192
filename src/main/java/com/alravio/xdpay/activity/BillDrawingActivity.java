/*
 * Shows one bill's details for the orderId extra of the launching intent. onCreate binds views,
 * registers the activity with InitApplication, sets the title and reads the id. onResume starts a
 * network task until a load succeeds. The task fills the package-visible view fields, clears
 * firstLoad and calls showStatusIcon. handler7 is passed to the task for its loading and toast
 * messages.
 */
package com.alravio.xdpay.activity;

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

public class BillDrawingActivity extends BaseActivity {
	@InjectView(R.id.mtrade_type)
	TextView mtrade_type;// 交易类型
	@InjectView(R.id.mbank_name)
	TextView mbank_name;
	@InjectView(R.id.mpay_type)
	TextView mpay_type;// 付款方式
	@InjectView(R.id.mtrade_money)
	TextView mtrade_money;// 钱数
	@InjectView(R.id.mtrade_time)
	TextView mtrade_time;// 交易时间
	@InjectView(R.id.mTopBar)
	TopBarView mTopBar;
	@InjectView(R.id.mbank_num)
	TextView mbank_num;
	@InjectView(R.id.mbusiness_name)
	TextView mbusiness_name;
	@InjectView(R.id.morder_state)
	TextView morder_state;
	@InjectView(R.id.mimg_state)
	ImageView mimg_state;// 状态
	@InjectView(R.id.mtrade_num)
	TextView mtrade_num;
	@InjectView(R.id.mname)
	TextView mname;// 交易对象
	/**
	 * Holds the activity itself from construction; the handler and the task use it for toasts, the
	 * loading dialog and parsing.
	 */
	Context context7 = this;

	/**
	 * Cleared only by the network task on a retCode 0 response; until then each onResume fetches
	 * again.
	 */
	boolean firstLoad = true;
	private String orderId;

	/**
	 * Bound to this activity at construction so it can reach context7 when handling messages.
	 */
	private Handler handler7 = new BillDrawingActivity$MessageHandler(this);

	/**
	 * Puts the order id into a JSON request DTO and sends it as the one form value requestData.
	 * The request code is passed through; only code 1 is acted on in the response.
	 */
	private void loadDetails(int requestCode) {
		MyBillDetailsRequestDTO requestDTO = new MyBillDetailsRequestDTO();
		requestDTO.setOrderId(orderId);
		String portResult = MyGson.toJson(requestDTO);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", portResult);
		BillDrawingActivity$NetCotnent mNetCotnent = new BillDrawingActivity$NetCotnent(this, handler7,
				requestCode, params);
		mNetCotnent.execute("myBillAction/myBillDetails.action");
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_bill_drawing);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.creditTitle));
		// onResume runs after onCreate, so the first request always sees this id.
		orderId = getIntent().getStringExtra("orderId");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen after a failed or empty response triggers another request.
		if (firstLoad) {
			loadDetails(1);
		}
	}

	// 供网络回调调用，设置状态图标
	static void showStatusIcon(BillDrawingActivity activity, String statusCode) {
		// The task class cannot call the private setStatusIcon, so it goes through this
		// package-level static method.
		activity.setStatusIcon(statusCode);
	}

	/**
	 * "1" and "2" pick their own icons; any other non-null value, e.g. "0", picks
	 * bill_state_other. A null code must never reach here; the task checks for it first.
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
