package com.alravio.xdpay.activity;

import android.content.DialogInterface;

/**
 * The bind button closes the prompt and opens device binding; the typed amount is kept.
 */
class ReceivablesActivity$5 implements DialogInterface.OnClickListener {
    final ReceivablesActivity activity;

    ReceivablesActivity$5(ReceivablesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.openActivity(BindingEquipmentChooseActivity.class);
    }
}
