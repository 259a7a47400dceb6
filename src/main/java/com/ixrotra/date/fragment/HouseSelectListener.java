/*
 * Copies the chosen property tier into the fragment's tv_house_name and tv_house_charm and into
 * BaseApplication.houseStr and houseVal, then shows a photo popup served by HouseCameraListener.
 */
package com.ixrotra.date.fragment;

import android.view.Gravity;

import com.bigkoo.pickerview.OptionsPopupWindow.OnOptionsSelectListener;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.view.ChooseCameraPopupWindow;

class HouseSelectListener implements OnOptionsSelectListener {
    final HouseClickListener clickListener;

     HouseSelectListener(HouseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onOptionsSelect(int options1, int option2, int options3) {
        this.clickListener.fragment.houseoptions.dismiss();
        this.clickListener.fragment.tv_house_name.setText("");
        // Blanked before parsing, so a failed lookup or split leaves empty views rather than the
        // last choice.
        this.clickListener.fragment.tv_house_charm.setText("");
        String tx = this.clickListener.fragment.arrdhouse.get(options1);
        // Example: index 2 splits into "120m²以上" and a suffix whose substring(3) is "+10" and
        // substring(4) is "10", so houseVal becomes 10; both slices assume the three-character
        // prefix.
        String[] str = tx.split("  ");
        this.clickListener.fragment.tv_house_name.setText(str[0]);
        this.clickListener.fragment.tv_house_charm.setText(str[1].substring(3));
        BaseApplication.houseStr = str[0];
        BaseApplication.houseVal = Integer.parseInt(str[1].substring(4));
        ChooseCameraPopupWindow chooseCameraPopupWindow = new ChooseCameraPopupWindow(this.clickListener.fragment.getActivity(), "*上传房产证照片");
        chooseCameraPopupWindow.setonCameraSelectListener(new HouseCameraListener(this, chooseCameraPopupWindow));
        chooseCameraPopupWindow.showAtLocation(this.clickListener.fragment.view, Gravity.CENTER, 0, 0);
    }
}
