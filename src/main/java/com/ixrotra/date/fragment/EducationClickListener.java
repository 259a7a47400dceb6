/*
 * On each click, builds a fresh education picker with five entries stored on the fragment as
 * arreducation. Each entry is a degree name, two spaces, then a charm-bonus label, so
 * EducationSelectListener can split the chosen entry. A new EducationSelectListener is attached,
 * and the picker is centred over the fragment's root view.
 */
package com.ixrotra.date.fragment;

import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPopupWindow;

import java.util.ArrayList;

class EducationClickListener implements View.OnClickListener {
    final QualificationFragment fragment;

    EducationClickListener(QualificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //此方框提供5个选项
        fragment.educationoptions = new OptionsPopupWindow(fragment.getActivity(), true,"*选择学历");
        // Rebuilding the list on each click replaces any earlier list, so indexes from the picker
        // always match these five entries.
        fragment.arreducation = new ArrayList<String>();
        fragment.arreducation.add("普通本科  魅力值+2");
        fragment.arreducation.add("重点本科  魅力值+3");
        fragment.arreducation.add("名牌本科  魅力值+5");
        fragment.arreducation.add("硕士  魅力值+8");
        fragment.arreducation.add("博士及以上  魅力值+10");
        fragment.educationoptions.setPicker(fragment.arreducation);
        // Index 1 preselects the second entry.
        fragment.educationoptions.setSelectOptions(1);
        fragment.educationoptions.setOnoptionsSelectListener(new EducationSelectListener(this));
        fragment.educationoptions.showAtLocation(fragment.view, Gravity.CENTER, 0, 0);
    }

}
