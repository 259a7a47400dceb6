/*
 * Loading dialog built only through createDialog, with a spinner and a settable message.
 */
package com.ixrotra.date.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixrotra.date.R;

/**
 * Loading dialog: a spinner above a message.
 */
public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context) {
        super(context, R.style.custom_dialog1);
        // The content view is set here, so setMessage can find its TextView right after
        // construction.
        setContentView(R.layout.dialog_custom_progress);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_progress_message)).setText(message);
    }
}
