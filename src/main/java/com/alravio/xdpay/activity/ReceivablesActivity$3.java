package com.alravio.xdpay.activity;

import android.content.DialogInterface;

/**
 * Closes the maximum-amount notice and keeps the typed amount for correction.
 */
class ReceivablesActivity$3 implements DialogInterface.OnClickListener {
    
    final ReceivablesActivity activity;
    ReceivablesActivity$3 (ReceivablesActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
