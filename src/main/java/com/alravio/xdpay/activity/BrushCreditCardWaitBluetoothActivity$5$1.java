package com.alravio.xdpay.activity;

import com.alravio.xdpay.R;
import com.bbpos.wisepad.WisePadController;
import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.widget.BBPOSManager;

import java.util.Hashtable;

/**
 * EMV callbacks for BB readers after an IC card is inserted.
 */
class BrushCreditCardWaitBluetoothActivity$5$1
	implements BBPOSManager.BBStartEmvListener
{
	final BrushCreditCardWaitBluetoothActivity$5 parent;

	BrushCreditCardWaitBluetoothActivity$5$1(BrushCreditCardWaitBluetoothActivity$5 parent)
	{
		this.parent = parent;
	}

	@Override
	public void onEmvOnlineProcess(Hashtable<String, String> data)
	{
		// Replaces posData from any earlier read; sn comes from getQposId.
		this.parent.activity.posData = new BrushCalorieOfConsumptionRequestDTO();
		this.parent.activity.posData.setSn(BBPOSManager.getInstance().getQposId());
		this.parent.activity.posData.setPayAmount(this.parent.activity.getIntent().getExtras().getString("money"));
		String track2 = data.get("encTrack2Eq");
		// "5F24" must be present with at least four characters, or this throws. Only the first
		// four are kept, e.g. "251231" gives "2512".
		String cardValid = data.get("5F24").substring(0, 4);
		String cardNo = data.get("maskedPAN");
		String cardSeq = data.get("5F34");
		String icRecord = data.get("encOnlineMessage");
		// Hashtable.get returns null when "99" is absent, so the password may be null.
		String password = data.get("99");
		this.parent.activity.posData.setPassword(password);
		this.parent.activity.posData.setTwoTrack(track2);
		this.parent.activity.posData.setCardValid(cardValid);
		this.parent.activity.posData.setCardNo(cardNo);
		this.parent.activity.posData.setCardSeq(cardSeq);
		this.parent.activity.posData.setIcRecord(icRecord);
		// Af064 gets the fixed "abc000", the same value the PIN listener sets.
		this.parent.activity.posData.setAf064("abc000");
		// "bb" goes straight to signature, while "bb188" asks for the PIN in the app first. Any
		// other type does nothing.
		if ("bb".equals(this.parent.activity.bluetoothType))
			this.parent.activity.goToSignature();
		else if ("bb188".equals(this.parent.activity.bluetoothType))
		{
			AppToast.show(this.parent.activity.context, "刷卡成功");
			this.parent.activity.goToInputPassword(cardNo);
		}
	}

	@Override
	public void onEmvTransactionResult(WisePadController.TransactionResult result, Hashtable<String, String> data)
	{
		// APPROVED and any unlisted result leave the screen as it is. Each listed failure shows
		// its string resource and closes.
		if (result != WisePadController.TransactionResult.APPROVED)
		{
			if (result == WisePadController.TransactionResult.TERMINATED)
			{
				AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_terminated));
				this.parent.activity.finish();
			}
			else if (result == WisePadController.TransactionResult.DECLINED)
			{
				AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_declined));
				this.parent.activity.finish();
			}
			else if (result == WisePadController.TransactionResult.CANCEL)
			{
				AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_cancel));
				this.parent.activity.finish();
			}
			else if (result == WisePadController.TransactionResult.CAPK_FAIL)
			{
				AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_capk_fail));
				this.parent.activity.finish();
			}
			else if (result == WisePadController.TransactionResult.NOT_ICC)
			{
				AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_not_icc));
				this.parent.activity.finish();
			}
			else if (result == WisePadController.TransactionResult.CARD_BLOCKED)
			{
				AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_card_blocked));
				this.parent.activity.finish();
			}
			else if (result == WisePadController.TransactionResult.DEVICE_ERROR)
			{
				AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_device_error));
				this.parent.activity.finish();
			}
			else if (result == WisePadController.TransactionResult.CARD_NOT_SUPPORTED)
			{
				AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_card_not_supported));
				this.parent.activity.finish();
			}
			else if (result == WisePadController.TransactionResult.MISSING_MANDATORY_DATA)
			{
				AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_missing_mandatory_data));
				this.parent.activity.finish();
			}
			else if (result == WisePadController.TransactionResult.NO_EMV_APPS)
			{
				AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_no_emv_apps));
				this.parent.activity.finish();
			}
			else if (result == WisePadController.TransactionResult.INVALID_ICC_DATA)
			{
				AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_invalid_icc_data));
				this.parent.activity.finish();
			}
			else if (result == WisePadController.TransactionResult.CONDITION_NOT_SATISFIED)
			{
				AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_condition_not_satisfied));
				this.parent.activity.finish();
			}
			else if (result == WisePadController.TransactionResult.APPLICATION_BLOCKED)
			{
				AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_application_blocked));
				this.parent.activity.finish();
			}
			else if (result == WisePadController.TransactionResult.ICC_CARD_REMOVED)
			{
				AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_icc_card_removed));
				this.parent.activity.finish();
			}
		}
	}
}
