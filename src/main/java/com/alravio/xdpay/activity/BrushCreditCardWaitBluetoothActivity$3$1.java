package com.alravio.xdpay.activity;

import com.dralero.kympos.MPOSControllerCallback;
import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.widget.BluetoothPOSManager;

/**
 * Callback for the reader command sent when the trade status reports 1.
 */
class BrushCreditCardWaitBluetoothActivity$3$1 extends MPOSControllerCallback
{
	final BrushCreditCardWaitBluetoothActivity$3 parent;

	BrushCreditCardWaitBluetoothActivity$3$1(BrushCreditCardWaitBluetoothActivity$3 parent)
	{
		this.parent = parent;
	}

	@Override
	public void onCardData(byte[] cardBytes, String panData, String track2, String cardValid, String trackData)
	{
		// Each byte becomes two uppercase hex digits, e.g. {0x0A, 0xFF} gives "0AFF".
		String cardHex = "";
		int i = 0;
		while (i < cardBytes.length)
		{
			Object[] formatArgs = new Object[1];
			formatArgs[0] = Byte.valueOf(cardBytes[i]);
			cardHex = cardHex + String.format("%02X", formatArgs);
			i++;
		}
		// Replaces any earlier posData. Card number and track 3 are not set on this path.
		this.parent.activity.posData = new BrushCalorieOfConsumptionRequestDTO();
		this.parent.activity.posData.setSn(BluetoothPOSManager.getInstance().getSn());
		this.parent.activity.posData.setPayAmount(this.parent.activity.getIntent().getExtras().getString("money"));
		this.parent.activity.posData.setTwoTrack(track2);
		this.parent.activity.posData.setCardValid(cardValid);
	}

	@Override
	public void onError(int code, String message)
	{
		// Errors here only show the message and leave the screen open.
		AppToast.show(this.parent.activity.context, message);
	}
}
