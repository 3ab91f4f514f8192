package com.alravio.xdpay.activity;

import android.os.Handler;
import android.os.Message;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;

/**
 * Created as a field of the activity, so it handles messages on the thread that built the
 * activity.
 */
class PersonPayActivity$1 extends Handler {

    final PersonPayActivity activity;

    PersonPayActivity$1(PersonPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any message code not listed here is ignored.
        switch (msg.what) {
            // 显示进度
            case R.id.msg_show_loading:
                if (activity.context != null) {
                    HProgress.showLoading(activity.context, null);
                }
                break;
            // 关闭进度
            case R.id.msg_hide_loading:
                HProgress.dismissLoading();
                break;
            // 提示信息
            case R.id.msg_show_error:
                if (activity.context != null) {
                    // The toast text comes from msg.arg1.
                    AppToast.show(activity.context, msg.arg1);
                }
                break;
        }
    }
}
