/*
 * Writes the chosen skill name and a fixed "+2" into the fragment's tv_vocation_name and
 * tv_vocation_charm, stores the name in BaseApplication.vocationStr with vocationVal 2, then opens
 * a photo popup served by SkillCameraListener.
 */
package com.ixrotra.date.fragment;

import android.view.Gravity;

import com.bigkoo.pickerview.OptionsPopupWindow.OnOptionsSelectListener;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.view.ChooseCameraPopupWindow;

class SkillSelectListener implements OnOptionsSelectListener {
    final SkillClickListener clickListener;

     SkillSelectListener(SkillClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onOptionsSelect(int options1, int option2, int options3) {
        this.clickListener.fragment.skilloptions.dismiss();
        // The entry is used whole; no split is needed, since these labels have no suffix.
        String lStr = this.clickListener.fragment.arrskill.get(options1);
        this.clickListener.fragment.tv_vocation_name.setText(lStr);
        this.clickListener.fragment.tv_vocation_charm.setText("+2");
        BaseApplication.vocationStr = lStr;
        // Every skill scores the same 2, whatever index was picked.
        BaseApplication.vocationVal = 2;
        ChooseCameraPopupWindow chooseCameraPopupWindow = new ChooseCameraPopupWindow(this.clickListener.fragment.getActivity(), "*上传技能认证照片");
        chooseCameraPopupWindow.setonCameraSelectListener(new SkillCameraListener(this, chooseCameraPopupWindow));
        chooseCameraPopupWindow.showAtLocation(this.clickListener.fragment.view, Gravity.CENTER, 0, 0);
    }
}
