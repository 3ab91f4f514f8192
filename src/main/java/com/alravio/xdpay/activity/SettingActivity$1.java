package com.alravio.xdpay.activity;

import android.os.Handler;
import android.os.Message;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;

class SettingActivity$1 extends Handler {

    final SettingActivity activity;

    SettingActivity$1(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Unknown codes are ignored. For the toast code, arg1 is passed straight to AppToast.show.
        switch (msg.what) {
            case R.id.msg_show_error:
                if (activity.activity != null)
                    AppToast.show(activity.activity, msg.arg1);
                break;
            case R.id.msg_show_loading:
                if (activity.activity != null)
                    HProgress.showLoading(activity.activity, null);
                break;
            case R.id.msg_hide_loading:
                // Dismissing needs no activity, so it has no null check.
                HProgress.dismissLoading();
                break;
            default:
                break;
        }
    }
}
