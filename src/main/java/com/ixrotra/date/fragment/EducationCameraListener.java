/*
 * Handles the camera-or-gallery choice for the education certificate photo, shown after a degree
 * has been picked in EducationSelectListener. Camera capture uses number 10 for both Urlclass.TYPE
 * and the request code, and the gallery picker uses 9. The camera path creates an empty DCIM file,
 * passes it as EXTRA_OUTPUT and records its path in BaseApplication.fileTemp. The fragment is
 * reached through the chain picker.click.fragment.
 */
package com.ixrotra.date.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.CustomSelectPicActivity;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.view.ChooseCameraPopupWindow;

import java.io.File;

class EducationCameraListener implements ChooseCameraPopupWindow.onCameraSelectListener {
    /**
     * The degree-choice listener that built this popup; it is used only to reach the fragment.
     */
    final EducationSelectListener picker;
    final ChooseCameraPopupWindow chooseCameraPopupWindow;

    EducationCameraListener(EducationSelectListener picker, ChooseCameraPopupWindow chooseCameraPopupWindow) {
        this.picker = picker;
        this.chooseCameraPopupWindow = chooseCameraPopupWindow;
    }

    @Override
    public void setOnCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File fileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
        // The file is named after the current millisecond clock value, so each capture gets a new
        // name in DCIM.
        File output = new File(fileDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        if (!output.exists()) {
            try {
                output.createNewFile();
            } catch (Exception e) {
            }
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        Urlclass.TYPE = 10;
        // The camera is launched from MainActivity, so request code 10 arrives at the activity,
        // while code 9 below arrives at the fragment.
        BaseApplication.fileTemp = output.getAbsolutePath();
        ((MainActivity) picker.click.fragment.getActivity()).startActivityForResult(cameraIntent, 10);
        ((MainActivity) picker.click.fragment.getActivity()).sendBroadcast(cameraIntent);
        chooseCameraPopupWindow.dismiss();
        chooseCameraPopupWindow.dismiss();
    }

    @Override
    public void setOnPhoto() {
        Intent intent = new Intent(picker.click.fragment.getActivity(), CustomSelectPicActivity.class);
        Urlclass.TYPE = 9;
        intent.putExtra("photoNum", 1);
        // Starting from the fragment routes the picker's result back to the fragment with code 9.
        picker.click.fragment.startActivityForResult(intent, 9);
        chooseCameraPopupWindow.dismiss();
    }

    /**
     * Cancelling does nothing in this listener.
     */
    @Override
    public void setCancle() {

    }
}
