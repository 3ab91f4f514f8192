/*
 * Shows the details of one bill that has phone number, phone mode and denomination fields,
 * identified by the orderId extra of the intent that started the activity. onCreate binds the
 * views and reads orderId. While needsLoad is true, each onResume starts a
 * BillPhoneDetailsActivity$NetCotnent task, which fills the views and clears needsLoad on success.
 * The task sets the state image through the static applyStatusImage, which forwards to the private
 * updateStatusImage. MessageHandler is handed to the task and shows toasts or shows and hides the
 * loading dialog.
 */
package com.alravio.xdpay.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.MyBillDetailsRequestDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class BillPhoneDetailsActivity extends BaseActivity{

	@InjectView(R.id.button_top)TopBarView mTopBar;
	@InjectView(R.id.img_state)	ImageView mimg_state;
	@InjectView(R.id.bill_tradeMoney)TextView mtrade_money;
	@InjectView(R.id.bill_phone_num)TextView mphone_num;
	@InjectView(R.id.bill_phone_mod)TextView mphone_mode;
	@InjectView(R.id.bill_tradePay_tv)TextView mtrade_time;
	@InjectView(R.id.bill_order_state_tv)TextView morder_state;
	@InjectView(R.id.bill_denomination)TextView mdenomination;
	@InjectView(R.id.bill_pay_type)TextView mpay_type;
	@InjectView(R.id.bill_trade_type)TextView mtrade_type;
	@InjectView(R.id.bill_tradeNum_tv)TextView mtrade_num;
	/**
	 * context10 is the activity itself, used by the task for parsing and toasts and by the handler
	 * for the loading dialog.
	 */
	Context context10 = this;
	/**
	 * Only a successful response clears needsLoad, so each resume before that sends the request
	 * again.
	 */
	boolean needsLoad=true;
	private String orderId;
	
	/**
	 * 缴费详情
	 */
	private void loadBillDetails(int requestType){
		MyBillDetailsRequestDTO myBillDetails=new MyBillDetailsRequestDTO();
		myBillDetails.setOrderId(orderId); 
		String json = MyGson.toJson(myBillDetails);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", json);
		new BillPhoneDetailsActivity$NetCotnent(this, handler10, requestType, params)
				.execute("myBillAction/myBillDetails.action");
	}
	
	/**
	 * Although it is declared below loadBillDetails, this initializer runs when the activity is
	 * constructed, so handler10 is set before onResume can call loadBillDetails.
	 */
	private Handler handler10 = new MessageHandler(this);

	// 供网络任务调用私有的状态图更新
	static void applyStatusImage(BillPhoneDetailsActivity activity, String statusCode){
		// Package-private static bridge: the network task is a separate class and cannot call the
		// private updateStatusImage, so it calls this with the activity instead.
		activity.updateStatusImage(statusCode);
	}
	
	/**
	 * 更新状态图
	 * @param statusCode
	 */
	private void updateStatusImage(String statusCode){
		// "1" and "2" each select their own image, and every other value selects bill_state_other.
		// A null statusCode is never passed here, because the task checks for null first.
		if(statusCode.equals("1")){
			mimg_state.setImageResource(R.drawable.bill_state_1);
		}else if(statusCode.equals("2")){
			mimg_state.setImageResource(R.drawable.bill_state_2);
		}else{
			mimg_state.setImageResource(R.drawable.bill_state_other);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_phone_details);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.creditTitle));
		// A missing extra leaves orderId null. It is read before onResume, which uses it to build
		// the request.
		orderId = getIntent().getStringExtra("orderId");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once a load has succeeded, needsLoad is false and returning to the screen does not fetch
		// the bill again.
		if(needsLoad){
			loadBillDetails(1);
		}
	}

	private static class MessageHandler extends Handler {

		MessageHandler(BillPhoneDetailsActivity activity) {
			super();
			this.activity = activity;
		}

		final BillPhoneDetailsActivity activity;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.msg_show_error: // 错误提示
				if (activity.context10 != null) {
					AppToast.show(activity.context10, msg.arg1);
				}
				break;
			case R.id.msg_show_loading: // 显示加载框
				if (activity.context10 != null) {
					HProgress.showLoading(activity.context10, null);
				}
				break;
			case R.id.msg_hide_loading:
				// Dismissing needs no context, so this case runs without the context10 check that
				// the other cases make.
				HProgress.dismissLoading(); // 隐藏对话框
				break;
			default:
				break;
			}
		}
	}

}
