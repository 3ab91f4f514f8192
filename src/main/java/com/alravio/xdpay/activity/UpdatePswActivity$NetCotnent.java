/*
 * Runs the network calls of UpdatePswActivity. doRequest posts the params to the fixed POST_URL
 * with the action path given to execute and keeps the raw reply. onRequestFinish then parses that
 * reply by request type. Type 1 is a captcha request and starts the countdown on the verify
 * button; type 2 is the password change and closes the activity on success. The task reads and
 * writes the activity's package-private fields mVerifiedBtn, countDownTimer and mContext directly.
 */
package com.alravio.xdpay.activity;

import android.os.Handler;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.CaptchaValidationResponseDTO;
import com.alravio.xdpay.jsondto.ChangePasswordValidationConfirmResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.TimeCount;

import java.util.Map;

public class UpdatePswActivity$NetCotnent extends NetAsyncTask {
    /**
     * Reference kept past the end of the request so the callback can reach the activity's views,
     * timer and context.
     */
    final UpdatePswActivity activity;
    private String result;
    private int requestType;
    private Map<String, String> params;

    /**
     * The defaults set first are overwritten by the arguments, so requestType and params always
     * end up as passed.
     */
    public UpdatePswActivity$NetCotnent(UpdatePswActivity activity, Handler handler, int requestType, Map<String, String> params) {
        super(handler);
        this.result = null;
        this.requestType = 1;
        this.params = null;
        this.activity = activity;
        this.params = params;
        this.requestType = requestType;
        setProgressMode(1);
    }

    @Override
    protected String doRequest(String... args) {
        // args[0] is the action path passed to execute, such as
        // pmsMessageAction/captchaValidation.action; the reply is kept in result for
        // onRequestFinish.
        this.result = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, args[0], this.params);
        // 成功返回 "0"，失败返回 "1"
        return this.result != null ? "0" : "1";
    }

    @Override
    protected void onRequestStart() {
    }

    @Override
    protected void onRequestFinish() {
        // A null or empty reply does nothing in this method.
        if (this.result != null && !"".equals(this.result)) {
            switch (this.requestType) {
                case 1:
                    // The page may already be gone, and its views cleared.
                    if (this.activity.mVerifiedBtn == null)
                        break;
                    // A null DTO ends the callback without any toast.
                    CaptchaValidationResponseDTO codeDto = MyGson.fromJson(this.activity.mContext, this.result, CaptchaValidationResponseDTO.class);
                    if (codeDto == null) {
                        return;
                    }
                    if (codeDto.getRetCode().intValue() == 0) {
                        AppToast.show(this.activity.mContext, this.activity.getString(R.string.captcha_success));
                        // The timer is created once per activity, bound to mVerifiedBtn, and
                        // restarted on each later success.
                        if (this.activity.countDownTimer == null) {
                            this.activity.countDownTimer = new TimeCount(this.activity.mVerifiedBtn);
                        }
                        this.activity.countDownTimer.start();
                        return;
                    }
                    AppToast.show(this.activity.mContext, codeDto.getRetMessage());
                    break;
                // This branch does not check mVerifiedBtn; it only toasts and finishes.
                case 2:
                    ChangePasswordValidationConfirmResponseDTO rspDto = MyGson.fromJson(this.activity.mContext, this.result, ChangePasswordValidationConfirmResponseDTO.class);
                    if (rspDto == null) {
                        return;
                    }
                    // Return code 0 toasts the server message and closes the screen; any other
                    // code toasts it and keeps the form open.
                    if (rspDto.getRetCode().intValue() == 0) {
                        AppToast.show(this.activity.mContext, rspDto.getRetMessage());
                        this.activity.finish();
                        return;
                    }
                    AppToast.show(this.activity.mContext, rspDto.getRetMessage());
                    break;
                default:
                    break;
            }
        }
    }
}
