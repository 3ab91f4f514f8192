package com.alravio.xdpay.activity;

import android.content.DialogInterface;

/**
 * Closes the channel-not-enabled notice; the channel popup is already dismissed and the amount is
 * kept.
 */
class ReceivablesActivity$6 implements DialogInterface.OnClickListener {
    final ReceivablesActivity activity;

    ReceivablesActivity$6(ReceivablesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
