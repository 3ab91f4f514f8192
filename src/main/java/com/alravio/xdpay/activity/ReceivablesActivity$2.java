package com.alravio.xdpay.activity;

import android.content.DialogInterface;

/**
 * Closes the minimum-amount notice and keeps the typed amount for correction.
 */
class ReceivablesActivity$2 implements DialogInterface.OnClickListener {
    
    final ReceivablesActivity activity;
    ReceivablesActivity$2 (ReceivablesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
