/*
 * Second step of adding a cashier: it shows the login name handed over from the first step and
 * collects a real name and a password typed twice. onCreate binds the views, attaches the shared
 * watcher and loads the login name. onRegisterClicked validates the input, hashes the password
 * with MyMd5.md5 and calls submitRegistration, which sends request flag 1. handleResponse shows
 * the server's message and closes the screen only when retCode is 0.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.MyCashierRequestDTO;
import com.alravio.xdpay.jsondto.MyCashierResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.MyMd5;
import com.alravio.xdpay.utils.MyTextWather;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class AddCashierSecondActivity extends BaseActivity{
	
	@InjectView(R.id.left_open_right_back_view)
	TopBarView mTopBar;
	
	@InjectView(R.id.btnComplete)
	Button mBtnComplete;
	
	@InjectView(R.id.et_repwd)
	EditText mEtRepwd;
	
	@InjectView(R.id.tvAccount)
	TextView mTvAccount;
	
	
	@InjectView(R.id.et_pwd)
	EditText mEtPwd;
	
	@InjectView(R.id.reg_name)
	EditText mEtName;
	
	private String loginName;
	private String password;
	private String encryptedPassword;
	private String repeatPassword;
	private String trueName;
	
	/**
	 * Expects the "loginName" extra set by AddCashierFirstActivity. getExtras returns null when
	 * the intent carries no extras, and the next line would then throw.
	 */
	private void loadLoginName(){
		Bundle extras = getIntent().getExtras();
		loginName = extras.getString("loginName");
		mTvAccount.setText(loginName);
	}
	
	private void setupListeners(){
		// One watcher is given the complete button and all three inputs, and it is attached to
		// each of them.
		MyTextWather watcher = new MyTextWather(mBtnComplete,mEtRepwd,mEtPwd,mEtName);
		mEtRepwd.addTextChangedListener(watcher);
		mEtPwd.addTextChangedListener(watcher);
		mEtName.addTextChangedListener(watcher);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_add_cashier_second);
		ButterKnife.inject(this);
		mTopBar.setActivity(AddCashierSecondActivity.this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.title_reg));
	    CloseActivity.add(this);
	    setupListeners();
	    // Runs after injection because it writes to mTvAccount.
	    loadLoginName();
	}
	
	@OnClick(R.id.btnComplete)
	public void onRegisterClicked(View v){
		trueName = mEtName.getText().toString();
		password = mEtPwd.getText().toString();
		repeatPassword = mEtRepwd.getText().toString();
		// The first failing check shows its toast and skips the rest. For example, a filled name
		// with an empty password shows only the blank-password toast. The password's format is
		// checked with FormatTools.isValidUsername.
		if("".equals(trueName)){
			AppToast.show(context, getString(R.string.auth_before_txt2));
		}else if("".equals(password)){
			AppToast.show(context, getString(R.string.error_blank_password));
		}else if(!FormatTools.isValidUsername(password)){
			AppToast.show(context, getString(R.string.error_invalid_password));
		}else if("".equals(repeatPassword)){
			AppToast.show(context, getString(R.string.error_blank_valid_repassword));
		}else if(!password.equals(repeatPassword)){
			AppToast.show(context, getString(R.string.error_invalid_valid_password));
		}else{
			// Only the hash goes into the request, while the typed password stays in the password
			// field of this object.
			encryptedPassword =  MyMd5.md5(password);
			submitRegistration();
		}
	}
	/**
	 * 提交注册
	 */
	private void submitRegistration() {
		MyCashierRequestDTO dto = new MyCashierRequestDTO();
		dto.setLoginName(loginName);
		dto.setLoginPwd(encryptedPassword);
		dto.setTrueName(trueName);
		String gson = MyGson.toJson(dto);
		// Only the login name is logged, not the request holding the password hash.
		AppLog.log("注册请求：", loginName);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("requestData", gson);
		new NetCotnent(handler, 1, params).execute("userinfoAction/addUserinfo.action");
	}
	
	@Override
	protected void handleResponse(String result, int flag) {
		if (result == null || "".equals(result)) {
			return;
		}
		switch (flag) {
		case 1:
			MyCashierResponseDTO myCashierResponse = MyGson.fromJson(context, result,MyCashierResponseDTO.class);
			if(myCashierResponse!=null){
				// Success and failure both show the server's message, but only success closes this
				// screen.
				if(myCashierResponse.getRetCode()==0){						
					AppToast.show(context,myCashierResponse.getRetMessage());
					finish();
				}else{
					AppToast.show(context,myCashierResponse.getRetMessage());
				}
			}
			break;
		}	
		
	}

}
