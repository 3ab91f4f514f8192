/*
 * Handles three message ids for the gas card bill screen: a toast from the int in arg1, showing
 * the loading dialog, or dismissing it. Any other id is ignored.
 */
package com.alravio.xdpay.activity;

import android.os.Handler;
import android.os.Message;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;

class BillGasDetailsActivity$MessageHandler extends Handler
{
	final BillGasDetailsActivity activity;

	BillGasDetailsActivity$MessageHandler(BillGasDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case R.id.msg_show_error:
			if (this.activity.context8 != null)
			{
				AppToast.show(this.activity.context8, msg.arg1);
			}
			break;
		case R.id.msg_show_loading:
			if (this.activity.context8 != null)
			{
				HProgress.showLoading(this.activity.context8, null);
			}
			break;
		// Dismissing takes no context, so there is no null check here.
		case R.id.msg_hide_loading:
			HProgress.dismissLoading();
			break;
		default:
			break;
		}
	}
}
