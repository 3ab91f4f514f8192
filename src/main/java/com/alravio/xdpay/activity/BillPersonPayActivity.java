/*
 * Shows the details of one personal payment bill, identified by the orderId extra of the intent
 * that started the activity. onCreate binds the views, registers the activity with the application
 * and reads orderId. While needsLoad is true, each onResume starts a
 * BillPersonPayActivity$NetCotnent task, which fills the fields and clears needsLoad on success.
 * MessageHandler is handed to that task and turns messages into a toast or shows or hides the
 * loading dialog.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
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

/**
 * 个人付款 - 账单详情
 */
@SuppressLint("HandlerLeak")
public class BillPersonPayActivity extends BaseActivity{
	@InjectView(R.id.bill_tradeMoney)TextView mtrade_money;
	@InjectView(R.id.img_state)	ImageView mimg_state;
	@InjectView(R.id.button_top)TopBarView mTopBar;
	@InjectView(R.id.bill_order_state_tv)TextView morder_state;
	@InjectView(R.id.bill_tradeNum_tv)TextView mtrade_num;
	@InjectView(R.id.bill_name_tv)TextView mname;
	@InjectView(R.id.bill_pay_type)TextView mpay_type;
	@InjectView(R.id.bill_business_name)TextView mbusiness_name;
	@InjectView(R.id.bill_tradePay_tv)TextView mtrade_time;
	@InjectView(R.id.bill_trade_type)TextView mtrade_type;
	/**
	 * context9 is the activity itself. The task uses it for parsing and toasts, and the handler
	 * uses it for the loading dialog.
	 */
	Context context9 = this;
	/**
	 * needsLoad starts true and only a successful response clears it, so every resume before that
	 * sends a new request.
	 */
	boolean needsLoad=true;
	private String orderId;
	/**
	 * Created by a field initializer with the no-argument Handler constructor, so it binds to the
	 * looper of the thread that constructs the activity.
	 */
	private Handler handler9 = new MessageHandler(this);
	
	/**
	 * 缴费详情
	 */
	private void loadBillDetails(int requestType){
		// orderId goes into the JSON under the single form parameter requestData. It is null if
		// the intent carried no orderId extra.
		MyBillDetailsRequestDTO myBillDetails=new MyBillDetailsRequestDTO();
		myBillDetails.setOrderId(orderId); 
		String json = MyGson.toJson(myBillDetails);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", json);
		// requestType 1 is the only type the task's onRequestFinish handles; other values fetch
		// but show nothing.
		new BillPersonPayActivity$NetCotnent(this, handler9, requestType, params)
				.execute("myBillAction/myBillDetails.action");
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_person_pay);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.creditTitle));
		// onResume runs after onCreate, so orderId is read here before loadBillDetails uses it.
		orderId = getIntent().getStringExtra("orderId");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading on resume rather than in onCreate means that coming back to the screen retries a
		// failed load. Once a load has succeeded, needsLoad is false and later resumes skip the
		// request.
		if(needsLoad){
			loadBillDetails(1);
		}
	}

	/**
	 * Static nested handler that holds the activity and dispatches on msg.what. Cases it does not
	 * know fall through to default and are ignored.
	 */
	private static class MessageHandler extends Handler {

		MessageHandler(BillPersonPayActivity activity) {
			super();
			this.activity = activity;
		}

		final BillPersonPayActivity activity;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.msg_show_error: // 错误提示
				if (activity.context9 != null) {
					AppToast.show(activity.context9, msg.arg1);
				}
				break;
			case R.id.msg_show_loading: // 显示加载框
				if (activity.context9 != null) {
					HProgress.showLoading(activity.context9, null);
				}
				break;
			case R.id.msg_hide_loading:
				// Dismissing needs no context, so this case skips the context9 null check that the
				// other cases make.
				HProgress.dismissLoading(); // 隐藏对话框
				break;
			default:
				break;
			}
		}
	}

}
