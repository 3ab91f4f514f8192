/*
 * Asks the server to text a verification code as request type 1, then confirms the entered code as
 * request type 2, both for the same phone. A successful send starts a countdown on the send
 * button; a successful confirmation opens RePassWordActivity with the phone and closes this
 * screen.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.CaptchaValidationConfirmRequestDTO;
import com.alravio.xdpay.jsondto.CaptchaValidationRequestDTO;
import com.alravio.xdpay.jsondto.CaptchaValidationResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.MyTextWather;
import com.alravio.xdpay.utils.TimeCount;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码第一步：手机号和验证码（mark 2 找回密码）确认后，到 RePassWordActivity 设置新密码
 */
public class RePassWordFirstActivity extends BaseActivity implements View.OnClickListener {

	private EditText mEtPhone;
	private EditText mEtCheck;
	private Button mBtnRight;
	private TimeCount countDownTimer;
	/**
	 * Set on every click and read back in handleResponse to hand to the next screen.
	 */
	private String phone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repassword_first);
		InitApplication.getInstance().addActivity(this);
		TopBarView topBar = (TopBarView) findViewById(R.id.top_bar);
		topBar.setActivity(this);
		topBar.setTitle(getString(R.string.title_find_password));
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mEtCheck = (EditText) findViewById(R.id.et_check);
		mBtnRight = (Button) findViewById(R.id.btn_right);
		Button btnNext = (Button) findViewById(R.id.btnNext);
		MyTextWather watcher = new MyTextWather(btnNext, mEtPhone, mEtCheck);
		mEtPhone.addTextChangedListener(watcher);
		mEtCheck.addTextChangedListener(watcher);
		// Set after the watcher is attached, so the watcher also sees the phone handed over from
		// the login screen.
		mEtPhone.setText(getIntent().getStringExtra("phone"));
		mBtnRight.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		phone = mEtPhone.getText().toString();
		// Both buttons need a valid phone first.
		if (!FormatTools.isValidPhoneNumber(phone)) {
			AppToast.show(context, getString(R.string.invalid_phone_toast));
		} else if (v.getId() == R.id.btn_right) {
			// Clears any old code before a new one is requested.
			mEtCheck.setText("");
			CaptchaValidationRequestDTO dto = new CaptchaValidationRequestDTO();
			dto.setMobilePhone(phone);
			dto.setMark(2);
			// The request types 1 and 2 are how handleResponse tells the send reply from the
			// confirmation reply.
			post(1, MyGson.toJson(dto), "pmsMessageAction/captchaValidation.action");
		} else if ("".equals(mEtCheck.getText().toString())) {
			AppToast.show(context, getString(R.string.empty_checkcode_toast));
		} else {
			CaptchaValidationConfirmRequestDTO dto = new CaptchaValidationConfirmRequestDTO();
			dto.setMobilePhone(phone);
			dto.setMessageAuthenticationCode(mEtCheck.getText().toString());
			post(2, MyGson.toJson(dto), "pmsMessageAction/captchaValidationConfirm.action");
		}
	}

	/**
	 * Wraps the JSON under requestData, the one form field that both actions here are posted with.
	 */
	private void post(int requestType, String json, String action) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", json);
		new NetCotnent(handler, requestType, params).execute(action);
	}

	@Override
	protected void handleResponse(String result, int requestType) {
		// Unlike the other screens, an empty reply string is also ignored here.
		if (result == null || "".equals(result)) {
			return;
		}
		CaptchaValidationResponseDTO response = MyGson.fromJson(context, result, CaptchaValidationResponseDTO.class);
		if (response == null) {
			return;
		}
		if (response.getRetCode().intValue() != 0) {
			AppToast.show(context, response.getRetMessage());
		} else if (requestType == 1) {
			AppToast.show(context, getString(R.string.captcha_success));
			// One timer serves this screen; it is restarted on each successful send, not built
			// again.
			if (countDownTimer == null) {
				countDownTimer = new TimeCount(mBtnRight);
			}
			countDownTimer.start();
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("phone", phone);
			openActivityWithExtras(RePassWordActivity.class, bundle);
			// Finished, so back from the new password screen skips this step.
			finish();
		}
	}
}
