/*
 * Runs one account request for the personal info page and applies its reply. doRequest posts the
 * params to the action path given to execute and keeps the raw body. onRequestFinish then parses
 * that body according to requestType: 1 refreshes the shared authentication flags, the status
 * text, the balance and the name, and 2 opens the withdrawal input screen with the parsed reply.
 * Progress display and threading come from NetAsyncTask, through the handler passed to the
 * constructor.
 */
package com.alravio.xdpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alravio.xdpay.jsondto.AccessPersonalInformationResponseDTO;
import com.alravio.xdpay.jsondto.DrawingReponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.utils.FormatTools;

import java.util.Map;

public class PersonalInfoActivity$NetCotnent extends NetAsyncTask {
    final PersonalInfoActivity activity;
    private Map<String, String> requestParams = null;
    private String responseBody = null;
    /**
     * Chooses how onRequestFinish parses the reply; the default of 1 is always replaced by the
     * constructor argument.
     */
    private int requestType = 1;

    public PersonalInfoActivity$NetCotnent(PersonalInfoActivity activity, Handler handler, int requestType, Map<String, String> requestParams) {
        super(handler);
        this.activity = activity;
        this.requestType = requestType;
        this.requestParams = requestParams;
        setProgressMode(1);
    }

    @Override
    protected String doRequest(String... actoin) {
        // actoin[0] is the action path. The body is kept for onRequestFinish, and the return is "1"
        // when no body came back and "0" otherwise.
        responseBody = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, actoin[0], requestParams);
        if (responseBody == null)
            return "1";
        return "0";
    }

    @Override
    protected void onRequestStart() {
    }

    @Override
    protected void onRequestFinish() {
        // A missing or empty body ends here, with nothing shown and nothing changed.
        if (responseBody == null || "".equals(responseBody))
            return;
        switch (this.requestType) {
            case 1:
                AccessPersonalInformationResponseDTO mResponseDTO = MyGson.fromJson(activity.context, responseBody, AccessPersonalInformationResponseDTO.class);
                // A null parse result leaves the page and the shared flags untouched.
                if (mResponseDTO == null)
                    return;
                //认证标志 0认证前  1认证中 2认证成功
                if (mResponseDTO.getRetCode() == 0) {
                    // Stored globally as a string so the click handlers can compare it with "0",
                    // "1" and "2"; the status and bank-card screens read it as authStatus, authState.
                    BuildConfig.attestationSign = BuildConfig.authStatus = BuildConfig.authState = mResponseDTO.getAttestationSign() + "";
                    activity.authStatusText = toAuthStatusText(mResponseDTO.getAttestationSign());
                    // state is null once the page's views are reset, but the flags and the text
                    // above are still updated in that case.
                    if (activity.state != null)
                        activity.state.setText(activity.authStatusText);
                    BuildConfig.backReason = mResponseDTO.getBackReason();
                    // The page may already be gone, and its views cleared.
                    if (activity.mtv_money == null || activity.minfo_tv_username == null)
                        return;

                    activity.mtv_money.setText(" ¥" + FormatTools.fenToYuan(mResponseDTO.getAccBalanceAmt()));
                    // An empty merchant name falls back to the stored login user name.
                    if (!TextUtils.isEmpty(mResponseDTO.getMerchantName())) {
                        activity.minfo_tv_username.setText(mResponseDTO.getMerchantName());
                    } else {
                        activity.minfo_tv_username.setText(BuildConfig.userName);
                    }
                } else
                    AppToast.show(activity.context, mResponseDTO.getRetMessage());
                break;
            case 2:
                DrawingReponseDTO mReponse = MyGson.fromJson(activity.context, responseBody, DrawingReponseDTO.class);
                // In this branch a null parse result is dropped without any message.
                if (mReponse == null) {
                } else {
                    if (mReponse.getRetCode() == 0) {
                        // The whole parsed reply goes to DrawingInputActivity under the key
                        // "data", so that screen reads it back as a Serializable.
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("data", mReponse);
                        Intent intent = new Intent();
                        intent.setClass(activity.context, DrawingInputActivity.class);
                        intent.putExtras(mBundle);
                        activity.startActivity(intent);
                    } else {
                        AppToast.show(activity.context, mReponse.getRetMessage());
                    }
                }
                break;
        }

    }

    /**
     * Maps the authentication code to its label: 0 before, 1 in progress, 2 succeeded, 3 failed.
     * Any other code returns the empty string, which blanks the state view.
     */
    private String toAuthStatusText(int authState) {
        String text = "";
        switch (authState) {
            case 0:
                text = "未认证";
                break;
            case 1:
                text = "认证中";
                break;
            case 2:
                text = "认证成功";
                break;
            case 3:
                text = "认证失败";
                break;
        }
        return text;
    }
}
