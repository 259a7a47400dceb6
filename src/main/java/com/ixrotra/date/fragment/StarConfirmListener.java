/*
 * Handles the star dialog's confirm button: sets the activity window alpha to 1.0, copies the
 * fragment's et_honor text into tv_star_name with a +20 label, records the text and the value 20
 * in BaseApplication, opens a camera chooser popup handled by StarCameraListener, and closes the
 * dialog.
 */
package com.ixrotra.date.fragment;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.view.ChooseCameraPopupWindow;

class StarConfirmListener
  implements View.OnClickListener
{
  final StarClickListener starClickListener;
  final AlertDialog alertDialog;
  
  StarConfirmListener(StarClickListener starClickListener, AlertDialog alertDialog)
  {
    this.starClickListener = starClickListener;
    this.alertDialog = alertDialog;
  }
  
  public void onClick(View view)
  {
    // The activity is cast to MainActivity, so this only works while the fragment sits in a
    // MainActivity; changing the returned LayoutParams has no effect until they are passed back
    // through setAttributes.
    WindowManager.LayoutParams attributes = ((MainActivity)this.starClickListener.fragment.getActivity()).getWindow().getAttributes();
    attributes.alpha = 1.0F;
    ((MainActivity)this.starClickListener.fragment.getActivity()).getWindow().setAttributes(attributes);
    this.starClickListener.fragment.tv_star_name.setText(this.starClickListener.fragment.et_honor.getText().toString());
    this.starClickListener.fragment.tv_star_charm.setText("+20");
    BaseApplication.starStr = this.starClickListener.fragment.et_honor.getText().toString();
    // starVal 20 matches the +20 shown on tv_star_charm.
    BaseApplication.starVal = 20;
    ChooseCameraPopupWindow popupWindow = new ChooseCameraPopupWindow(this.starClickListener.fragment.getActivity(), "*上传荣誉证书照片");
    popupWindow.setonCameraSelectListener(new StarCameraListener(this, popupWindow));
    popupWindow.showAtLocation(this.starClickListener.fragment.view, Gravity.CENTER, 0, 0);
    this.alertDialog.dismiss();
  }
}
