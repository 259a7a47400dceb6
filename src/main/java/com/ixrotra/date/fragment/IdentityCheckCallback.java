/*
 * Handles the server's reply to an identity check of the name and code typed into the fragment's
 * dialog. Status "1" copies both values into the identity labels, sets the fragment's flag, closes
 * QualertDialog, stores the pair in BaseApplication.idStr and opens an ID-photo chooser wired to
 * IdentityCheckedCameraListener. Status "0" shows a warning in red in the dialog's tv_warning. The
 * progress dialog is dismissed in onAfter.
 */
package com.ixrotra.date.fragment;

import android.util.Log;
import android.view.Gravity;

import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.view.ChooseCameraPopupWindow;
import com.zhy.http.okhttp.callback.ResultCallback;

import org.json.JSONObject;

class IdentityCheckCallback
  extends ResultCallback<String>
{
  final QualificationFragment fragment;
  /**
   * The submitted values are kept so they can be shown and stored once the server accepts them.
   */
  final String name;
  final String code;
  
  IdentityCheckCallback(QualificationFragment fragment, String name, String code)
  {
    this.fragment = fragment;
    this.name = name;
    this.code = code;
  }
  
  public void onAfter()
  {
    this.fragment.progressDialog.dismiss();
  }
  
  public void onBefore(Request request) {}
  
  public void onError(Request request, Exception e) {}
  
  public void onResponse(String response)
  {
    Log.i("wb", response);
    // Stays empty if the body is not JSON or lacks "status", so neither branch runs and the dialog
    // stays open.
    String status = "";
    try
    {
      status = new JSONObject(response).getString("status");
    }
    catch (Exception e) {}
    if (status.equals("1"))
    {
      this.fragment.tv_identity_name.setText(this.name);
      this.fragment.tv_identity_code.setText(this.code);
      this.fragment.tv_identity_charm.setText("+3");
      this.fragment.flag = true;
      this.fragment.QualertDialog.dismiss();
      // Joined with a comma, e.g. name X and code 12 give "X,12".
      BaseApplication.idStr = this.name + "," + this.code;
      ChooseCameraPopupWindow popupWindow = new ChooseCameraPopupWindow(this.fragment.getActivity(), "*上传身份证照片");
      popupWindow.setonCameraSelectListener(new IdentityCheckedCameraListener(this, popupWindow));
      popupWindow.showAtLocation(this.fragment.view, Gravity.CENTER, 0, 0);
    }
    if (status.equals("0"))
    {
      this.fragment.tv_warning.setText(this.fragment.getResources().getString(R.string.qualification2));
      this.fragment.tv_warning.setTextColor(this.fragment.getResources().getColor(R.color.yanghong));
    }
  }
}
