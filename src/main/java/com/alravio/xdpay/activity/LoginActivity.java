/*
 * Signs the merchant in with phone and MD5-hashed password and opens HomeActivity on success.
 * onClick validates the input and calls login, whose reply arrives in handleResponse. signIn
 * parses that reply, fills GlobalParams and BuildConfig and opens home, and SplashActivity shares
 * it. The login.preferences file links the two screens: after a successful login this screen
 * writes the phone, the auto-login flag and the hashed password there.
 */
package com.alravio.xdpay.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.LoginRequestDTO;
import com.alravio.xdpay.jsondto.LoginResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.GlobalParams;
import com.alravio.xdpay.utils.MyMd5;
import com.alravio.xdpay.widget.TopBarView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText mEtPhone;
	private EditText mEtPwd;
	private CheckBox mCbAutoLogin;
	/**
	 * Captured on each click and read again in handleResponse, so it holds the phone that was sent
	 * even if the field is edited while the request is pending.
	 */
	private String phone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		InitApplication.getInstance().addActivity(this);
		TopBarView topBar = (TopBarView) findViewById(R.id.topbar);
		topBar.setActivity(this);
		topBar.setLeftVisible(false);
		topBar.setTitle(getString(R.string.login));
		topBar.setRightText(getString(R.string.contact_service));
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mEtPwd = (EditText) findViewById(R.id.et_pwd);
		mCbAutoLogin = (CheckBox) findViewById(R.id.cb_auto_login);
		// Prefills the phone saved by the last successful login; it is empty the first time.
		mEtPhone.setText(getSharedPreferences("login.preferences", MODE_PRIVATE).getString("login_phone", ""));
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_forget_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		phone = mEtPhone.getText().toString();
		// The phone is checked first for both buttons, so the forgotten-password link also needs a
		// valid number, which it passes on to the reset screen.
		if (!FormatTools.isValidPhoneNumber(phone)) {
			AppToast.show(context, getString(R.string.error_invalid_phone));
		} else if (v.getId() == R.id.tv_forget_password) {
			Bundle bundle = new Bundle();
			bundle.putString("phone", phone);
			openActivityWithExtras(RePassWordFirstActivity.class, bundle);
		} else if ("".equals(mEtPwd.getText().toString())) {
			AppToast.show(context, getString(R.string.login_password_empty));
		} else {
			// Only the MD5 of the password is sent; the same hash is what gets saved for
			// auto-login.
			login(this, phone, MyMd5.md5(mEtPwd.getText().toString()));
		}
	}

	/**
	 * Posts the login request; the reply comes to the activity's handleResponse, which hands it to
	 * signIn. The auto-login start (UpdateApk) posts it with what the last login kept.
	 */
	public static void login(BaseActivity activity, String phone, String loginPwd) {
		LoginRequestDTO dto = new LoginRequestDTO();
		dto.setMobilePhone(phone);
		dto.setLoginPwd(loginPwd);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", MyGson.toJson(dto));
		activity.new NetCotnent(activity.handler, 1, params).execute("userinfoAction/login.action");
	}

	@Override
	protected void handleResponse(String result, int requestType) {
		// The preferences change only when signIn succeeded; a failed login keeps the phone and
		// password saved before.
		if (signIn(this, phone, result)) {
			SharedPreferences.Editor editor = getSharedPreferences("login.preferences", MODE_PRIVATE).edit();
			editor.putString("login_phone", phone);
			editor.putBoolean("is_auto_login", mCbAutoLogin.isChecked());
			// what the auto-login start's login request needs
			editor.putString("login_pwd", mCbAutoLogin.isChecked() ? MyMd5.md5(mEtPwd.getText().toString()) : "");
			// commit writes synchronously before it returns, so the values are stored even though
			// signIn has already called finish.
			editor.commit();
		}
	}

	/**
	 * The login reply, for this screen and the auto-login start alike: fills the signed-in state
	 * and opens home; false (after saying why) when the login failed.
	 */
	static boolean signIn(BaseActivity activity, String phone, String result) {
		if (result == null) {
			return false;
		}
		// A null or unparsable reply returns false with no message; only a nonzero retCode shows
		// the server's text.
		LoginResponseDTO response = MyGson.fromJson(activity, result, LoginResponseDTO.class);
		if (response == null) {
			return false;
		}
		if (response.getRetCode() != 0) {
			AppToast.show(activity, response.getRetMessage());
			return false;
		}
		// These static fields are set before HomeActivity starts, so home sees them when it is
		// created.
		GlobalParams.isLogin = true;
		GlobalParams.sessionExpiredAlertEnabled = true;
		BuildConfig.mobilePhone = phone;
		BuildConfig.defaultPhone = phone;
		BuildConfig.userName = response.getUserName();
		BuildConfig.realName = response.getRealName();
		BuildConfig.roleFlag = response.getRoleFlag();
		BuildConfig.attestationSign = response.getAttestationSign();
		BuildConfig.authStatus = response.getAuthStatus();
		BuildConfig.authState = response.getAuthState();
		BuildConfig.bindState = response.getBindState();
		BuildConfig.boundDeviceCount = response.getBoundDeviceCount();
		BuildConfig.ownedAgent.zhifubaoPay = response.getZhifubaoPay();
		Intent intent = new Intent(activity, HomeActivity.class);
		// The list is cast to Serializable so it fits in the intent; HomeActivity forwards it to
		// the payment tab.
		intent.putExtra("list", (Serializable) response.getList());
		activity.startActivity(intent);
		// Finishes whichever activity called, the login screen or the splash screen.
		activity.finish();
		return true;
	}
}
