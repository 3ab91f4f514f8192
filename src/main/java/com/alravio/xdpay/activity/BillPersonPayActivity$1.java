package com.alravio.xdpay.activity;

import android.os.Handler;
import android.os.Message;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;

/**
 * Shows the progress dialog and error toasts the network task posts; for errors, arg1 carries a
 * string resource id.
 */
class BillPersonPayActivity$1 extends Handler {

	BillPersonPayActivity$1(BillPersonPayActivity activity) {
		super();
		this.activity = activity;
	}

	final BillPersonPayActivity activity;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.msg_show_error: // 错误提示
			if (activity.context9 != null) {
				AppToast.show(activity.context9, msg.arg1);
			}
			break;
		case R.id.msg_show_loading: // 显示加载框
			if (activity.context9 != null) {
				HProgress.showLoading(activity.context9, null);
			}
			break;
		case R.id.msg_hide_loading:
			// Dismiss needs no context, so unlike the other cases it skips the null check.
			HProgress.dismissLoading(); // 隐藏对话框
			break;
		default:
			break;
		}
	}
}
