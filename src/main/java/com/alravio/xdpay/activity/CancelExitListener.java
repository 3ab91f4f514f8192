/*
 * Cancel button of the exit confirmation dialog: it only dismisses the dialog, so the QR activity
 * stays open and keeps polling.
 */
package com.alravio.xdpay.activity;

import android.content.DialogInterface;

class CancelExitListener implements DialogInterface.OnClickListener {
    final DimensionCodeShowActivity activity;

    CancelExitListener(DimensionCodeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
