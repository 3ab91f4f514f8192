package com.alravio.xdpay.activity;

import android.os.Handler;
import android.os.Message;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;

/**
 * Runs UI work posted by the network task on the handler's thread: show a toast, show the loading
 * dialog, or hide it.
 */
class CardNameListActivity$1 extends Handler {
    final CardNameListActivity activity;

    CardNameListActivity$1(CardNameListActivity target) {
		activity  = target;
	}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.msg_show_error:
                // 显示提示信息
                if (this.activity.context != null) {
                    // arg1 carries the message to show. Hiding the dialog needs no context, so
                    // that case has no null check.
                    AppToast.show(this.activity.context, msg.arg1);
                }
                break;
            case R.id.msg_show_loading:
                // 显示进度条
                if (this.activity.context != null) {
                    HProgress.showLoading(this.activity.context, null);
                }
                break;
            case R.id.msg_hide_loading:
                // 隐藏进度条
                HProgress.dismissLoading();
                break;
            default:
                break;
        }
    }
}
