/*
 * Reacts to a marriage status choice by cutting the chosen arrmarriage entry at fixed offsets. It
 * fills the name and charm labels, saves the status text and numeric bonus in BaseApplication,
 * then opens the document photo popup handled by MarriageCameraListener.
 */
package com.ixrotra.date.fragment;

import android.view.Gravity;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.view.ChooseCameraPopupWindow;

class MarriageSelectListener implements OptionsPopupWindow.OnOptionsSelectListener {
    final MarriageClickListener click;

    MarriageSelectListener(MarriageClickListener click) {
        this.click = click;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        //返回的分别是三个级别的选中位置
        click.fragment.marriageoptins.dismiss();
        click.fragment.tv_marriage_name.setText("");
        click.fragment.tv_marriage_charm.setText("");
        // The offsets assume a two-character name, two spaces and a three-character label. In "未婚
        // 魅力值+3", index 7 is '+', so substring(7) is "+3", substring(8) is "3", and substring(0,
        // 2) is "未婚". A longer name would shift all three.
        String name = click.fragment.arrmarriage.get(options1).substring(0, 2);
        String val = click.fragment.arrmarriage.get(options1).substring(7);
        click.fragment.tv_marriage_name.setText(name);
        click.fragment.tv_marriage_charm.setText(val);
        BaseApplication.marriageStr = name;
        // parseInt gets the digits after the plus sign; an entry whose tail is not a plain integer
        // would throw here.
        BaseApplication.marriageVal = Integer.parseInt(click.fragment.arrmarriage.get(options1).substring(8));

        final ChooseCameraPopupWindow chooseCameraPopupWindow = new ChooseCameraPopupWindow(click.fragment.getActivity(),"*上传户口页、单身证明或离婚证照片");
        chooseCameraPopupWindow.setonCameraSelectListener(new MarriageCameraListener(this, chooseCameraPopupWindow));
        chooseCameraPopupWindow.showAtLocation(click.fragment.view, Gravity.CENTER, 0, 0);
    }

}
