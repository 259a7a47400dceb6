/*
 * On each click, creates a new skill picker, refills the fragment's arrskill with eleven plain
 * skill names and shows it centred over the fragment's view, with SkillSelectListener as the
 * handler.
 */
package com.ixrotra.date.fragment;

import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPopupWindow;

import java.util.ArrayList;

class SkillClickListener implements View.OnClickListener {
    final QualificationFragment fragment;

     SkillClickListener(QualificationFragment qualificationFragment) {
        this.fragment = qualificationFragment;
    }

    public void onClick(View v) {
        this.fragment.skilloptions = new OptionsPopupWindow(this.fragment.getActivity(), true, "*选择技能");
        this.fragment.arrskill = new ArrayList();
        // Unlike the other pickers, these entries carry no charm suffix, because
        // SkillSelectListener assigns a fixed value instead of parsing one.
        this.fragment.arrskill.add("营养师");
        this.fragment.arrskill.add("化妆师");
        this.fragment.arrskill.add("茶艺师");
        this.fragment.arrskill.add("建造师");
        this.fragment.arrskill.add("造价师");
        this.fragment.arrskill.add("注册会计师");
        this.fragment.arrskill.add("健康管理师");
        this.fragment.arrskill.add("心理咨询师");
        this.fragment.arrskill.add("职业经理人");
        this.fragment.arrskill.add("理财规划师");
        this.fragment.arrskill.add("证券经纪人");
        this.fragment.skilloptions.setPicker(this.fragment.arrskill);
        // Index 1, the second name, is preselected.
        this.fragment.skilloptions.setSelectOptions(1);
        this.fragment.skilloptions.setOnoptionsSelectListener(new SkillSelectListener(this));
        this.fragment.skilloptions.showAtLocation(this.fragment.view, Gravity.CENTER, 0, 0);
    }
}
