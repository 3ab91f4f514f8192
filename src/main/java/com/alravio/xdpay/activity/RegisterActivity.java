/*
 * Registers a merchant in two requests: type 1 asks for a verification code for the phone with
 * mark 1, and type 2 sends phone, code and MD5-hashed password to the checkPhone action.
 * handleResponse picks the reply type by the request type, starting the send button's countdown on
 * a successful send and closing the screen when registration succeeds.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.CaptchaValidationRequestDTO;
import com.alravio.xdpay.jsondto.CaptchaValidationResponseDTO;
import com.alravio.xdpay.jsondto.MerchantRegisterRequestDTO;
import com.alravio.xdpay.jsondto.MerchantRegisterResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.MyMd5;
import com.alravio.xdpay.utils.TimeCount;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 商户注册：手机号、验证码、登录密码
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText mEtPhone;
	private EditText mEtCheck;
	private EditText mEtPwd;
	private EditText mEtRepwd;
	private Button mBtnCaptcha;
	private TimeCount captchaTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		InitApplication.getInstance().addActivity(this);
		TopBarView topBar = (TopBarView) findViewById(R.id.topbar);
		topBar.setActivity(this);
		topBar.setTitle(getString(R.string.title_register));
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mEtCheck = (EditText) findViewById(R.id.et_check);
		mEtPwd = (EditText) findViewById(R.id.et_pwd);
		mEtRepwd = (EditText) findViewById(R.id.et_repwd);
		mBtnCaptcha = (Button) findViewById(R.id.right_btn);
		mBtnCaptcha.setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String phone = mEtPhone.getText().toString();
		String password = mEtPwd.getText().toString();
		// Built on every click but filled only on the two branches that post.
		Map<String, String> params = new HashMap<String, String>();
		// The checks run in order and stop at the first failure: phone, then, for submit only,
		// code, password format and the repeated password.
		if (!FormatTools.isValidPhoneNumber(phone)) {
			AppToast.show(context, getString(R.string.error_invalid_phone));
		} else if (v.getId() == R.id.right_btn) {
			CaptchaValidationRequestDTO dto = new CaptchaValidationRequestDTO();
			dto.setMobilePhone(phone);
			dto.setMark(1);
			params.put("requestData", MyGson.toJson(dto));
			new NetCotnent(handler, 1, params).execute("pmsMessageAction/captchaValidation.action");
		} else if ("".equals(mEtCheck.getText().toString())) {
			AppToast.show(context, getString(R.string.error_invalid_check_code));
		} else if (!FormatTools.isValidUsername(password)) {
			AppToast.show(context, getString(R.string.error_invalid_password));
		} else if (!password.equals(mEtRepwd.getText().toString())) {
			AppToast.show(context, getString(R.string.two_password_not_equals));
		} else {
			MerchantRegisterRequestDTO dto = new MerchantRegisterRequestDTO();
			dto.setMobilePhone(phone);
			dto.setValidCode(mEtCheck.getText().toString());
			dto.setFlag("1");
			// The hash is taken of the password that passed both checks above.
			dto.setLoginPwd(MyMd5.md5(password));
			params.put("requestData", MyGson.toJson(dto));
			new NetCotnent(handler, 2, params).execute("userinfoAction/checkPhone.action");
		}
	}

	@Override
	protected void handleResponse(String result, int requestType) {
		if (result == null) {
			return;
		}
		if (requestType == 1) {
			CaptchaValidationResponseDTO response = MyGson.fromJson(context, result, CaptchaValidationResponseDTO.class);
			// A reply that cannot be parsed shows nothing; a parsed reply with any other code
			// shows the server's message.
			if (response != null && response.getRetCode() == 0) {
				AppToast.show(context, getString(R.string.captcha_success));
				if (captchaTimer == null) {
					captchaTimer = new TimeCount(mBtnCaptcha);
				}
				// The timer is built once for this button and restarted on each successful send.
				captchaTimer.start();
			} else if (response != null) {
				AppToast.show(context, response.getRetMessage());
			}
		} else {
			// Each parsed registration reply is shown; only retCode 0 closes the screen.
			MerchantRegisterResponseDTO response = MyGson.fromJson(context, result, MerchantRegisterResponseDTO.class);
			if (response != null) {
				AppToast.show(context, response.getRetMessage());
				if (response.getRetCode() == 0) {
					finish();
				}
			}
		}
	}
}
