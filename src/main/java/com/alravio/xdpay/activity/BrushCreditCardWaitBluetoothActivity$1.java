package com.alravio.xdpay.activity;

import com.bbpos.wisepad.WisePadController;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.widget.BBPOSManager;

import java.util.Hashtable;

/**
 * PIN result for a BB magnetic read. Only ENTERED continues; every other listed result closes the
 * screen.
 */
class BrushCreditCardWaitBluetoothActivity$1
	implements BBPOSManager.BBPinEntryListener
{
	final BrushCreditCardWaitBluetoothActivity activity;

	BrushCreditCardWaitBluetoothActivity$1(BrushCreditCardWaitBluetoothActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPinEntryResult(WisePadController.PinEntryResult result, Hashtable<String, String> data)
	{
		if (result == WisePadController.PinEntryResult.ENTERED)
		{
			// If the "epb" key is missing, the password is stored as null instead of failing.
			String pin = data.containsKey("epb") ? data.get("epb") : null;
			this.activity.posData.setPassword(pin);
			// Af064 gets the fixed "abc000" here, the same value the BB EMV path sets.
			this.activity.posData.setAf064("abc000");
			this.activity.goToSignature();
		}
		else if (result == WisePadController.PinEntryResult.BYPASS)
		{
			// BYPASS closes the screen without a message.
			this.activity.finish();
		}
		else if (result == WisePadController.PinEntryResult.CANCEL)
		{
			AppToast.show(this.activity.context, "密码已取消");
			this.activity.finish();
		}
		else if (result == WisePadController.PinEntryResult.TIMEOUT)
		{
			AppToast.show(this.activity.context, "密码输入超时");
			this.activity.finish();
		}
		else if (result == WisePadController.PinEntryResult.KEY_ERROR)
		{
			AppToast.show(this.activity.context, "加密密钥错误");
			this.activity.finish();
		}
		else if (result == WisePadController.PinEntryResult.NO_PIN)
		{
			AppToast.show(this.activity.context, "没有密码");
			this.activity.finish();
		}
	}
}
