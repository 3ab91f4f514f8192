/*
 * Shows a loading dialog from its layout. onCreate shows either a spinner or a text message
 * depending on the message field, which is read only there and so must be set before the dialog is
 * first created.
 */
package com.alravio.xdpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alravio.xdpay.R;

public class LoadingDialog extends Dialog {

    TextView messageView;
    ProgressBar progressBar;
    /**
     * Set directly by callers; a null message takes the text branch and shows no spinner.
     */
    String message = "";
    Context context;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);

        messageView = (TextView) findViewById(R.id.textView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        // without a message only the spinner is shown
        if("".equals(message)) {
            progressBar.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

    }
}
