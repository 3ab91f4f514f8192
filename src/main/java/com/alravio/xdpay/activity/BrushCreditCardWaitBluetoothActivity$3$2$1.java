package com.alravio.xdpay.activity;

import com.dralero.kympos.MPOSControllerCallback;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.ByteUtils;

/**
 * On success the MAC is stored as hex in Af064 and the flow goes to signature. On error the screen
 * closes.
 */
class BrushCreditCardWaitBluetoothActivity$3$2$1 extends MPOSControllerCallback
{
	final BrushCreditCardWaitBluetoothActivity$3$2 parent;

	BrushCreditCardWaitBluetoothActivity$3$2$1(BrushCreditCardWaitBluetoothActivity$3$2 parent)
	{
		this.parent = parent;
	}

	@Override
	public void onError(int code, String message)
	{
		AppToast.show(this.parent.parent.activity.context, message);
		this.parent.parent.activity.finish();
	}

	@Override
	public void onResponse(byte[] mac)
	{
		this.parent.parent.activity.posData.setAf064(ByteUtils.bytesToHex(mac));
		this.parent.parent.activity.goToSignature();
	}
}
