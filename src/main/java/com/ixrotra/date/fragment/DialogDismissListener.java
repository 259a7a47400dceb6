/*
 * Dismisses the AlertDialog passed at construction whenever its view is clicked; the
 * HonorClickListener passed alongside is kept in owner.
 */
package com.ixrotra.date.fragment;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final AlertDialog alertDialog;
    final HonorClickListener owner;

    DialogDismissListener(HonorClickListener owner, AlertDialog alertDialog) {
        this.owner = owner;
        this.alertDialog = alertDialog;
    }

    public void onClick(View v) {
        this.alertDialog.dismiss();
    }
}
