package com.alravio.xdpay.activity;

import com.dralero.kympos.MPOSControllerCallback;
import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.ByteUtils;
import com.alravio.xdpay.widget.BluetoothPOSManager;

/**
 * Top-level callback for the trade started in startDraleroTrade.
 */
class BrushCreditCardWaitBluetoothActivity$3 extends MPOSControllerCallback
{
	final BrushCreditCardWaitBluetoothActivity activity;

	BrushCreditCardWaitBluetoothActivity$3(BrushCreditCardWaitBluetoothActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onError(int code, String message)
	{
		// Any error marks the reader disconnected, shows the message and closes.
		BluetoothPOSManager.getInstance().setDraleroConnected(false);
		AppToast.show(this.activity.context, message);
		this.activity.finish();
	}

	@Override
	public void onInfo(String cardNo, String cardValid, String extraInfo, String track2, String track3)
	{
		// Rebuilds posData from the card read. It then starts the PIN step with the card number
		// and the same 12-digit amount, e.g. 2500 fen gives "000000002500".
		this.activity.posData = new BrushCalorieOfConsumptionRequestDTO();
		this.activity.posData.setSn(BluetoothPOSManager.getInstance().getSn());
		this.activity.posData.setPayAmount(this.activity.getIntent().getExtras().getString("money"));
		this.activity.posData.setTwoTrack(track2);
		this.activity.posData.setThreeTrack(track3);
		this.activity.posData.setCardValid(cardValid);
		this.activity.posData.setCardNo(cardNo);
		this.activity.mposController.getPinBlockFromPan(6, 6, 1, 120, cardNo, this.activity.getIntent().getExtras().getString("business_name"), String.format("%012d", new Object[] { Integer.valueOf(this.activity.amount) }), cardNo, new BrushCreditCardWaitBluetoothActivity$3$2(this));
	}

	@Override
	public void onStatus(int status)
	{
		// 0 only shows a toast. 1 sends a fixed hex command whose result goes to $3$1. 2 and 3
		// close the screen. Other values are ignored.
		if (status == 0)
			AppToast.show(this.activity.context, "刷卡成功");
		else if (status == 1)
			this.activity.mposController.readEmvData(ByteUtils.hexStringToBytes("9F02060000000000019F03060000000000009C0100DF7C0101DF710101DF720100DF730100"), new BrushCreditCardWaitBluetoothActivity$3$1(this));
		else if (status == 2)
		{
			AppToast.show(this.activity.context, "取消刷卡");
			this.activity.finish();
		}
		else if (status == 3)
		{
			AppToast.show(this.activity.context, "刷卡超时");
			this.activity.finish();
		}
	}
}
