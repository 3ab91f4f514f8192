package com.alravio.xdpay.activity;

import com.dralero.kympos.MPOSControllerCallback;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.ByteUtils;
import com.alravio.xdpay.widget.BluetoothPOSManager;

/**
 * Callbacks for the PIN step that starts after a Dralero card read.
 */
class BrushCreditCardWaitBluetoothActivity$3$2 extends MPOSControllerCallback
{
	final BrushCreditCardWaitBluetoothActivity$3 parent;

	BrushCreditCardWaitBluetoothActivity$3$2(BrushCreditCardWaitBluetoothActivity$3 parent)
	{
		this.parent = parent;
	}

	@Override
	public void onCode(int code)
	{
		// Code 1 is ignored and codes 2 and 3 close the screen. Any other code does nothing.
		if (code != 1)
		{
			if (code == 2)
				this.parent.activity.finish();
			else if (code == 3)
				this.parent.activity.finish();
		}
	}

	@Override
	public void onData(int type, byte[] pinBytes)
	{
		// Same byte-to-hex conversion, e.g. {0x12, 0xAB} gives "12AB".
		String pinHex = "";
		int i = 0;
		while (i < pinBytes.length)
		{
			Object[] formatArgs = new Object[1];
			formatArgs[0] = Byte.valueOf(pinBytes[i]);
			pinHex = pinHex + String.format("%02X", formatArgs);
			i++;
		}
		this.parent.activity.posData.setPassword(pinHex);
		// The PIN must be stored before this call, because the MAC callback goes straight to
		// signature.
		this.parent.activity.mposController.calculateMac(1, ByteUtils.hexStringToBytes("0000000000000000"), new BrushCreditCardWaitBluetoothActivity$3$2$1(this));
	}

	@Override
	public void onError(int code, String message)
	{
		// Errors mark the reader as disconnected before closing.
		BluetoothPOSManager.getInstance().setDraleroConnected(false);
		AppToast.show(this.parent.activity.context, message);
		this.parent.activity.finish();
	}
}
