/*
 * On each click, rebuilds the two-entry marriage status list on the fragment and opens a picker
 * for it with a new MarriageSelectListener. Each entry has a two-character status, two spaces,
 * then a charm-bonus label; MarriageSelectListener reads these by fixed character offsets.
 */
package com.ixrotra.date.fragment;

import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPopupWindow;

import java.util.ArrayList;

class MarriageClickListener implements View.OnClickListener {
    final QualificationFragment fragment;

    MarriageClickListener(QualificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //此方框提供2个选项
        fragment.arrmarriage = new ArrayList<String>();
        // No preselection is set here, unlike the education picker.
        fragment.marriageoptins = new OptionsPopupWindow(fragment.getActivity(), true,"*选择单身状态");
        fragment.arrmarriage.add("未婚  魅力值+3");
        fragment.arrmarriage.add("离异  魅力值+2");
        fragment.marriageoptins.setPicker(fragment.arrmarriage);
        fragment.marriageoptins.setOnoptionsSelectListener(new MarriageSelectListener(this));
        fragment.marriageoptins.showAtLocation(fragment.view, Gravity.CENTER, 0, 0);

    }

}
