/*
 * Parses the chosen occupation into the fragment's tv_skill_name and tv_skill_charm and into
 * BaseApplication.skillStr and skillVal, then shows a photo popup handled by
 * VocationCameraListener.
 */
package com.ixrotra.date.fragment;

import android.view.Gravity;

import com.bigkoo.pickerview.OptionsPopupWindow.OnOptionsSelectListener;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.view.ChooseCameraPopupWindow;

class VocationSelectListener implements OnOptionsSelectListener {
    final VocationClickListener clickListener;

     VocationSelectListener(VocationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onOptionsSelect(int options1, int option2, int options3) {
        this.clickListener.fragment.vocationoptions.dismiss();
        // Cleared up front, so a failing lookup or split leaves blank views rather than the
        // earlier selection.
        this.clickListener.fragment.tv_skill_name.setText("");
        this.clickListener.fragment.tv_skill_charm.setText("");
        String lStr = this.clickListener.fragment.arrvocation.get(options1);
        // Example: index 7 splits into its name and a suffix; substring(3) yields "+15" for
        // display and substring(4) yields "15", giving skillVal 15.
        String[] str = lStr.split("  ");
        this.clickListener.fragment.tv_skill_name.setText(str[0]);
        this.clickListener.fragment.tv_skill_charm.setText(str[1].substring(3));
        BaseApplication.skillStr = str[0];
        BaseApplication.skillVal = Integer.parseInt(str[1].substring(4));
        ChooseCameraPopupWindow chooseCameraPopupWindow = new ChooseCameraPopupWindow(this.clickListener.fragment.getActivity(), "*上传职业证件照片");
        chooseCameraPopupWindow.setonCameraSelectListener(new VocationCameraListener(this, chooseCameraPopupWindow));
        chooseCameraPopupWindow.showAtLocation(this.clickListener.fragment.view, Gravity.CENTER, 0, 0);
    }
}
