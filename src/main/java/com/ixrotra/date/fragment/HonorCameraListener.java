/*
 * Reaches its fragment through confirmListener.clickListener and closes the popup passed at
 * construction once a picker is started. The camera option creates an empty JPEG in the public
 * DCIM folder, hands its URI to the capture app as the output target, saves the path in
 * BaseApplication.fileTemp and starts the capture from MainActivity. The gallery option starts
 * CustomSelectPicActivity for one photo from the fragment. Each writes its request code to the
 * shared Urlclass.TYPE before starting.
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

/**
 * Camera-or-gallery handler for the honor certificate photo. The camera path uses request code 22 and
 * the gallery path uses 21.
 */
class HonorCameraListener implements onCameraSelectListener {
    final HonorConfirmListener confirmListener;
    final ChooseCameraPopupWindow chooseCameraPopupWindow;

     HonorCameraListener(HonorConfirmListener confirmListener, ChooseCameraPopupWindow chooseCameraPopupWindow) {
        this.confirmListener = confirmListener;
        this.chooseCameraPopupWindow = chooseCameraPopupWindow;
    }

    public void setOnCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The name is the current time in milliseconds, so repeated presses normally create
        // distinct files.
        File image = new File(dir.getAbsolutePath(), String.valueOf(System.currentTimeMillis()) + ".jpg");
        if (!image.exists()) {
            try {
                image.createNewFile();
            } catch (Exception e) {
            }
        }
        intent.putExtra("output", Uri.fromFile(image));
        Urlclass.TYPE = 22;
        // Kept in a static so the path is still known when the capture result arrives after this
        // popup is gone.
        BaseApplication.fileTemp = image.getAbsolutePath();
        ((MainActivity) this.confirmListener.clickListener.fragment.getActivity()).startActivityForResult(intent, Urlclass.TYPE);
        ((MainActivity) this.confirmListener.clickListener.fragment.getActivity()).sendBroadcast(intent);
        chooseCameraPopupWindow.dismiss();
        this.chooseCameraPopupWindow.dismiss();
    }

    public void setOnPhoto() {
        Intent lIntent = new Intent(this.confirmListener.clickListener.fragment.getActivity(), CustomSelectPicActivity.class);
        Urlclass.TYPE = 21;
        lIntent.putExtra("photoNum", 1);
        // Started from the fragment, so this result reaches the fragment's onActivityResult rather
        // than MainActivity's.
        this.confirmListener.clickListener.fragment.startActivityForResult(lIntent, Urlclass.TYPE);
        chooseCameraPopupWindow.dismiss();
    }

    public void setCancle() {
    }
}
