/*
 * Full-screen popup whose bottom sheet offers camera, album and cancel, each reported to one
 * listener. Clicks on the sheet's own buttons are routed by view id; clicks on the root view land
 * in the default branch.
 */
package com.ixrotra.date.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrotra.date.R;

/**
 * Full-screen popup with a bottom sheet: camera, album, cancel. Cancel and a tap on the dimmed
 * area dismiss it; after camera and album the caller dismisses it.
 */
public class ChoosePicturePopupWindow extends PopupWindow implements View.OnClickListener {
    private onPhotoSelectListener selectListener;

    /**
     * cameraLabel lets subclasses rename the camera entry.
     */
    public ChoosePicturePopupWindow(Context context, String cameraLabel) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_choose_picture, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        View rootView = getContentView();
        TextView tv_camera = (TextView) rootView.findViewById(R.id.tv_popup_camera);
        tv_camera.setText(cameraLabel);
        // This popup is the click handler for all three buttons and for the root view.
        tv_camera.setOnClickListener(this);
        rootView.findViewById(R.id.tv_popup_album).setOnClickListener(this);
        rootView.findViewById(R.id.tv_popup_cancel).setOnClickListener(this);
        // The root covers the whole screen, so a tap outside the sheet reaches onClick as a
        // cancel.
        rootView.setOnClickListener(this);
    }

    public void setOnoptionsSelectListener(onPhotoSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_popup_camera:
                // Camera and album do not dismiss the popup here; the listener decides what to do.
                selectListener.onPhotoCamera();
                break;
            case R.id.tv_popup_album:
                selectListener.onPhotoBook();
                break;
            default:
                // cancel, or a tap beside the sheet
                selectListener.onPhotoCancle();
                dismiss();
                break;
        }
    }

    public interface onPhotoSelectListener {
        public void onPhotoCancle();

        public void onPhotoCamera();

        public void onPhotoBook();
    }
}
