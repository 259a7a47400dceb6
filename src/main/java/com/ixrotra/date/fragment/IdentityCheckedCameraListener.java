/*
 * Serves the ID-photo chooser opened after a successful identity check. Choosing camera or gallery
 * starts an activity for result from the fragment, then dismisses the popup; cancel does nothing.
 * Urlclass.TYPE and the request code are both 4 for the camera and both 3 for the gallery.
 */
package com.ixrotra.date.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.CustomSelectPicActivity;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.view.ChooseCameraPopupWindow;
import com.ixrotra.date.view.ChooseCameraPopupWindow.onCameraSelectListener;

import java.io.File;

class IdentityCheckedCameraListener
  implements ChooseCameraPopupWindow.onCameraSelectListener
{
  final IdentityCheckCallback identifyCallback;
  final ChooseCameraPopupWindow chooseCameraPopupWindow;
  
  IdentityCheckedCameraListener(IdentityCheckCallback identifyCallback, ChooseCameraPopupWindow chooseCameraPopupWindow)
  {
    this.identifyCallback = identifyCallback;
    this.chooseCameraPopupWindow = chooseCameraPopupWindow;
  }
  
  public void setCancle() {}
  
  public void setOnCamera()
  {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    // The camera writes the photo to fileTemp, where MainActivity reads it.
    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + ".jpg");
    // "output" is the MediaStore output key, so the camera saves the full image at this file's
    // URI, named by the current time in milliseconds.
    intent.putExtra("output", Uri.fromFile(file));
    BaseApplication.fileTemp = file.getAbsolutePath();
    // Set before the activity starts, so any code reading TYPE when the result arrives sees 4.
    Urlclass.TYPE = 4;
    this.identifyCallback.fragment.startActivityForResult(intent, 4);
    this.chooseCameraPopupWindow.dismiss();
  }
  
  public void setOnPhoto()
  {
    Intent intent = new Intent(this.identifyCallback.fragment.getActivity(), CustomSelectPicActivity.class);
    Urlclass.TYPE = 3;
    // Asks the picker for exactly one image.
    intent.putExtra("photoNum", 1);
    this.identifyCallback.fragment.startActivityForResult(intent, 3);
    this.chooseCameraPopupWindow.dismiss();
  }
}
