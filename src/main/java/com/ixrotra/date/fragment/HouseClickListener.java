/*
 * Each click creates a new property picker, rebuilds the fragment's arrdhouse with three size
 * tiers and shows it centred on the fragment's view, handing selections to HouseSelectListener.
 */
package com.ixrotra.date.fragment;

import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPopupWindow;

import java.util.ArrayList;

class HouseClickListener implements View.OnClickListener {
    final QualificationFragment fragment;

     HouseClickListener(QualificationFragment qualificationFragment) {
        this.fragment = qualificationFragment;
    }

    public void onClick(View v) {
        this.fragment.houseoptions = new OptionsPopupWindow(this.fragment.getActivity(), true, "*选择房产");
        this.fragment.arrdhouse = new ArrayList();
        // HouseSelectListener relies on this format: tier name, two spaces, a three-character
        // prefix, then a signed charm number.
        this.fragment.arrdhouse.add("80m²以下  魅力值+5");
        this.fragment.arrdhouse.add("80-120m²  魅力值+8");
        this.fragment.arrdhouse.add("120m²以上  魅力值+10");
        this.fragment.houseoptions.setPicker(this.fragment.arrdhouse);
        // Opens on index 1, the middle tier.
        this.fragment.houseoptions.setSelectOptions(1);
        this.fragment.houseoptions.setOnoptionsSelectListener(new HouseSelectListener(this));
        this.fragment.houseoptions.showAtLocation(this.fragment.view, Gravity.CENTER, 0, 0);
    }
}
