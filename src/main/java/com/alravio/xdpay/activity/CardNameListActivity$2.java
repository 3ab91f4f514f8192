package com.alravio.xdpay.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped bank to the caller: its name under "cardName" and its id under "bankCode".
 */
class CardNameListActivity$2
        implements AdapterView.OnItemClickListener {
    final CardNameListActivity activity;

    CardNameListActivity$2(CardNameListActivity target) {
		activity  = target;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes bankList directly, so the adapter must keep the same order as the list.
        String bankName = this.activity.bankList.get(position).getBankname();

        Log.d("++++++", "" + this.activity.bankList.get(position).getBankname());
        intent.putExtra("cardName", bankName);
        intent.putExtra("bankCode", this.activity.bankList.get(position).getBankid());
        // -1 is Activity.RESULT_OK.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
