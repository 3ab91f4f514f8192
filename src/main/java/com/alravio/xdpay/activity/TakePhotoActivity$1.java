package com.alravio.xdpay.activity;

import android.os.Handler;
import android.os.Message;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;

/**
 * Dispatches on msg.what. Loading and toast calls are skipped when the activity's context is null,
 * but dismissLoading always runs.
 */
class TakePhotoActivity$1 extends Handler {
    final TakePhotoActivity activity;

    TakePhotoActivity$1(TakePhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.msg_show_error:
                if (activity.context != null) {
                    // arg1 carries the resource id that showResource displays.
                    AppToast.show(activity.context, msg.arg1);
                }
                break;
            case R.id.msg_show_loading:
                if (activity.context != null) {
                    HProgress.showLoading(activity.context, null);
                }
                break;
            case R.id.msg_hide_loading:
                HProgress.dismissLoading();
                break;
            default:
                break;
        }
    }
}
