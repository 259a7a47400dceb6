/*
 * Serves the photo chooser opened from the star dialog's confirm step, reaching the fragment
 * through StarConfirmListener's starClickListener. Camera starts an image capture from
 * MainActivity with request code and TYPE both 24. Gallery starts CustomSelectPicActivity from the
 * fragment for one image, with code and TYPE both 23. Either choice dismisses the popup; cancel
 * does nothing.
 */
package com.ixrotra.date.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.CustomSelectPicActivity;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.view.ChooseCameraPopupWindow;
import com.ixrotra.date.view.ChooseCameraPopupWindow.onCameraSelectListener;

import java.io.File;

class StarCameraListener
  implements ChooseCameraPopupWindow.onCameraSelectListener
{
  final StarConfirmListener confirmClickListener;
  final ChooseCameraPopupWindow chooseCameraPopupWindow;
  
  StarCameraListener(StarConfirmListener confirmClickListener, ChooseCameraPopupWindow chooseCameraPopupWindow)
  {
    this.confirmClickListener = confirmClickListener;
    this.chooseCameraPopupWindow = chooseCameraPopupWindow;
  }
  
  public void setCancle() {}
  
  public void setOnCamera()
  {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    // The file sits in public DCIM and is named by the current time in milliseconds, e.g. a time
    // of 123 ms gives 123.jpg.
    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), System.currentTimeMillis() + ".jpg");
    // Creates an empty file first if none exists; a failure to create it is ignored and the
    // capture goes ahead with the same URI.
    if (!file.exists())
    {
      try
      {
        file.createNewFile();
      }
      catch (Exception e) {}
    }
    intent.putExtra("output", Uri.fromFile(file));
    Urlclass.TYPE = 24;
    // Set before the activity starts, so fileTemp holds this path when the result for code 24
    // comes back.
    BaseApplication.fileTemp = file.getAbsolutePath();
    ((MainActivity)this.confirmClickListener.starClickListener.fragment.getActivity()).startActivityForResult(intent, 24);
    ((MainActivity)this.confirmClickListener.starClickListener.fragment.getActivity()).sendBroadcast(intent);
    this.chooseCameraPopupWindow.dismiss();
    this.chooseCameraPopupWindow.dismiss();
  }
  
  public void setOnPhoto()
  {
    Intent intent = new Intent(this.confirmClickListener.starClickListener.fragment.getActivity(), CustomSelectPicActivity.class);
    Urlclass.TYPE = 23;
    intent.putExtra("photoNum", 1);
    // Camera results go to MainActivity, which started that capture, while this request is made
    // from the fragment; so results for 24 and 23 reach different onActivityResult methods.
    this.confirmClickListener.starClickListener.fragment.startActivityForResult(intent, 23);
    this.chooseCameraPopupWindow.dismiss();
  }
}
