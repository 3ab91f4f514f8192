/*
 * Uploads the collected photos as a multipart post and, when the server accepts them, starts the
 * real-name submission; most other outcomes end in a toast.
 */
package com.alravio.xdpay.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.UploadFilesResponseDTO;
import com.alravio.xdpay.net.HttpMultipartPost;
import com.alravio.xdpay.utils.AppToast;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;
import java.util.Map;

/**
 * 文件上传
 */
public class TakePhotoActivity$HttpMutipart extends HttpMultipartPost {
    /**
     * Held to reach its context, its strings and submitRealName.
     */
    final TakePhotoActivity activity;

    public TakePhotoActivity$HttpMutipart(TakePhotoActivity activity, Context context, List<Map<String, String>> photoList, String url) {
        super(context, photoList, url);
        this.activity = activity;
    }

    /**
     * An empty result and a body that is not valid JSON both show the network error, while the
     * literal "1" shows the upload error. A parsed retCode of 0 chains into submitRealName(2), and
     * 2 is the one type NetCotnent handles. A nonzero code shows the server's message, and a null
     * DTO shows nothing.
     */
    @Override
    protected void onResult(String result) {
        if (TextUtils.isEmpty(result)) {
            AppToast.show(activity.context, activity.getString(R.string.net_error));
        } else if ("1".equals(result)) {
            AppToast.show(activity, activity.getString(R.string.upload_data_error_txt));
        } else {
            UploadFilesResponseDTO responseDto;
            try {
                responseDto = new Gson().fromJson(result, UploadFilesResponseDTO.class);
            } catch (JsonParseException e) {
                AppToast.show(activity.context, activity.getString(R.string.net_error));
                return;
            }
            if (responseDto != null) {
                if (responseDto.getRetCode().intValue() == 0) {
                    Log.d("----------vszd", "上传图片成功");
                    activity.submitRealName(2);// 实名认证提交请求
                } else {
                    AppToast.show(activity.context, responseDto.getRetMessage());
                }
            }
        }
    }
}
