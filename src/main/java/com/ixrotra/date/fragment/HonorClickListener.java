/*
 * Opens a dialog with a text field and cancel and confirm buttons when the view is clicked, and
 * sets its width from the screen width. It stores the builder, the edit field and both buttons in
 * the given QualificationFragment's fields, replacing any left by an earlier click. Each button's
 * listener receives this listener and the open dialog.
 */
package com.ixrotra.date.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.DensityUtil;
import com.ixrotra.date.R;

class HonorClickListener implements View.OnClickListener {
    final QualificationFragment fragment;

    HonorClickListener(QualificationFragment qualificationfragment)
    {
        fragment = qualificationfragment;
    }

    public void onClick(View view)
    {
        fragment.builder = new AlertDialog.Builder(fragment.getActivity());
        AlertDialog alertdialog = fragment.builder.create();
        WindowManager.LayoutParams layoutparams = alertdialog.getWindow().getAttributes();
        // Multiplying before dividing keeps the integer result precise: a 1080-pixel window gives
        // 1080*86/100 = 928, whereas 1080/100*86 would give 860.
        layoutparams.width = DensityUtil.getWindowWidth(fragment.getActivity()) * 86 / 100;
        layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertdialog.getWindow().setAttributes(layoutparams);
        view = View.inflate(fragment.getActivity(), R.layout.dialog_honor_all, null);
        fragment.et_honor = (EditText)view.findViewById(R.id.et_honor);
        fragment.tv_honor_cancel = (TextView)view.findViewById(R.id.tv_honor_cancel);
        fragment.tv_honor_confirm = (TextView)view.findViewById(R.id.tv_honor_confirm);
        // The dialog is created and sized before the view is attached and shown, and the button
        // listeners are added after show.
        alertdialog.setView(view, 0, 0, 0, 0);
        alertdialog.show();
        fragment.tv_honor_cancel.setOnClickListener(new DialogDismissListener(this, alertdialog));
        fragment.tv_honor_confirm.setOnClickListener(new HonorConfirmListener(this, alertdialog));
    }
}
