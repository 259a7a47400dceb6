/*
 * Handles a tap on the identity row and picks one of three paths. If both identity labels already
 * hold non-blank text, it opens an ID-photo chooser with IdentityFilledCameraListener. Otherwise,
 * if idState is true, it opens one with IdentityVerifiedCameraListener. Failing both, it builds a
 * dialog for typing name and code, stores its views on the fragment and wires cancel and confirm
 * listeners.
 */
package com.ixrotra.date.fragment;

import android.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrotra.date.R;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.view.ChooseCameraPopupWindow;

class IdentityClickListener
  implements View.OnClickListener
{
  final QualificationFragment fragment;
  
  IdentityClickListener(QualificationFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    // trim() makes labels holding only spaces count as empty; both must be filled, so one filled
    // label falls through to the idState check.
    if ((!this.fragment.tv_identity_name.getText().toString().trim().equals("")) && (!this.fragment.tv_identity_code.getText().toString().trim().equals("")))
    {
      ChooseCameraPopupWindow popupWindow = new ChooseCameraPopupWindow(this.fragment.getActivity(), "*上传身份证照片");
      popupWindow.setonCameraSelectListener(new IdentityFilledCameraListener(this, popupWindow));
      popupWindow.showAtLocation(this.fragment.view, Gravity.CENTER, 0, 0);
    }
    else if (!this.fragment.idState)
    {
      Log.i("wb", "需要身份认证");
      // Builder and dialog are kept on the fragment so IdentityCheckCallback can close
      // QualertDialog after a successful check.
      this.fragment.builder = new AlertDialog.Builder(this.fragment.getActivity());
      this.fragment.QualertDialog = this.fragment.builder.create();
      WindowManager.LayoutParams attributes = this.fragment.QualertDialog.getWindow().getAttributes();
      // The dialog is 96% of the window width, e.g. 1080 px gives 1036 px.
      attributes.width = (UiUtils.getWindowWidth(this.fragment.getActivity()) * 96 / 100);
      attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
      this.fragment.QualertDialog.getWindow().setAttributes(attributes);
      View dialogView = View.inflate(this.fragment.getActivity(), R.layout.dialog_quali_identity, null);
      // The dialog's views are stored on the fragment, where other listeners read them; tv_warning
      // is the label IdentityCheckCallback colours when the status is "0".
      this.fragment.et_name = ((EditText)dialogView.findViewById(R.id.et_name));
      this.fragment.et_code = ((EditText)dialogView.findViewById(R.id.et_code));
      this.fragment.tv_cancel = ((TextView)dialogView.findViewById(R.id.tv_cancel));
      this.fragment.tv_confirm = ((TextView)dialogView.findViewById(R.id.tv_confirm));
      this.fragment.tv_warning = ((TextView)dialogView.findViewById(R.id.tv_warning));
      // The zero spacing lets the inflated layout fill the dialog without extra padding around the
      // view.
      this.fragment.QualertDialog.setView(dialogView, 0, 0, 0, 0);
      this.fragment.QualertDialog.show();
      this.fragment.tv_cancel.setOnClickListener(new IdentityCancelListener(this));
      this.fragment.tv_confirm.setOnClickListener(new IdentityConfirmListener(this));
    }
    else
    {
      ChooseCameraPopupWindow popupWindow = new ChooseCameraPopupWindow(this.fragment.getActivity(), "*上传身份证照片");
      popupWindow.setonCameraSelectListener(new IdentityVerifiedCameraListener(this, popupWindow));
      popupWindow.showAtLocation(this.fragment.view, Gravity.CENTER, 0, 0);
    }
  }
}
