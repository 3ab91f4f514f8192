/*
 * Runs the second step of changing the cashier password. It shows the account and name passed in
 * the intent extras and checks the two new password entries. It then hashes the password with
 * MyMd5 and posts it with the account as the phone number. The reply comes back to handleResponse
 * as request type 1, and on return code 0 the screen toasts the server message and finishes.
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
import com.alravio.xdpay.jsondto.ChangePasswordRequestDTO;
import com.alravio.xdpay.jsondto.MyCashierResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.MyMd5;
import com.alravio.xdpay.utils.MyTextWather;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改收银密码第二步
 */
public class UpdateCashierPswSecondActivity extends BaseActivity {

    @InjectView(R.id.et_repwd)
    EditText mEtRepwd;
    @InjectView(R.id.et_pwd)
    EditText mEtPwd;
    @InjectView(R.id.top_bar)
    TopBarView mTopBar;
    @InjectView(R.id.btn_complete)
    Button mBtnComplete;

    @InjectView(R.id.tv_account)
    TextView mTvAccount;
    @InjectView(R.id.tv_name)
    TextView mTvName;

    /**
     * loginName and name come from the intent extras in loadData; the other three are filled on
     * each click of the complete button.
     */
    private String loginName;
    private String name;
    private String password;
    private String repeatPassword;
    private String encryptedPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_update_cashier_psw_second);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(this.getResources().getString(R.string.set_psw));
        CloseActivity.add(this);
        setListener();
        // loadData runs after injection because it writes to mTvAccount and mTvName.
        loadData();
    }

    private void loadData() {
        // Reads the loginName and name extras forwarded by step one; the intent must carry extras
        // for this screen to start.
        loginName = getIntent().getExtras().getString("loginName");
        name = getIntent().getExtras().getString("name");
        mTvAccount.setText(loginName);
        mTvName.setText(name);
    }


    private void setListener() {
        // The watcher gets the complete button and both password fields.
        MyTextWather myTextWather = new MyTextWather(mBtnComplete, mEtRepwd,
                mEtPwd);
        mEtRepwd.addTextChangedListener(myTextWather);
        mEtPwd.addTextChangedListener(myTextWather);
    }


    /**
     * Checks run in this order and stop at the first failure: name non-empty, password non-empty,
     * password passes FormatTools.isValidUsername, repeat non-empty, then both entries equal. For
     * example, "abc123" and "abc124" pass the first four checks and stop at the mismatch toast.
     */
    @OnClick(R.id.btn_complete)
    public void onRegisterClicked(View view) {
        password = mEtPwd.getText().toString();
        repeatPassword = mEtRepwd.getText().toString();
        if ("".equals(name)) {
            AppToast.show(context, getString(R.string.auth_before_txt2));
        } else if ("".equals(password)) {
            AppToast.show(context, getString(R.string.empty_password_toast));
        } else if (!FormatTools.isValidUsername(password)) {
            AppToast.show(context, getString(R.string.invalid_password_toast));
        } else if ("".equals(repeatPassword)) {
            AppToast.show(context, getString(R.string.empty_ensure_password));
        } else if (!password.equals(repeatPassword)) {
            AppToast.show(context, getString(R.string.two_password_not_equals));
        } else {
            // Only the MD5 digest is sent; the typed text stays in the password field of this
            // object.
            encryptedPassword = MyMd5.md5(password);
            submitNewPassword();
        }
    }


    private void submitNewPassword() {
        ChangePasswordRequestDTO changePasswordRequestDTO = new ChangePasswordRequestDTO();
        changePasswordRequestDTO.setNewPassWord(encryptedPassword);
        // The account from the extras is sent as the request's mobile phone.
        changePasswordRequestDTO.setMobilePhone(loginName);
        String json = MyGson.toJson(changePasswordRequestDTO);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", json);
        // Request type 1 is the only case handleResponse handles on this screen.
        new NetCotnent(handler, 1, params)
                .execute("pmsMerchantInfoAction/changePassword.action");

    }

    @Override
    protected void handleResponse(String result, int requestType) {
        // Empty or null replies are dropped silently, as is a null DTO below.
        if (result == null || "".equals(result)) {
            return;
        }
        switch (requestType) {
            case 1:
                MyCashierResponseDTO rspDto = MyGson
                        .fromJson(context, result,
                                MyCashierResponseDTO.class);
                if (rspDto != null) {
                    // Both outcomes toast retMessage; only success closes the screen.
                    if (rspDto.getRetCode().intValue() == 0) {

                        AppToast.show(context,
                                rspDto.getRetMessage());
                        finish();
                    } else {
                        AppToast.show(context,
                                rspDto.getRetMessage());
                    }
                }
                break;
        }

    }

}
