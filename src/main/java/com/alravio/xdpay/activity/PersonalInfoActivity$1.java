package com.alravio.xdpay.activity;

import android.os.Handler;
import android.os.Message;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;

class PersonalInfoActivity$1 extends Handler {
    final PersonalInfoActivity activity;

    PersonalInfoActivity$1(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cases are message codes sent through this handler: an error toast built from arg1,
        // showing the loading indicator, and dismissing it.
        switch (msg.what) {
            case R.id.msg_show_error:
                // 取网络异常信息
                if (activity.context != null)
                    AppToast.show(activity.context, msg.arg1);
                break;
            case R.id.msg_show_loading:
                if (activity.context != null)
                    HProgress.showLoading(activity.context, null);
                break;
            case R.id.msg_hide_loading:
                // Dismiss runs without the context check used by the other cases.
                HProgress.dismissLoading();
                break;
        }
    }
}
