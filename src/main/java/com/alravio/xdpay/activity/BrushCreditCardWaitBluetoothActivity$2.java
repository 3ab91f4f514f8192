package com.alravio.xdpay.activity;

import android.os.Bundle;

import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.widget.NewLandPOSManager;

/**
 * NewLand read result. It builds the same extras as goToInputPassword, but takes sn from getCsn.
 */
class BrushCreditCardWaitBluetoothActivity$2
	implements NewLandPOSManager.CheckCardListener
{
	final BrushCreditCardWaitBluetoothActivity activity;

	BrushCreditCardWaitBluetoothActivity$2(BrushCreditCardWaitBluetoothActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCardRead(BrushCalorieOfConsumptionRequestDTO data)
	{
		data.setSn(NewLandPOSManager.getInstance().getCsn());
		data.setPayAmount(this.activity.getIntent().getExtras().getString("money"));
		Bundle bundle = this.activity.getIntent().getExtras();
		bundle.putString("card", data.getCardNo());
		bundle.putSerializable("pos_data", data);
		bundle.putSerializable("real_pay", this.activity.amount + "");
		this.activity.openActivityWithExtras(InputPasswordActivity.class, bundle);
		// The loading indicator is hidden before the screen closes.
		this.activity.hideLoading();
		this.activity.finish();
	}

	@Override
	public void onCheckFailed()
	{
		// Any check failure closes the screen without a message.
		this.activity.finish();
	}
}
