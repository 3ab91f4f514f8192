/*
 * Posts the real-name form through NetAsyncTask and handles the reply when the task finishes. The
 * activity builds the params and passes an action path to execute. doRequest posts that path
 * against JsonAction.POST_URL and keeps the raw reply in a field. onRequestFinish then parses that
 * reply according to requestType. Only type 2 acts: on success it closes the registered
 * activities, updates the shared authentication state and opens AuthenticationAfterActivity.
 */
package com.alravio.xdpay.activity;

import android.os.Handler;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.RealNameAuthenticationUploadFilesResponseDTO;
import com.alravio.xdpay.net.ActionOfUrl.JsonAction;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;

import java.util.Map;

/**
 * 上传请求
 */
public class TakePhotoActivity$NetCotnent extends NetAsyncTask {
    private Map<String, String> params;
    /**
     * The raw response is kept here for onRequestFinish. doRequest itself only returns "0" when
     * a response came back, or "1" when none did.
     */
    private String result;
    /**
     * Chooses the branch in onRequestFinish; the constructor always overwrites this default of 1,
     * and only 2 is handled.
     */
    private int requestType = 1;
    final TakePhotoActivity activity;

    public TakePhotoActivity$NetCotnent(TakePhotoActivity activity, Handler handler, int requestType, Map<String, String> params) {
        super(handler);
        this.activity = activity;
        this.params = params;
        this.requestType = requestType;
        setProgressMode(1);
    }

    /**
     * Nothing runs before the request.
     */
    @Override
    protected void onRequestStart() {

    }

    @Override
    protected String doRequest(String... param) {
        // param[0] is the action path passed to execute; a null reply from the requester is stored
        // as is.
        result = httpRequester.post(JsonAction.POST_URL, param[0],
                params);
        if (result != null) {
            return "0";
        } else {
            return "1";
        }

    }

    @Override
    protected void onRequestFinish() {
        // Reads the stored reply rather than doRequest's return value, so null and empty replies
        // both end here with no message.
        if (result != null && !"".equals(result)) {
            switch (requestType) {
                // 实名认证
                case 2:
                    AppLog.log("TakePhotoActivity", "实名认证：" + result);
                    // MyGson parses with the activity's context; a null DTO leaves the screen
                    // unchanged with no message.
                    RealNameAuthenticationUploadFilesResponseDTO requestdto = MyGson.fromJson(activity.context,
                            result, RealNameAuthenticationUploadFilesResponseDTO.class);
                    if (requestdto != null) {
                        if (requestdto.getRetCode().intValue() == 0) {
                            AppToast.show(activity.context, activity.getString(R.string.certification_success_txt));
                            // On success, registered activities are closed and the state is set
                            // to "1" (in review) under each name before AuthenticationAfterActivity opens.
                            CloseActivity.close(activity.context);
                            BuildConfig.attestationSign = BuildConfig.authStatus = BuildConfig.authState = "1";
                            activity.openActivity(AuthenticationAfterActivity.class);
                        } else {
                            AppToast.show(activity.context, requestdto.getRetMessage()); // 提交失败
                        }
                    }
                    break;
                // Any other request type is ignored even when a reply arrived.
                default:
                    break;
            }
        }
    }
}
