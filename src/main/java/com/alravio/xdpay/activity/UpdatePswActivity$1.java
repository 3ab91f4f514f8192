package com.alravio.xdpay.activity;

import android.os.Handler;
import android.os.Message;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;

class UpdatePswActivity$1 extends Handler {
    final UpdatePswActivity activity;

    UpdatePswActivity$1(UpdatePswActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.msg_hide_loading: // 关闭加载框
                HProgress.dismissLoading();
                break;
            case R.id.msg_show_error: // 错误提示
                if (this.activity.mContext != null) {
                    AppToast.show(this.activity.mContext, msg.arg1);
                }
                break;
            case R.id.msg_show_loading: // 显示加载框
                if (this.activity.mContext != null) {
                    HProgress.showLoading(this.activity.mContext, null);
                }
                break;
            default:
                break;
        }
    }
}
