package com.alravio.xdpay.activity;

import android.os.Handler;
import android.os.Message;

import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;

/**
 * Turns the three message codes into a toast with msg.arg1, a loading dialog, or its dismissal.
 * Other codes do nothing.
 */
class BillDrawingActivity$MessageHandler extends Handler
{
	final BillDrawingActivity activity;

	BillDrawingActivity$MessageHandler(BillDrawingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 2131427345:
			if (this.activity.context7 != null)
			{
				AppToast.show(this.activity.context7, msg.arg1);
			}
			break;
		case 2131427346:
			if (this.activity.context7 != null)
			{
				HProgress.showLoading(this.activity.context7, null);
			}
			break;
		case 2131427347:
			HProgress.dismissLoading();
			break;
		default:
			break;
		}
	}
}
