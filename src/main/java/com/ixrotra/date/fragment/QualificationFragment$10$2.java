package com.ixrotra.date.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.view.ChooseCameraPopupWindow;

/**
 * Confirm on the honor dialog: records the text, awards +20 charm, then asks for a photo.
 */
class QualificationFragment$10$2
  implements View.OnClickListener
{
  final QualificationFragment$10 honorClickListener;
  final AlertDialog alertDialog;
  
  QualificationFragment$10$2(QualificationFragment$10 honorClickListener, AlertDialog alertDialog)
  {
    this.honorClickListener = honorClickListener;
    this.alertDialog = alertDialog;
  }
  
  public void onClick(View view)
  {
    WindowManager.LayoutParams attributes = ((MainActivity)this.honorClickListener.fragment.getActivity()).getWindow().getAttributes();
    // Restores full window opacity in case it was dimmed while the dialog showed.
    attributes.alpha = 1.0F;
    ((MainActivity)this.honorClickListener.fragment.getActivity()).getWindow().setAttributes(attributes);
    this.honorClickListener.fragment.tv_star_name.setText(this.honorClickListener.fragment.et_honor.getText().toString());
    this.honorClickListener.fragment.tv_star_charm.setText("+20");
    // The honor text and value go into static application state that is read elsewhere.
    BaseApplication.starStr = this.honorClickListener.fragment.et_honor.getText().toString();
    BaseApplication.starVal = 20;
    ChooseCameraPopupWindow popupWindow = new ChooseCameraPopupWindow(this.honorClickListener.fragment.getActivity(), "*上传荣誉证书照片");
    popupWindow.setonCameraSelectListener(new QualificationFragment$10$2$1(this, popupWindow));
    popupWindow.showAtLocation(this.honorClickListener.fragment.view, 17, 0, 0);
    // The dialog is dismissed only after the popup is shown, so the fragment view stays the
    // anchor.
    this.alertDialog.dismiss();
  }
}
