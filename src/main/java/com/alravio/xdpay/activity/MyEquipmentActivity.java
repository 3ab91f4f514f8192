/*
 * Lists the devices bound to the configured phone number, showing a status layout instead when
 * there are none or the query fails. onCreate binds the views, wires the top bar's add action and
 * installs an adapter. Each onResume then runs a NetCotnent task that posts the query and parses
 * the reply into the device list. handler18 is handed to that task and reacts to its loading, hide
 * and error messages. The adapter must exist before a reply arrives, since onRequestFinish calls
 * setList on it.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.MyEquipmentAdapter;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.AddDeviceRequestDTO;
import com.alravio.xdpay.jsondto.AddDeviceResponseDTO;
import com.alravio.xdpay.jsondto.MyDeviceInfo;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* @Description:  我的设备
*/
@SuppressLint("HandlerLeak")
public class MyEquipmentActivity extends BaseActivity {
	@InjectView(R.id.mListView)
	ListView mListView;
	@InjectView(R.id.mLayoutStatus)
	LinearLayout mLayoutStatus;

	@InjectView(R.id.mTopBar)
	TopBarView mTopBar;
	MyEquipmentAdapter adapter;
	List<MyDeviceInfo> devices;

	/**
	 * devices is still null here because no query has returned yet; each later successful reply
	 * replaces the list through setList.
	 */
	private void setupAdapter() {
		adapter = new MyEquipmentAdapter(this, devices);
		mListView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_my_equipment);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.title_my_equipment));
		mTopBar.setRightText("添加");
		// The right-hand text opens BindingEquipmentChooseActivity to bind a new device.
		mTopBar.setRightTvClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyEquipmentActivity.this
						.openActivity(BindingEquipmentChooseActivity.class);
			}

		});
		CloseActivity.add(this);
		setupAdapter();
	}

	/**
	 * requestType selects how onRequestFinish reads result, and only type 1 (the device list) is
	 * handled; other types are ignored.
	 */
	public class NetCotnent extends NetAsyncTask {
		private Map<String, String> params;
		private int requestType = 1;
		private String result;

		public NetCotnent(Handler handler,
						  int requestType, Map<String, String> params) {
			super(handler);
			this.params = params;
			this.requestType = requestType;
			super.setProgressMode(1);
		}

		@Override
		protected void onRequestStart() {
		}

		@Override
		protected String doRequest(String... actions) {
			result = httpRequester.post(
					ActionOfUrl.JsonAction.POST_URL, actions[0],
					params);
			// Only success or failure of the post is reported here; the body is kept in result for
			// onRequestFinish.
			return (result != null) ? "0" : "1";
		}

		@Override
		protected void onRequestFinish() {
			// A null or empty reply changes nothing, so the list and status views keep their
			// previous state.
			if (result != null && !"".equals(result)) {
				switch (requestType) {
					case 1:
						AppLog.log(MyEquipmentActivity.this.tag, "返回：" + result);
						AddDeviceResponseDTO respdto = MyGson.fromJson(
								MyEquipmentActivity.this.context, result,
								AddDeviceResponseDTO.class);
						if (respdto != null) {
							// A retCode of 0 is success; any other code shows the server's message
							// and switches to the status layout.
							if (respdto.getRetCode() == 0) {
								// The field is overwritten even when the reply's list is null or
								// empty, which then shows the status layout instead of the list.
								devices = respdto.getDeviceList();
								if (devices != null && devices.size() > 0) {
									mListView.setVisibility(View.VISIBLE);
									mLayoutStatus.setVisibility(View.GONE);

									adapter.setList(devices);
									adapter.notifyDataSetChanged();

								} else {
									mListView.setVisibility(View.GONE);
									mLayoutStatus.setVisibility(View.VISIBLE);
								}
							} else {
								AppToast.show(MyEquipmentActivity.this.context,
										respdto.getRetMessage());
								mListView.setVisibility(View.GONE);
								mLayoutStatus.setVisibility(View.VISIBLE);
							}
						}
						break;
					default:
						break;
				}
			}
		}

	}

	/**
	 * Handles messages sent through the handler passed to NetCotnent; the loading and toast cases
	 * check context so nothing is shown once it is null.
	 */
	protected Handler handler18 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// request started
				case R.id.msg_show_loading:
					if (MyEquipmentActivity.this.context != null) {
						HProgress.showLoading(
								MyEquipmentActivity.this.context, null);
					}
					break;
				// request finished
				case R.id.msg_hide_loading:
					HProgress.dismissLoading();
					break;
				// request failed, show the prompt
				case R.id.msg_show_error:
					if (MyEquipmentActivity.this.context != null) {
						AppToast.show(MyEquipmentActivity.this.context,
								msg.arg1);
					}
					// The list is hidden on error even if it already held earlier results.
					mListView.setVisibility(View.GONE);
					mLayoutStatus.setVisibility(View.VISIBLE);
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Serializes a request carrying BuildConfig.mobilePhone to JSON under the requestData form
	 * field, then runs a type 1 task; the action path becomes actions[0] in doRequest.
	 */
	private void queryDevices() {
		AddDeviceRequestDTO requestdto = new AddDeviceRequestDTO();
		requestdto.setMobilePhone(BuildConfig.mobilePhone);
		String data = MyGson.toJson(requestdto);
		AppLog.log("获取验证码请求：", data);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", data);
		new NetCotnent(handler18, 1,
				params).execute("pmsMerchantInfoAction/queryMineDevice.action");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying on every resume refreshes the list, for example after coming back from the bind
		// screen.
		queryDevices();
	}

}
