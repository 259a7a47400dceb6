/*
 * Same picture chooser with a fixed camera label and a visible title. It also offers a listener
 * interface that is adapted onto the parent's callbacks.
 */
package com.ixrotra.date.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixrotra.date.R;

/**
 * ChoosePicturePopupWindow with a title above its camera / album / cancel choices.
 */
public class ChooseCameraPopupWindow extends ChoosePicturePopupWindow {

    public ChooseCameraPopupWindow(Context context, String title) {
        // The second argument is the camera button's label, set to "拍照" for every instance.
        super(context, "拍照");
        TextView tv_title = (TextView) getContentView().findViewById(R.id.tv_popup_title);
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
    }

    public void setonCameraSelectListener(final onCameraSelectListener cameraSelectListener) {
        // Replaces any listener set earlier through setOnoptionsSelectListener. Cancel maps to
        // setCancle, camera to setOnCamera, and album to setOnPhoto.
        setOnoptionsSelectListener(new onPhotoSelectListener() {
            @Override
            public void onPhotoCancle() {
                cameraSelectListener.setCancle();
            }

            @Override
            public void onPhotoCamera() {
                cameraSelectListener.setOnCamera();
            }

            @Override
            public void onPhotoBook() {
                cameraSelectListener.setOnPhoto();
            }
        });
    }

    public interface onCameraSelectListener {
        public void setOnCamera();

        public void setOnPhoto();

        public void setCancle();
    }
}
