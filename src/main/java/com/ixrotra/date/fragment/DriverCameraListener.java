/*
 * Handles the two choices of the driving licence upload popup: taking a new picture with the
 * camera, or picking an existing one through CustomSelectPicActivity. Each choice writes a number
 * into the shared Urlclass.TYPE and uses that same number as the request code (12 for camera, 11
 * for picker) before closing the popup. The camera choice also stores the target file path in
 * BaseApplication.fileTemp, because the camera app writes its image into that file.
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

class DriverCameraListener implements ChooseCameraPopupWindow.onCameraSelectListener {
    /**
     * The click listener that opened the popup; only its fragment is used, to reach the hosting
     * activity.
     */
    final DriverClickListener click;
    final ChooseCameraPopupWindow chooseCameraPopupWindow;

    DriverCameraListener(DriverClickListener click, ChooseCameraPopupWindow chooseCameraPopupWindow) {
        this.click = click;
        this.chooseCameraPopupWindow = chooseCameraPopupWindow;
    }

    @Override
    public void setOnCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File fileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
        // The new file sits in the public DCIM folder and is named after the current millisecond
        // clock value with a .jpg extension.
        File output = new File(fileDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        // Pre-creates the empty target file; any exception from the creation is caught and
        // ignored, and the flow goes on.
        if (!output.exists()) {
            try {
                output.createNewFile();
            } catch (Exception e) {
            }
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        Urlclass.TYPE = 12;
        // The capture is started through MainActivity, so its result goes to the activity's
        // onActivityResult, not to the fragment's as in setOnPhoto.
        BaseApplication.fileTemp = output.getAbsolutePath();
        ((MainActivity) click.fragment.getActivity()).startActivityForResult(cameraIntent, 12);
        ((MainActivity) click.fragment.getActivity()).sendBroadcast(cameraIntent);
        chooseCameraPopupWindow.dismiss();
        chooseCameraPopupWindow.dismiss();
    }

    @Override
    public void setOnPhoto() {
        Intent intent = new Intent(click.fragment.getActivity(), CustomSelectPicActivity.class);
        Urlclass.TYPE = 11;
        intent.putExtra("photoNum", 1);
        // Started from the fragment, so the picker's result returns to the fragment with request
        // code 11.
        click.fragment.startActivityForResult(intent, 11);
        chooseCameraPopupWindow.dismiss();
    }

    /**
     * Cancelling does nothing in this listener.
     */
    @Override
    public void setCancle() {

    }
}
