/*
 * Lets a user change the login password by entering the old password, the new one twice and an SMS
 * captcha. The phone number is read from the login preferences at creation. The verify button asks
 * for a captcha as request type 1. The save button validates the entries, hashes both passwords
 * with MyMd5 and submits them with the typed code as request type 2. Both requests go through
 * UpdatePswActivity$NetCotnent, which handles the replies, while MessageHandler shows and hides
 * the loading dialog and error toasts.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.CaptchaValidationRequestDTO;
import com.alravio.xdpay.jsondto.ChangePasswordValidationConfirmRequestDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.utils.MyMd5;
import com.alravio.xdpay.utils.MyTextWather;
import com.alravio.xdpay.utils.TimeCount;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class UpdatePswActivity extends BaseActivity {
	@InjectView(R.id.top_bar)
	TopBarView mTopBar;

	@InjectView(R.id.new_password)
	EditText mnew_password;
	@InjectView(R.id.verified_edit)
	EditText mVerifiedEdit;
	@InjectView(R.id.verified_btn)
	Button mVerifiedBtn;
	@InjectView(R.id.save_btn)
	Button msaveBtn;
	@InjectView(R.id.old_password)
	EditText mold_password;
	@InjectView(R.id.re_password)
	EditText mre_password;

	/**
	 * Package-private so NetCotnent and MessageHandler can use it as the context for toasts and
	 * the loading dialog.
	 */
	Context mContext = this;
	private String oldpass = "";
	private String newpass = "";
	private String repass = "";
	/**
	 * Read once in onCreate; when no login_phone entry exists, the default is used as is in both
	 * requests.
	 */
	private String phone = "";
	/**
	 * Left null until the first successful captcha reply, when NetCotnent creates and starts it.
	 */
	TimeCount countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatepay_userinfo);
		// Injection follows setContentView because the views must exist before they can be bound.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.title_loginpass));

		SharedPreferences preferences = getSharedPreferences("login.preferences",
				MODE_PRIVATE);
		phone = preferences.getString("login_phone", "");
		setListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulls the injected fields, so a request still running when the page closes finds
		// mVerifiedBtn null in its captcha branch.
		ButterKnife.reset(this);
	}

	private void setListener() {
		// The save-button watcher tracks the three password fields only; the captcha field is not
		// part of it.
		MyTextWather myTextWather = new MyTextWather(msaveBtn,
				mold_password, mnew_password, mre_password);
		mold_password.addTextChangedListener(myTextWather);
		mnew_password.addTextChangedListener(myTextWather);
		mre_password.addTextChangedListener(myTextWather);
	}

	/**
	 * Clears any typed code before asking for a new one, so an older code is not submitted after
	 * the new request.
	 */
	@OnClick(R.id.verified_btn)
	public void onLoginClicked(View view) {
		if (!mVerifiedEdit.getText().toString().equals("")) {
			mVerifiedEdit.setText("");
		}
		requestCaptcha(1);
	}

	/**
	 * Checks stop at the first failure: old password empty, new password empty, new password
	 * failing FormatTools.isValidUsername, repeat empty, then new and repeat differing. The
	 * captcha field is not checked here and is sent as typed.
	 */
	@OnClick(R.id.save_btn)
	public void save(View view) {
		oldpass = mold_password.getText().toString();
		newpass = mnew_password.getText().toString();
		repass = mre_password.getText().toString();
		// 原密码是否为空
		if ("".equals(oldpass)) {
			AppToast
					.show(mContext, getString(R.string.empty_oldpassword_toast));
		} else if ("".equals(newpass)) {
			AppToast.show(mContext,
					getString(R.string.empty_password_toast));
		} else if (!FormatTools.isValidUsername(newpass)) {
			AppToast.show(mContext,
					getString(R.string.invalid_password_toast));
		} else if ("".equals(repass)) {
			AppToast.show(mContext,
					getString(R.string.empty_ensure_password));
		} else if (!newpass.equals(repass)) {
			AppToast.show(mContext,
					getString(R.string.two_password_not_equals));
		} else {
			// 对密码进行Md5的加密
			oldpass = MyMd5.md5(oldpass);
			// 新密码进行Md5的加密
			newpass = MyMd5.md5(newpass);
			// By this call oldpass and newpass hold digests, not the typed text; the next save
			// reads the fields again, so the overwrite does not carry over.
			submitPasswordChange(2);

		}
	}

	/**
	 * Mark 2 is sent here, while the cashier screens send 4; requestType is passed through
	 * unchanged to route the reply.
	 */
	private void requestCaptcha(int requestType) {
		CaptchaValidationRequestDTO captchaValidationRequestDTO = new CaptchaValidationRequestDTO();
		captchaValidationRequestDTO.setMobilePhone(phone);
		captchaValidationRequestDTO
				.setMark(2);
		String json = MyGson.toJson(captchaValidationRequestDTO);
		AppLog.debug("获取验证码请求：", json);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", json);
		new UpdatePswActivity$NetCotnent(this, progressHandler, requestType, params)
				.execute("pmsMessageAction/captchaValidation.action");
	}

	// 处理加载框与错误提示
	private Handler progressHandler = new MessageHandler(this);

	/**
	 * Sends the phone, both digests and the captcha text to changePasswordValidationConfirm.action
	 * under requestData.
	 */
	private void submitPasswordChange(int requestType) {
		ChangePasswordValidationConfirmRequestDTO changePasswordValidationConfirmRequestDTO = new ChangePasswordValidationConfirmRequestDTO();
		changePasswordValidationConfirmRequestDTO.setMobilePhone(phone);
		changePasswordValidationConfirmRequestDTO.setNewPassword(newpass);
		changePasswordValidationConfirmRequestDTO.setOldPassword(oldpass);
		changePasswordValidationConfirmRequestDTO.setValidCode(mVerifiedEdit.getText().toString());
		String json = MyGson.toJson(changePasswordValidationConfirmRequestDTO);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", json);
		new UpdatePswActivity$NetCotnent(this, progressHandler, requestType, params)
				.execute("pmsMerchantInfoAction/changePasswordValidationConfirm.action");
	}

	/**
	 * Static class that holds the activity explicitly; it reacts to the loading and error message
	 * ids and ignores any other value of what.
	 */
	private static class MessageHandler extends Handler {
		final UpdatePswActivity activity;

		MessageHandler(UpdatePswActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case R.id.msg_hide_loading: // 关闭加载框
					HProgress.dismissLoading();
					break;
				case R.id.msg_show_error: // 错误提示
					if (this.activity.mContext != null) {
						// arg1 is passed to AppToast.show as an int; the message carries no text
						// of its own.
						AppToast.show(this.activity.mContext, msg.arg1);
					}
					break;
				case R.id.msg_show_loading: // 显示加载框
					if (this.activity.mContext != null) {
						HProgress.showLoading(this.activity.mContext, null);
					}
					break;
				default:
					break;
			}
		}
	}
}
