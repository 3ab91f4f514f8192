package com.alravio.xdpay.activity;

import android.os.Handler;
import android.os.Message;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;

/**
 * Shows the progress dialog and error toasts the network task posts; for errors, arg1 holds a
 * string resource id.
 */
class BillPhoneDetailsActivity$1 extends Handler {

	BillPhoneDetailsActivity$1(BillPhoneDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	final BillPhoneDetailsActivity activity;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.msg_show_error: // 错误提示
			if (activity.context10 != null) {
				AppToast.show(activity.context10, msg.arg1);
			}
			break;
		case R.id.msg_show_loading: // 显示加载框
			if (activity.context10 != null) {
				HProgress.showLoading(activity.context10, null);
			}
			break;
		case R.id.msg_hide_loading:
			// Needs no context, so there is no null check here.
			HProgress.dismissLoading(); // 隐藏对话框
			break;
		default:
			break;
		}
	}
}
