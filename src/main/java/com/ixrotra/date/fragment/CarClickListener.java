/*
 * Builds a fresh car picker on every click, refills the fragment's arrcar with four tier labels
 * and shows it centred over the fragment's view, with CarSelectListener handling the choice.
 */
package com.ixrotra.date.fragment;

import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPopupWindow;

import java.util.ArrayList;

class CarClickListener implements View.OnClickListener {
    final QualificationFragment fragment;

     CarClickListener(QualificationFragment qualificationFragment) {
        this.fragment = qualificationFragment;
    }

    public void onClick(View view) {
        this.fragment.caroptions = new OptionsPopupWindow(this.fragment.getActivity(), true, "*选择车辆");
        this.fragment.arrcar = new ArrayList();
        // Each label is a name, two spaces, a three-character prefix and a signed number;
        // CarSelectListener slices on exactly this layout.
        this.fragment.arrcar.add("20W以下  魅力值+3");
        this.fragment.arrcar.add("20-50W  魅力值+5");
        this.fragment.arrcar.add("50-100W  魅力值+8");
        this.fragment.arrcar.add("100W以上  魅力值+10");
        this.fragment.caroptions.setPicker(this.fragment.arrcar);
        // Preselects index 1, the second tier.
        this.fragment.caroptions.setSelectOptions(1);
        this.fragment.caroptions.setOnoptionsSelectListener(new CarSelectListener(this));
        this.fragment.caroptions.showAtLocation(this.fragment.view, Gravity.CENTER, 0, 0);
    }
}
