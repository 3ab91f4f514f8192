/*
 * Lists cashier accounts and lets the user open one or add a new one. Every onResume posts a
 * request with the configured phone number, and handleResponse, through its tag 1 case, either
 * fills the adapter or shows the status layout in place of the list. handler17 receives the
 * loading and error messages for that request. The adapter is created in onCreate, before the
 * first onResume, so it exists when a response arrives.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.MyCashierAdapter;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.CaptchaValidationRequestDTO;
import com.alravio.xdpay.jsondto.Cashier;
import com.alravio.xdpay.jsondto.MyCashierResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收银台;
 * 
 */
@SuppressLint("HandlerLeak")
public class MyCashierActivity extends BaseActivity{

	@InjectView(R.id.topBar)
	TopBarView mTopBar;
	@InjectView(R.id.listview)
	ListView mListView;
	@InjectView(R.id.layout_status)
	LinearLayout mLayoutStatus;

	/**
	 * Replaced by the list from each successful response; the row click reads this field, so
	 * positions refer to the latest list.
	 */
	private List<Cashier> cashiers = new ArrayList<Cashier>();// 收银台数据

	private MyCashierAdapter adapter;

	private void loadCashiers() {
		requestCashiers();
	}

	private void initAdapter() {
		adapter = new MyCashierAdapter(MyCashierActivity.this, cashiers);
		mListView.setAdapter(adapter);
		// A cashier's row opens the change of that cashier's password.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("loginName", cashiers.get(position).getLoginName());
				bundle.putString("name", cashiers.get(position).getTrueName());
				openActivityWithExtras(UpdateCashierPswFirstActivity.class, bundle);
			}
		});
	}

	private void requestCashiers() {

		CaptchaValidationRequestDTO requestDTO = new CaptchaValidationRequestDTO();
		requestDTO.setMobilePhone(BuildConfig.mobilePhone);

		String send_json = MyGson.toJson(requestDTO);

		Map<String, String> map = new HashMap<String, String>();
		map.put("requestData", send_json);

		// The tag 1 given here matches the only case handled in handleResponse; loading and error
		// messages go to handler17.
		new NetCotnent(handler17,
				1, map).execute("userinfoAction/queryUserinfoList.action");
	}

	@Override
	protected void handleResponse(String result, int tagInt) {
		// A null or empty result changes nothing on screen; a response that does not parse to a
		// DTO is also ignored.
		if (null != result && !"".equals(result)) {
			MyCashierResponseDTO responseDTO = null;
			switch (tagInt) {
			case 1: // 获取收银台列表

				responseDTO = MyGson.fromJson(context, result,
						MyCashierResponseDTO.class);

				if (null != responseDTO) {
					int ret_code = responseDTO.getRetCode();
					// A retCode of 0 means success here; any other code shows the server message
					// and swaps the list for the status layout.
					if (0 == ret_code) {
						cashiers = responseDTO.getUserinfoList();
						// An empty or missing list also shows the status layout, so the screen
						// never shows an empty list.
						if (null != cashiers && cashiers.size() > 0) {

							mListView.setVisibility(View.VISIBLE);
							mLayoutStatus.setVisibility(View.GONE);

							adapter.setData(cashiers);
							adapter.notifyDataSetChanged();
						} else {
							mListView.setVisibility(View.GONE);
							mLayoutStatus.setVisibility(View.VISIBLE);
						}
					} else {
						AppToast.show(context, responseDTO.getRetMessage());

						mListView.setVisibility(View.GONE);
						mLayoutStatus.setVisibility(View.VISIBLE);
					}
				}
				break;
			}
		}
	}

	protected Handler handler17 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On error the toast uses arg1, and the status layout replaces the list as in a failed
			// response.
			case R.id.msg_show_error:
				if (null != context) {
					AppToast.show(context, msg.arg1);
				}

				mListView.setVisibility(View.GONE);
				mLayoutStatus.setVisibility(View.VISIBLE);
				break;
			case R.id.msg_show_loading:
				if (null != context) {
					HProgress.showLoading(context, null);
				}
				break;
			case R.id.msg_hide_loading:
				HProgress.dismissLoading();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.act_my_cashier);

		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.title_my_cashier));
		mTopBar.setRightText("添加");

		mTopBar.setRightTvClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openActivity(AddCashierFirstActivity.class);
			}
		});

		CloseActivity.add(this);
		initAdapter();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the list is fetched again on return from the add or password
		// screens.
		loadCashiers();

	}

}
