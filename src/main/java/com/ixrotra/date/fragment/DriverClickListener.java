/*
 * Opens the driving licence upload popup on each click, attaches a new DriverCameraListener to it
 * and centres it over the fragment's root view.
 */
package com.ixrotra.date.fragment;

import android.view.Gravity;
import android.view.View;

import com.ixrotra.date.view.ChooseCameraPopupWindow;

class DriverClickListener implements View.OnClickListener {
    final QualificationFragment fragment;

    DriverClickListener(QualificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
            // A fresh popup is built per click, and the same instance is handed to the listener so
            // it can dismiss it.
            final ChooseCameraPopupWindow chooseCameraPopupWindow = new ChooseCameraPopupWindow(fragment.getActivity(),"*上传驾照照片");
            chooseCameraPopupWindow.setonCameraSelectListener(new DriverCameraListener(this, chooseCameraPopupWindow));
            chooseCameraPopupWindow.showAtLocation(fragment.view, Gravity.CENTER, 0, 0);

    }

}
