/*
 * Handles the honour dialog's confirm button: copies the fragment's et_honor text into
 * tv_honor_name with a +3 charm label, stores it in BaseApplication.honorStr, opens a camera
 * chooser popup handled by HonorCameraListener, and then closes the dialog.
 */
package com.ixrotra.date.fragment;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.view.ChooseCameraPopupWindow;

class HonorConfirmListener implements View.OnClickListener {
    final HonorClickListener clickListener;
    final AlertDialog alertDialog;

    HonorConfirmListener(HonorClickListener outer, AlertDialog dialog)
    {
        clickListener = outer;
        alertDialog = dialog;
    }

    public void onClick(View view)
    {
        clickListener.fragment.tv_honor_name.setText(clickListener.fragment.et_honor.getText().toString());
        clickListener.fragment.tv_honor_charm.setText("+3");
        BaseApplication.honorStr = clickListener.fragment.et_honor.getText().toString();
        ChooseCameraPopupWindow menuWindow = new ChooseCameraPopupWindow(clickListener.fragment.getActivity(), "*\u4E0A\u4F20\u8363\u8A89\u8BC1\u4E66\u7167\u7247");
        // The new listener is handed this object and the popup, which gives it the same path to
        // the fragment through clickListener.
        menuWindow.setonCameraSelectListener(new HonorCameraListener(this, menuWindow));
        menuWindow.showAtLocation(clickListener.fragment.view, Gravity.CENTER, 0, 0);
        alertDialog.dismiss();
    }
}
