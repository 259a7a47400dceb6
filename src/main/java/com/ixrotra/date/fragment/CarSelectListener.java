/*
 * Turns the chosen car label into the fragment's name and charm texts and into
 * BaseApplication.carStr and carVal, then opens the photo popup driven by a CarCameraListener.
 */
package com.ixrotra.date.fragment;

import android.view.Gravity;

import com.bigkoo.pickerview.OptionsPopupWindow.OnOptionsSelectListener;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.view.ChooseCameraPopupWindow;

class CarSelectListener implements OnOptionsSelectListener {
    final CarClickListener clickListener;

     CarSelectListener(CarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only options1 matters because the picker has a single column.
     */
    public void onOptionsSelect(int options1, int option2, int options3) {
        this.clickListener.fragment.caroptions.dismiss();
        // Cleared first, so if the lookup or split below throws, the views stay blank instead of
        // showing the previous choice.
        this.clickListener.fragment.tv_car_name.setText("");
        this.clickListener.fragment.tv_car_charm.setText("");
        String tx = this.clickListener.fragment.arrcar.get(options1);
        // Example: index 1 splits into "20-50W" and its suffix; substring(3) gives "+5" for
        // display and substring(4) gives "5", parsed to carVal 5; a label without the two-space
        // gap throws at str[1].
        String[] str = tx.split("  ");
        this.clickListener.fragment.tv_car_name.setText(str[0]);
        this.clickListener.fragment.tv_car_charm.setText(str[1].substring(3));
        BaseApplication.carStr = str[0];
        BaseApplication.carVal = Integer.parseInt(str[1].substring(4));
        ChooseCameraPopupWindow chooseCameraPopupWindow = new ChooseCameraPopupWindow(this.clickListener.fragment.getActivity(), "*上传行驶证照片");
        chooseCameraPopupWindow.setonCameraSelectListener(new CarCameraListener(this, chooseCameraPopupWindow));
        chooseCameraPopupWindow.showAtLocation(this.clickListener.fragment.view, Gravity.CENTER, 0, 0);
    }
}
