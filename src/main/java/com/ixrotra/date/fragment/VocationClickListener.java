/*
 * Every click makes a new occupation picker, refills the fragment's arrvocation with nine labelled
 * occupations and shows it centred over the fragment's view, with VocationSelectListener taking
 * the selection.
 */
package com.ixrotra.date.fragment;

import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPopupWindow;

import java.util.ArrayList;

class VocationClickListener implements View.OnClickListener {
    final QualificationFragment fragment;

     VocationClickListener(QualificationFragment qualificationFragment) {
        this.fragment = qualificationFragment;
    }

    public void onClick(View v) {
        this.fragment.vocationoptions = new OptionsPopupWindow(this.fragment.getActivity(), true, "*选择职业");
        this.fragment.arrvocation = new ArrayList();
        // VocationSelectListener depends on this layout: name, two spaces, a three-character
        // prefix, then a signed number; the values here range from +3 to +25.
        this.fragment.arrvocation.add("在校大学生  魅力值+3");
        this.fragment.arrvocation.add("公务员  魅力值+3");
        this.fragment.arrvocation.add("教师  魅力值+3");
        this.fragment.arrvocation.add("医生  魅力值+5");
        this.fragment.arrvocation.add("律师  魅力值+5");
        this.fragment.arrvocation.add("空乘  魅力值+8");
        this.fragment.arrvocation.add("初级服装模特  魅力值+8");
        this.fragment.arrvocation.add("中级服装模特  魅力值+15");
        this.fragment.arrvocation.add("高级服装模特  魅力值+25");
        this.fragment.vocationoptions.setPicker(this.fragment.arrvocation);
        // Preselects index 1, the second occupation.
        this.fragment.vocationoptions.setSelectOptions(1);
        this.fragment.vocationoptions.setOnoptionsSelectListener(new VocationSelectListener(this));
        this.fragment.vocationoptions.showAtLocation(this.fragment.view, Gravity.CENTER, 0, 0);
    }
}
