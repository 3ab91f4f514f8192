package com.alravio.xdpay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.alravio.xdpay.activity.LoginActivity;
import com.alravio.xdpay.app.CloseActivity;

class DataPacketTools$2
	implements android.content.DialogInterface.OnClickListener
{

	DataPacketTools$2(Context context)
	{
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((Activity) BuildConfig.mainActivity).finish();
		CloseActivity.close(context);
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
		GlobalParams.sessionExpiredAlertEnabled = false;
		((Activity)context).finish();
	}

	private final Context context;
}
