package com.alravio.xdpay.activity;

import com.alravio.xdpay.widget.BBPOSManager;

class BrushCreditCardWaitBluetoothActivity$4
	implements BBPOSManager.BBSetAmountListener
{
	final BrushCreditCardWaitBluetoothActivity activity;

	BrushCreditCardWaitBluetoothActivity$4(BrushCreditCardWaitBluetoothActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSetAmountResult(boolean success)
	{
		// The card check runs, with restart true, only after the amount has been set. A failure
		// closes the screen.
		if (success)
			this.activity.checkCard(true);
		else
			this.activity.finish();
	}
}
