package com.alravio.xdpay.activity;

import android.os.Handler;
import android.os.Message;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;

class AuthenticationAfterActivity$1 extends Handler {

	final AuthenticationAfterActivity activity;

	AuthenticationAfterActivity$1(AuthenticationAfterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// Start shows the loading dialog, end dismisses it, and error passes arg1 to
		// AppToast.show. Other codes are ignored.
		switch (message.what) {
		default:
			break;

		case R.id.msg_show_loading: // 网络访问开始时
			if (activity.context3 != null)
				HProgress.showLoading(activity.context3, null);
			break;

		case R.id.msg_hide_loading: // 网络访问结束时
			HProgress.dismissLoading();
			break;

		case R.id.msg_show_error: // 网络访问出错时
			if (activity.context3 != null)
				AppToast.show(activity.context3, message.arg1);
			break;
		}
	}

}
