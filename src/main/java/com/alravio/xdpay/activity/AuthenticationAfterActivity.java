/*
 * Screen that shows the merchant's verification state and details. onCreate picks one of three
 * layouts from the status string held in BuildConfig.authStatus. Each onResume starts a NetCotnent
 * request keyed by the saved login phone, and that task fills the detail fields when it finishes.
 * During the request, MessageHandler shows and hides the loading dialog and shows error toasts.
 * Tapping the refuse area opens AuthenticationBeforeActivity to submit verification again.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.SearchRealNameAuthenticationInformationRequestDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 查看认证画面
 * 
 */
@SuppressLint("HandlerLeak")
public class AuthenticationAfterActivity extends BaseActivity {

	@InjectView(R.id.layout_refuse_reason)
	LinearLayout mLayoutRefuseReason;

	@InjectView(R.id.iv_refuse_line)
	ImageView mIvRefuseLine;

	@InjectView(R.id.tv_refuse_reason)
	TextView mTvRefuseReason;

	@InjectView(R.id.tv_idcardtype)
	TextView mtv_idcardtype;

	@InjectView(R.id.tv_merchant_address)
	TextView mTvMerchantAddress;

	@InjectView(R.id.tv_phone)
	TextView mTvPhone;

	@InjectView(R.id.tv_card_num)
	TextView mtv_cardNum;

	@InjectView(R.id.tv_username)
	TextView mtv_username;

	@InjectView(R.id.tv_useridcard)
	TextView mtv_useridcard;

	@InjectView(R.id.tv_open_bank)
	TextView mTvOpenBank;

	@InjectView(R.id.topbar)
	TopBarView mTopBar;

	@InjectView(R.id.tv_mechantname)
	TextView mTvMerchantName;

	@InjectView(R.id.state)
	TextView mState;

	@InjectView(R.id.layout_refuse)
	LinearLayout mLayoutRefuse;

	/**
	 * Shared by NetCotnent and MessageHandler for parsing, dialogs and toasts.
	 */
	Context context3 = this;

	/**
	 * Bound twice: by this annotation and by the listener attached in the view injector.
	 */
	@OnClick(R.id.layout_refuse)
	public void reAuth(View view) {
		startActivity(new Intent(AuthenticationAfterActivity.this, AuthenticationBeforeActivity.class));
	}

	@InjectView(R.id.tv_merchant_id)
	TextView mTvMerchantId;

	@InjectView(R.id.layout_status_bottom)
	LinearLayout layoutBottom;

	@InjectView(R.id.iv_state)
	ImageView miv_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentication_after);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		CloseActivity.add(this);// 注册监听到工具类

		mTopBar.setTitle(getResources().getString(R.string.auth_title));
		// Statuses "2" (passed) and "1" (checking) show the coloured bottom bar and hide the
		// refusal views. Status "3" does the reverse. Any other value leaves the layout as
		// inflated.
		if (BuildConfig.authStatus.equals("2")) {
			mState.setText("审核通过");
			miv_state.setImageResource(R.drawable.auth_state_passed);
			layoutBottom.setBackgroundResource(R.color.auth_passed_bg);
			layoutBottom.setVisibility(View.VISIBLE);
			mLayoutRefuse.setVisibility(View.GONE);
			mIvRefuseLine.setVisibility(View.GONE);
			mLayoutRefuseReason.setVisibility(View.GONE);
		} else if (BuildConfig.authStatus.equals("1")) {
			layoutBottom.setVisibility(View.VISIBLE);
			mLayoutRefuse.setVisibility(View.GONE);
			mIvRefuseLine.setVisibility(View.GONE);
			mLayoutRefuseReason.setVisibility(View.GONE);
			mState.setText("正在审核中...");
			miv_state.setImageResource(R.drawable.auth_state_checking);
			layoutBottom.setBackgroundResource(R.color.link_color);
		} else if (BuildConfig.authStatus.equals("3")) {
			layoutBottom.setVisibility(View.GONE);
			mLayoutRefuse.setVisibility(View.VISIBLE);
			mIvRefuseLine.setVisibility(View.VISIBLE);
			mLayoutRefuseReason.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulls the injected views, which NetCotnent checks before it updates them.
		ButterKnife.reset(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so returning from re-verification reloads the details. Type 1 is
		// the only type NetCotnent displays.
		loadAuthInfo(1);// 加载认证信息

	}

	private void loadAuthInfo(int type) {

		// 查询商户实名认证信息的请求数据
		SearchRealNameAuthenticationInformationRequestDTO searchRealNameAuthenticationInformationRequestDTO = new SearchRealNameAuthenticationInformationRequestDTO();
		// Reads the phone saved at login. It falls back to an empty string when none is stored,
		// and the request is sent anyway.
		SharedPreferences prefs = getSharedPreferences("login.preferences",
				MODE_PRIVATE);
		searchRealNameAuthenticationInformationRequestDTO
				.setMobilePhone(prefs.getString("login_phone", ""));

		String srh = MyGson
				.toJson(searchRealNameAuthenticationInformationRequestDTO);

		Map<String, String> params = new HashMap<String, String>();
		// The request JSON travels as one form field named "requestData".
		params.put("requestData", srh);
		AuthenticationAfterActivity$NetCotnent content = new AuthenticationAfterActivity$NetCotnent(
				AuthenticationAfterActivity.this, handler4, type, params);
		// The action path becomes params[0] in NetCotnent.doRequest.
		content.execute("pmsMerchantInfoAction/searchRealNameAuthenticationInformation.action");
	}

	/**
	 * Created by a field initializer, so it already exists when onResume first passes it to the
	 * task.
	 */
	private Handler handler4 = new MessageHandler(this);

	/**
	 * Static nested class that holds the activity through an explicit field instead of as an
	 * implicit outer reference.
	 */
	private static class MessageHandler extends Handler {

		final AuthenticationAfterActivity activity;

		MessageHandler(AuthenticationAfterActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message message) {
			// The message codes are R.id values, which the request task uses to report that it
			// started, finished or failed.
			switch (message.what) {
			default:
				break;

			case R.id.msg_show_loading: // 网络访问开始时
				if (activity.context3 != null)
					HProgress.showLoading(activity.context3, null);
				break;

			case R.id.msg_hide_loading: // 网络访问结束时
				HProgress.dismissLoading();
				break;

			// message.arg1 is passed unchanged to AppToast.show as the error to display.
			case R.id.msg_show_error: // 网络访问出错时
				if (activity.context3 != null)
					AppToast.show(activity.context3, message.arg1);
				break;
			}
		}

	}

}
