/*
 * Handles the camera-or-gallery choice for the marriage status document photo, shown after a
 * status is picked in MarriageSelectListener. Camera capture uses number 8 for both Urlclass.TYPE
 * and the request code, and the gallery picker uses 7. The camera path creates an empty DCIM file,
 * passes it as EXTRA_OUTPUT and saves its path in BaseApplication.fileTemp. The fragment is
 * reached through picker.click.fragment.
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

class MarriageCameraListener implements ChooseCameraPopupWindow.onCameraSelectListener{
    /**
     * The status-choice listener that built this popup; it is used only to reach the fragment.
     */
    final MarriageSelectListener picker;
    final ChooseCameraPopupWindow chooseCameraPopupWindow;

    MarriageCameraListener(MarriageSelectListener picker, ChooseCameraPopupWindow chooseCameraPopupWindow) {
        this.picker = picker;
        this.chooseCameraPopupWindow = chooseCameraPopupWindow;
    }

    @Override
    public void setOnCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File fileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
        // The file is named after the current millisecond clock value in the public DCIM folder.
        File output = new File(fileDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        if (!output.exists()) {
            try {
                output.createNewFile();
            } catch (Exception e) {
            }
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        Urlclass.TYPE = 8;
        // Launched from MainActivity, so code 8 returns to the activity, while the picker's code 7
        // below returns to the fragment.
        BaseApplication.fileTemp = output.getAbsolutePath();
        ((MainActivity) picker.click.fragment.getActivity()).startActivityForResult(cameraIntent, 8);
        ((MainActivity) picker.click.fragment.getActivity()).sendBroadcast(cameraIntent);
        chooseCameraPopupWindow.dismiss();
    }

    @Override
    public void setOnPhoto() {
        Intent  intent2=new Intent(picker.click.fragment.getActivity(),CustomSelectPicActivity.class);
        Urlclass.TYPE=7;
        intent2.putExtra("photoNum",1);
        // Starting from the fragment routes the picker's result back to it with code 7.
        picker.click.fragment.startActivityForResult(intent2,7);
        chooseCameraPopupWindow.dismiss();
    }

    /**
     * Cancelling does nothing in this listener.
     */
    @Override
    public void setCancle() {

    }
}
