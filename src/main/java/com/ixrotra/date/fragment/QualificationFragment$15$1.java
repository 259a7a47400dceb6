package com.ixrotra.date.fragment;

import android.content.Intent;

import com.ixrotra.date.activity.CustomSelectPicActivity;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.view.ChooseCameraPopupWindow;
import com.ixrotra.date.view.ChooseCameraPopupWindow.onCameraSelectListener;

/**
 * Picker for the identity photo after the server accepted name and code; camera uses code 4,
 * gallery code 3.
 */
class QualificationFragment$15$1
  implements ChooseCameraPopupWindow.onCameraSelectListener
{
  final QualificationFragment$15 identifyCallback;
  final ChooseCameraPopupWindow chooseCameraPopupWindow;
  
  QualificationFragment$15$1(QualificationFragment$15 identifyCallback, ChooseCameraPopupWindow chooseCameraPopupWindow)
  {
    this.identifyCallback = identifyCallback;
    this.chooseCameraPopupWindow = chooseCameraPopupWindow;
  }
  
  public void setCancle() {}
  
  public void setOnCamera()
  {
    // No output extra is given, so the camera result holds only what the intent returns by
    // default.
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    // The static TYPE must match the request code so the result handler can tell the slot.
    Urlclass.TYPE = 4;
    this.identifyCallback.fragment.startActivityForResult(intent, 4);
    this.chooseCameraPopupWindow.dismiss();
  }
  
  public void setOnPhoto()
  {
    Intent intent = new Intent(this.identifyCallback.fragment.getActivity(), CustomSelectPicActivity.class);
    Urlclass.TYPE = 3;
    intent.putExtra("photoNum", 1);
    this.identifyCallback.fragment.startActivityForResult(intent, 3);
    this.chooseCameraPopupWindow.dismiss();
  }
}
