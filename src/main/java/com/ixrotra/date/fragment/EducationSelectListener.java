/*
 * Reacts to a degree choice by parsing the chosen arreducation entry. It fills the name and charm
 * labels, saves the degree text and its numeric bonus in BaseApplication, then opens the
 * certificate photo popup handled by EducationCameraListener.
 */
package com.ixrotra.date.fragment;

import android.view.Gravity;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.view.ChooseCameraPopupWindow;

class EducationSelectListener implements OptionsPopupWindow.OnOptionsSelectListener {
        final EducationClickListener click;

        EducationSelectListener(EducationClickListener click) {
            this.click = click;
        }

        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            //返回的分别是三个级别的选中位置
            click.fragment.educationoptions.dismiss();
            click.fragment.tv_education_name.setText("");
            click.fragment.tv_education_name.setText("");
            // Splitting on the two-space gap gives the name and the bonus label, e.g. "重点本科
            // 魅力值+3" becomes "重点本科" and "魅力值+3".
            String[] descs = click.fragment.arreducation.get(options1).split("  ");
            click.fragment.tv_education_name.setText(descs[0]);
            // substring(3) drops the three-character label and keeps "+3" for display.
            // substring(4) below also drops the plus sign, so parseInt gets "3".
            click.fragment.tv_education_charm.setText(descs[1].substring(3));
            BaseApplication.educationVal = Integer.parseInt(descs[1].substring(4));
            BaseApplication.educationStr = descs[0];
            final ChooseCameraPopupWindow chooseCameraPopupWindow = new ChooseCameraPopupWindow(click.fragment.getActivity(),"*上传毕业证或学位证照片");
            chooseCameraPopupWindow.setonCameraSelectListener(new EducationCameraListener(this, chooseCameraPopupWindow));
            chooseCameraPopupWindow.showAtLocation(click.fragment.view, Gravity.CENTER, 0, 0);
        }

}
