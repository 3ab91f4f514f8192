package com.alravio.xdpay.activity;

import android.content.DialogInterface;

/**
 * The cancel button of the binding prompt just closes it; no payment starts.
 */
class ReceivablesActivity$4 implements android.content.DialogInterface.OnClickListener {
    
    final ReceivablesActivity activity;
    ReceivablesActivity$4(ReceivablesActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        
    }
    
}
