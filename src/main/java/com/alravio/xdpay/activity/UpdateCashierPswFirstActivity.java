/*
 * Runs the first step of changing the cashier password: the user enters a phone number, asks for a
 * captcha, then submits the phone and code for checking. Requests go out through NetCotnent with
 * the handler field and a request type, 1 for the captcha and 2 for the check. handleResponse
 * dispatches on that same type. On a successful check the screen hands its own intent extras to
 * UpdateCashierPswSecondActivity and finishes. The phone and code are captured at click time and
 * read later by the request builders.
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

/**
 * 修改收银密码第一步
 */
public class UpdateCashierPswFirstActivity extends BaseActivity {
    @InjectView(R.id.btnNext)
    Button mBtnNext;
    @InjectView(R.id.top_bar)
    TopBarView mTopBar;

    @InjectView(R.id.et_phone)
    EditText mEtPhone;
    @InjectView(R.id.et_check)
    EditText mEtCheck;
    @InjectView(R.id.btn_right)
    Button mBtnRight;
    /**
     * These hold the values read from the inputs at click time; verification() and
     * requestCaptcha() serialize these fields rather than reading the views again.
     */
    private String phone = "";
    private String verification = "";
    /**
     * Created on the first successful captcha reply and reused after that, so later successes
     * restart the same timer on btn_right.
     */
    private TimeCount countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_update_cashier_psw_first);
        // Injection has to come before mTopBar is touched; until then every view field is null.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(this.getResources().getString(R.string.title_cashier));
        CloseActivity.add(this);
        setListener();
    }


    private void setListener() {
        MyTextWather myTextWather = new MyTextWather(mBtnNext, mEtPhone,
                mEtCheck);
        mEtPhone.addTextChangedListener(myTextWather);
        mEtCheck.addTextChangedListener(myTextWather);
        // Prefilled after both watchers are attached, so this setText reaches MyTextWather the
        // same way typing would.
        mEtPhone.setText(BuildConfig.defaultPhone);


    }

    /**
     * Validates in order: the phone must pass FormatTools.isValidPhoneNumber, then the code must
     * be non-empty, and only then is the check sent. The code gets no length or format check here.
     */
    @OnClick(R.id.btnNext)
    public void next(View view) {

        phone = mEtPhone.getText().toString();
        verification = mEtCheck.getText().toString();
        if (!FormatTools.isValidPhoneNumber(phone)) {
            AppToast.show(context, getString(R.string.invalid_phone_toast));
        } else if ("".equals(verification)) {
            AppToast.show(context, getString(R.string.empty_checkcode_toast));
        } else {
            verification();
        }

    }


    /**
     * 验证请求
     */
    private void verification() {
        // Builds the check request for checkPhone.action and wraps the DTO JSON under the single
        // form key requestData.
        MerchantRegisterRequestDTO merchantRegisterRequestDTO = new MerchantRegisterRequestDTO();
        merchantRegisterRequestDTO.setMobilePhone(phone);
        merchantRegisterRequestDTO.setValidCode(verification);
        merchantRegisterRequestDTO.setFlag("4");//修改收银密码
        String json = MyGson.toJson(merchantRegisterRequestDTO);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", json);
        // The 2 here is what selects case 2 in handleResponse.
        new NetCotnent(handler, 2, params)
                .execute("userinfoAction/checkPhone.action");

    }

    @Override
    protected void handleResponse(String result, int requestType) {

        // An absent or empty body is dropped without any toast.
        if (result == null || "".equals(result)) {
            return;
        }
        switch (requestType) {
            case 1://获取验证码
                CaptchaValidationResponseDTO codeDTO = MyGson
                        .fromJson(context, result,
                                CaptchaValidationResponseDTO.class);
                // A null DTO is also ignored without feedback.
                if (codeDTO != null) {
                    // Return code 0 means success; any other code shows the server's retMessage
                    // instead.
                    if (codeDTO.getRetCode().intValue() == 0) {
                        AppToast.show(context, getString(R.string.yzmyfs));
                        //启动倒计时
                        if (countDownTimer == null) {
                            countDownTimer = new TimeCount(mBtnRight);
                        }
                        countDownTimer.start();

                    } else {
                        AppToast.show(context, codeDTO.getRetMessage());
                    }
                }
                break;
            case 2:
                MyCashierResponseDTO rspDto = MyGson
                        .fromJson(context, result,
                                MyCashierResponseDTO.class);
                if (rspDto != null) {
                    if (rspDto.getRetCode().intValue() == 0) {

                        // Passes this activity's incoming extras along unchanged; the second step
                        // reads loginName and name from them.
                        openActivityWithExtras(
                                UpdateCashierPswSecondActivity.class, getIntent().getExtras());
                        // Finishing removes step one, so going back from step two does not return
                        // here.
                        finish();
                    } else {
                        AppToast.show(context,
                                rspDto.getRetMessage());
                    }
                }
                break;
        }

    }

    /**
     * Requests a captcha. It checks the phone first, then clears any code already typed so an
     * older code is not sent with the new one, then calls requestCaptcha.
     */
    @OnClick(R.id.btn_right)
    public void onLoginClicked(View view) {
        phone = mEtPhone.getText().toString();
        if (!FormatTools.isValidPhoneNumber(phone)) {
            AppToast.show(context, getString(R.string.invalid_phone_toast));
        } else {
            if (!mEtCheck.getText().toString().equals("")) {
                mEtCheck.setText("");
            }
            requestCaptcha();
        }
    }

    /**
     * 获取验证码并且倒计时
     */
    private void requestCaptcha() {

        // Mark 4 goes with this captcha request. Request type 1 routes the reply to case 1 of
        // handleResponse, which starts the countdown.
        CaptchaValidationRequestDTO captchaValidationRequestDTO = new CaptchaValidationRequestDTO();
        captchaValidationRequestDTO.setMobilePhone(phone);
        captchaValidationRequestDTO.setMark(4);
        String json = MyGson.toJson(captchaValidationRequestDTO);
        AppLog.debug("获取验证码请求：", json);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", json);
        new NetCotnent(handler, 1, params)
                .execute("pmsMessageAction/captchaValidation.action");

    }
}
