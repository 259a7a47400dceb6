/*
 * Opens a text-entry dialog when the star row is tapped. It builds an AlertDialog and inflates the
 * dialog_honor_all layout into it. The input field and its cancel and confirm labels are stored in
 * the fragment's et_honor and tv_honor fields. StarCancelListener and StarConfirmListener are
 * bound to the same dialog.
 */
package com.ixrotra.date.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.DensityUtil;
import com.ixrotra.date.R;

class StarClickListener
  implements View.OnClickListener
{
  final QualificationFragment fragment;
  
  StarClickListener(QualificationFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    this.fragment.builder = new AlertDialog.Builder(this.fragment.getActivity());
    AlertDialog dialog = this.fragment.builder.create();
    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
    // The dialog is 86% of the window width with integer division, e.g. 1080 px gives 928 px
    // (928.8 truncated).
    attributes.width = (DensityUtil.getWindowWidth(this.fragment.getActivity()) * 86 / 100);
    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialog.getWindow().setAttributes(attributes);
    View dialogView = View.inflate(this.fragment.getActivity(), R.layout.dialog_honor_all, null);
    // These fragment fields now point at this dialog's views, replacing any set by an earlier
    // dialog.
    this.fragment.et_honor = ((EditText)dialogView.findViewById(R.id.et_honor));
    this.fragment.tv_honor_cancel = ((TextView)dialogView.findViewById(R.id.tv_honor_cancel));
    this.fragment.tv_honor_confirm = ((TextView)dialogView.findViewById(R.id.tv_honor_confirm));
    dialog.setView(dialogView, 0, 0, 0, 0);
    dialog.show();
    this.fragment.tv_honor_cancel.setOnClickListener(new StarCancelListener(this, dialog));
    this.fragment.tv_honor_confirm.setOnClickListener(new StarConfirmListener(this, dialog));
  }
}
