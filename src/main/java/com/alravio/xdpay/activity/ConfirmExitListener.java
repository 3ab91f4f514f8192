/*
 * Confirm button of the exit confirmation dialog: it dismisses the dialog and then finishes the
 * activity, whose onDestroy stops the payment polling.
 */
package com.alravio.xdpay.activity;

import android.content.DialogInterface;

class ConfirmExitListener implements DialogInterface.OnClickListener {
    final DimensionCodeShowActivity activity;

    ConfirmExitListener(DimensionCodeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
