package com.alravio.xdpay.activity;

import com.bbpos.wisepad.WisePadController;
import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.widget.BBPOSManager;

import java.util.Hashtable;

/**
 * Card-check callbacks for "bb" and "bb188". restart is kept so that a bad-swipe retry starts the
 * same way.
 */
class BrushCreditCardWaitBluetoothActivity$5
	implements BBPOSManager.BBCheckCardListener
{
	final BrushCreditCardWaitBluetoothActivity activity;
	private final boolean restart;

	BrushCreditCardWaitBluetoothActivity$5(BrushCreditCardWaitBluetoothActivity activity, boolean restart)
	{
		this.activity = activity;
		this.restart = restart;
	}

	@Override
	public void onCancelCheckCard(boolean stopChecked)
	{
		// Only a confirmed stop closes the screen.
		if (stopChecked)
			this.activity.finish();
	}

	@Override
	public void onCheckCardError(WisePadController.Error error, String errorMessage)
	{
		// The reader's own message shows first, then a mapped message for known errors.
		// FAIL_TO_START_AUDIO, INVALID_FUNCTION_IN_CURRENT_MODE and COMM_LINK_UNINITIALIZED get no
		// extra message.
		AppToast.show(this.activity.context, errorMessage);
		if (error == WisePadController.Error.CMD_NOT_AVAILABLE)
			AppToast.show(this.activity.context, "命令出错");
		else if (error == WisePadController.Error.TIMEOUT)
			AppToast.show(this.activity.context, "装置没有回覆");
		else if (error == WisePadController.Error.DEVICE_RESET)
			AppToast.show(this.activity.context, "装置已重置");
		else if (error == WisePadController.Error.UNKNOWN)
			AppToast.show(this.activity.context, "未知的错误");
		else if (error == WisePadController.Error.DEVICE_BUSY)
			AppToast.show(this.activity.context, "装置忙碌");
		else if (error == WisePadController.Error.INPUT_OUT_OF_RANGE)
			AppToast.show(this.activity.context, "输入出错");
		else if (error == WisePadController.Error.INPUT_INVALID_FORMAT)
			AppToast.show(this.activity.context, "输入出错");
		else if (error == WisePadController.Error.INPUT_ZERO_VALUES)
			AppToast.show(this.activity.context, "输入出错");
		else if (error == WisePadController.Error.INPUT_INVALID)
			AppToast.show(this.activity.context, "输入出错");
		else if (error == WisePadController.Error.CASHBACK_NOT_SUPPORTED)
			AppToast.show(this.activity.context, "返现不支持");
		else if (error == WisePadController.Error.CRC_ERROR)
			AppToast.show(this.activity.context, "CRC出错");
		else if (error == WisePadController.Error.COMM_ERROR)
			AppToast.show(this.activity.context, "COMM出错");
		else if (error == WisePadController.Error.FAIL_TO_START_BTV2)
			AppToast.show(this.activity.context, "开始蓝牙2.0失败");
		else if (error == WisePadController.Error.FAIL_TO_START_BTV4)
			AppToast.show(this.activity.context, "开始蓝牙4.0失败");
		else if ((error != WisePadController.Error.FAIL_TO_START_AUDIO) && (error != WisePadController.Error.INVALID_FUNCTION_IN_CURRENT_MODE) && (error != WisePadController.Error.COMM_LINK_UNINITIALIZED))
		{
			if (error == WisePadController.Error.BTV2_ALREADY_STARTED)
				AppToast.show(this.activity.context, "错误：蓝牙2经已开启");
			else if (error == WisePadController.Error.BTV4_ALREADY_STARTED)
				AppToast.show(this.activity.context, "错误：蓝牙4经已开启");
			else if (error == WisePadController.Error.BTV4_NOT_SUPPORTED)
				AppToast.show(this.activity.context, "蓝牙4不支持");
		}
		// Whatever the error, the screen closes and the reader is marked not connected and not
		// busy, then released.
		this.activity.finish();
		BBPOSManager.getInstance().setConnected(false);
		BBPOSManager.getInstance().setBusy(false);
		BBPOSManager.getInstance().release();
	}

	@Override
	public void onCheckCardResult(WisePadController.CheckCardResult result, Hashtable<String, String> deviceData)
	{
		if (result == WisePadController.CheckCardResult.NONE)
		{
			AppToast.show(this.activity.context, "刷卡或插卡已超时");
			this.activity.finish();
		}
		else if (result == WisePadController.CheckCardResult.ICC)
		{
			AppToast.show(this.activity.context, "IC卡已插入");
			// EMV starts with the keys read in initData and the "showmoney" amount converted from
			// fen to yuan.
			Hashtable<String, Object> emvParams = new Hashtable<String, Object>();
			emvParams.put("encPinKey", this.activity.pinKey);
			emvParams.put("encDataKey", this.activity.pinKey);
			emvParams.put("encMacKey", this.activity.macKey);
			emvParams.put("emvOption", WisePadController.EmvOption.START);
			emvParams.put("checkCardMode", WisePadController.CheckCardMode.SWIPE_OR_INSERT);
			BBPOSManager.getInstance().startEmv(emvParams, new BrushCreditCardWaitBluetoothActivity$5$1(this), FormatTools.fenToYuan(this.activity.getIntent().getExtras().getString("showmoney")));
		}
		else if (result == WisePadController.CheckCardResult.NOT_ICC)
		{
			AppToast.show(this.activity.context, "不是正确的ICC卡\n请刷卡");
			this.activity.finish();
		}
		else if (result == WisePadController.CheckCardResult.BAD_SWIPE)
		{
			AppToast.show(this.activity.context, "刷卡不良好");
			// A bad swipe retries instead of closing, with the same restart flag. There is no
			// retry limit.
			this.activity.checkCard(this.restart);
		}
		else if (result == WisePadController.CheckCardResult.MCR)
		{
			// On this path the card number comes from "PAN", not the "maskedPAN" used on the EMV
			// path.
			String cardNo = deviceData.get("PAN");
			String cardValid = deviceData.get("expiryDate");
			String serviceCode = deviceData.get("serviceCode");
			String track2 = deviceData.get("encTrack2");
			String track3 = deviceData.get("encTrack3");
			this.activity.posData = new BrushCalorieOfConsumptionRequestDTO();
			this.activity.posData.setSn(BBPOSManager.getInstance().getQposId());
			this.activity.posData.setPayAmount(this.activity.getIntent().getExtras().getString("money"));
			this.activity.posData.setTwoTrack(track2);
			this.activity.posData.setThreeTrack(track3);
			this.activity.posData.setCardValid(cardValid);
			this.activity.posData.setCardNo(cardNo);
			AppToast.show(this.activity.context, "刷卡成功");
			if ("bb".equals(this.activity.bluetoothType))
			{
				// On "bb", PIN entry starts only when the service code ends in 0 or 6. Any other
				// card needs no PIN: it goes on to the signature without a PIN block. A missing
				// serviceCode throws.
				if ((serviceCode.endsWith("0")) || (serviceCode.endsWith("6")))
				{
					Hashtable<String, Object> pinParams = new Hashtable<String, Object>();
					pinParams.put("pinEntryTimeout", Integer.valueOf(120));
					BBPOSManager.getInstance().startPinEntry(pinParams, this.activity.pinListener);
				}
				else
				{
					this.activity.posData.setAf064("abc000");
					this.activity.goToSignature();
				}
			}
			else if ("bb188".equals(this.activity.bluetoothType))
				this.activity.goToInputPassword(cardNo);
		}
		else if (result == WisePadController.CheckCardResult.NO_RESPONSE)
		{
			// NO_RESPONSE closes the screen; only BAD_SWIPE retries.
			AppToast.show(this.activity.context, "刷卡或插卡不正常\n请按开始再试一次");
			this.activity.finish();
		}
		else if (result == WisePadController.CheckCardResult.TRACK2_ONLY)
		{
			// Same as MCR without track 3 or the success toast.
			String cardNo = deviceData.get("PAN");
			String cardValid = deviceData.get("expiryDate");
			String serviceCode = deviceData.get("serviceCode");
			String track2 = deviceData.get("encTrack2");
			this.activity.posData = new BrushCalorieOfConsumptionRequestDTO();
			this.activity.posData.setSn(BBPOSManager.getInstance().getQposId());
			this.activity.posData.setPayAmount(this.activity.getIntent().getExtras().getString("money"));
			this.activity.posData.setTwoTrack(track2);
			this.activity.posData.setCardValid(cardValid);
			this.activity.posData.setCardNo(cardNo);
			if ("bb".equals(this.activity.bluetoothType))
			{
				if ((serviceCode.endsWith("0")) || (serviceCode.endsWith("6")))
				{
					Hashtable<String, Object> pinParams = new Hashtable<String, Object>();
					pinParams.put("pinEntryTimeout", Integer.valueOf(120));
					BBPOSManager.getInstance().startPinEntry(pinParams, this.activity.pinListener);
				}
				else
				{
					this.activity.posData.setAf064("abc000");
					this.activity.goToSignature();
				}
			}
			else if ("bb188".equals(this.activity.bluetoothType))
				this.activity.goToInputPassword(cardNo);
		}
		else if (result == WisePadController.CheckCardResult.USE_ICC_CARD)
		{
			AppToast.show(this.activity.context, "请使用ICC卡");
			this.activity.finish();
		}
		else if (result == WisePadController.CheckCardResult.TAP_CARD_DETECTED)
		{
			AppToast.show(this.activity.context, "检测到拍卡");
			this.activity.finish();
		}
	}
}
