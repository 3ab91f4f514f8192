/*
 * First step of adding a cashier: the user enters a phone number, asks for a verification code,
 * and then submits the phone and code for a server check. onLoginClicked validates the phone and
 * sends request flag 1. next validates both inputs and sends request flag 2. handleResponse
 * switches on that flag. For flag 1 it starts a countdown on the code button. For flag 2 it passes
 * the returned login name to AddCashierSecondActivity and closes this screen. The fields phone and
 * checkCode are filled from the inputs just before each request, and the request builders read
 * them.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.CaptchaValidationRequestDTO;
import com.alravio.xdpay.jsondto.CaptchaValidationResponseDTO;
import com.alravio.xdpay.jsondto.MerchantRegisterRequestDTO;
import com.alravio.xdpay.jsondto.MyCashierResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.MyTextWather;
import com.alravio.xdpay.utils.TimeCount;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class AddCashierFirstActivity extends BaseActivity {
	
	@InjectView(R.id.left_open_right_back_view)
	TopBarView mTopBar;
	
	@InjectView(R.id.btnNext)
	Button mBtnNext;
	
	@InjectView(R.id.right_btn)
	Button mBtnRight;
	
	@InjectView(R.id.et_check)
	EditText mEtCheck;
	
	@InjectView(R.id.et_cashier_phone)
	EditText mEtPhone;
	
	/**
	 * Created on the first successful code reply and reused afterwards, so later requests restart
	 * the same countdown.
	 */
	private TimeCount captchaTimer;// 验证码倒计时

	private String phone = "";// 注册的手机号
	private String checkCode = "";//验证码

	/**
	 * One watcher is shared by both inputs and is also given the Next button. The phone is
	 * prefilled after the watcher is attached, so the watcher sees that text as a change.
	 */
	private void setupListeners(){
		MyTextWather watcher = new MyTextWather(mBtnNext,mEtPhone,mEtCheck);
		mEtPhone.addTextChangedListener(watcher);
		mEtCheck.addTextChangedListener(watcher);
		mEtPhone.setText(BuildConfig.defaultPhone);
	}
	/**
	 * 请求获取验证码
	 */
	private void requestCaptcha() {
		CaptchaValidationRequestDTO dto = new CaptchaValidationRequestDTO();
		dto.setMobilePhone(phone);
		dto.setMark(3);
		String gson = MyGson.toJson(dto);
		AppLog.log("获取验证码请求：", gson);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("requestData", gson);
		// Flag 1 must match case 1 in handleResponse, where the reply is parsed as a captcha
		// response.
		new NetCotnent(handler, 1, params).execute("pmsMessageAction/captchaValidation.action");
	}
	
	/**
	 * Reads the phone and checkCode fields rather than the inputs, so it relies on next having
	 * filled them first. Flag 2 pairs with case 2 in handleResponse.
	 */
	private void checkPhone(){
		MerchantRegisterRequestDTO dto = new MerchantRegisterRequestDTO();
		dto.setMobilePhone(phone);
		dto.setValidCode(checkCode);
		dto.setFlag("3");
		String gson = MyGson.toJson(dto);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("requestData", gson);
		new NetCotnent(handler, 2, params).execute("userinfoAction/checkPhone.action");
	}
	

	@Override
	protected void handleResponse(String result, int flag) {
		// A null or empty reply is dropped without a toast, and the screen stays as it is.
		if (result == null || "".equals(result)) {
			return;
		}
		switch (flag) {
		case 1:
			CaptchaValidationResponseDTO captchaResponse = MyGson.fromJson(context,
					result, CaptchaValidationResponseDTO.class);
			// A null parse result is also skipped here, with no message shown.
			if (captchaResponse != null) {
				if (captchaResponse.getRetCode() == 0) {
					AppToast.show(context, getString(R.string.captcha_success));
					if (captchaTimer == null) {
						captchaTimer = new TimeCount(mBtnRight);
					}
					captchaTimer.start();
				} else {
					AppToast.show(context, captchaResponse.getRetMessage());
				}
			}
			break;
		case 2:
			MyCashierResponseDTO myCashierReponse = MyGson.fromJson(context, result, MyCashierResponseDTO.class);
			if(myCashierReponse!=null){
				if(myCashierReponse.getRetCode() == 0){	
					String loginName = myCashierReponse.getLoginName();
					Bundle bundle = new Bundle();
					bundle.putString("loginName", loginName);
					// The server-supplied login name travels as the "loginName" extra, which
					// AddCashierSecondActivity reads. finish closes this first step after the
					// second one opens.
					openActivityWithExtras(AddCashierSecondActivity.class, bundle);
					finish();
					
				}else{
					AppToast.show(context, myCashierReponse.getRetMessage());
				}
			}
			break;
		}		
	}
	
	@OnClick(R.id.btnNext)
	public void next(View view){
		phone = mEtPhone.getText().toString();
		checkCode = mEtCheck.getText().toString();
		// Checks run in order: phone format first, then a non-empty code. Only when both pass is
		// the server check sent. For example, a valid phone with an empty code shows the
		// invalid-code toast.
		if(!FormatTools.isValidPhoneNumber(phone)){
			AppToast.show(context, getString(R.string.error_invalid_phone));
		}else if("".equals(checkCode)){
			AppToast.show(context, getString(R.string.error_invalid_check_code));
		}else{
			checkPhone();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_add_cashier_first);
		// Injection must come before any use of mTopBar or setupListeners, since both touch the
		// bound views.
		ButterKnife.inject(this);
		mTopBar.setActivity(AddCashierFirstActivity.this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.title_add_cashier));
	    CloseActivity.add(this);
	    setupListeners();
	}

	@OnClick(R.id.right_btn)
	public void onLoginClicked(View view) {
		// 点击验证码,首先判断帐号填了没，然后就是倒计Time
		phone = mEtPhone.getText().toString();
		if (!FormatTools.isValidPhoneNumber(phone)) {
			AppToast.show(context,
					getString(R.string.error_invalid_phone));
			return;
		}else{
			// A code left over from an earlier request is cleared before a new one is requested.
			if(!mEtCheck.getText().toString().equals("")){
				mEtCheck.setText("");
			}
			requestCaptcha();
		}
		
	}

}
