/*
 * Turns three message ids into UI feedback for the credit bill screen: a toast built from the int
 * in arg1, the loading dialog shown, or the loading dialog dismissed. Any other id is ignored.
 */
package com.alravio.xdpay.activity;

import android.os.Handler;
import android.os.Message;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;

class BillCreditDetailsActivity$MessageHandler extends Handler
{
	final BillCreditDetailsActivity activity;

	BillCreditDetailsActivity$MessageHandler(BillCreditDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case R.id.msg_show_error:
			if (this.activity.context6 != null)
			{
				AppToast.show(this.activity.context6, msg.arg1);
			}
			break;
		case R.id.msg_show_loading:
			if (this.activity.context6 != null)
			{
				HProgress.showLoading(this.activity.context6, null);
			}
			break;
		// Dismissal needs no context, so unlike the two cases above it runs without a null check.
		case R.id.msg_hide_loading:
			HProgress.dismissLoading();
			break;
		default:
			break;
		}
	}
}
