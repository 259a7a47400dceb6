/*
 * Fills fate_item rows, one per fateBean.fateitemBean, with a round head image, the name, a line
 * of age, height and up to three place names, a manifesto and a charm value. getView recycles rows
 * through ViewHodler tags. On each call it resizes the row and its nested frames from the window
 * width, loads the head image through a loader variant picked by the logged-in user's sex, and
 * wires a head tap that opens persondataActivity for that entry.
 */
package com.ixrotra.date.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrotra.date.R;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.activity.persondataActivity;
import com.ixrotra.date.bean.fateBean;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FateFragmentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Cast to MainActivity in getView for window-width lookups, so the adapter works only when it
	 * is given that activity as its context.
	 */
	Context mContext;
	private List<fateBean.fateitemBean> mListBean;
	public FateFragmentAdapter(Context context, List<fateBean.fateitemBean> mListBean){
		mContext = context;
		this.mListBean = mListBean;
		inflater = LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {
		return mListBean.size();
	}

	@Override
	public Object getItem(int position) {
		return mListBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if (convertView==null){
			convertView=inflater.inflate(R.layout.fate_item,parent,false);
			hodler=new ViewHodler();
			hodler.imageView= (CircleImageView) convertView.findViewById(R.id.imageView);
			hodler.tv_fate_name= (TextView) convertView.findViewById(R.id.tv_fate_name);
			hodler.tv_age_height_place= (TextView) convertView.findViewById(R.id.tv_age_height_place);
			hodler.tv_friend= (TextView) convertView.findViewById(R.id.tv_friend);
			hodler.tv_fate_charml= (TextView) convertView.findViewById(R.id.tv_fate_charml);
			hodler.linear_icon= (RelativeLayout) convertView.findViewById(R.id.linear_icon);
			hodler.linear1= (LinearLayout) convertView.findViewById(R.id.linear1);
			hodler.linear2= (RelativeLayout) convertView.findViewById(R.id.linear2);
			convertView.setTag(hodler);
		}else {
			hodler= (ViewHodler) convertView.getTag();
		}

		// For a 1080-pixel window the row is 1080 by 259, the centred outer frame 259 square, the
		// inner frame 194 square and the head 172 square, all computed with truncating integer
		// percentages.
		LinearLayout.LayoutParams paramsRow = new LinearLayout.LayoutParams(UiUtils.getWindowWidth((MainActivity)mContext), UiUtils.getWindowWidth((MainActivity)mContext) * 24/100);
		hodler.linear1.setLayoutParams(paramsRow);
		LinearLayout.LayoutParams paramsFateitem = new LinearLayout.LayoutParams(UiUtils.getWindowWidth((MainActivity) mContext) * 24/100, UiUtils.getWindowWidth((MainActivity)mContext) * 24/100);
        paramsFateitem.gravity = Gravity.CENTER;
		hodler.linear2.setLayoutParams(paramsFateitem);

        RelativeLayout.LayoutParams paramsFateicon = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth((MainActivity) mContext) * 18/100, UiUtils.getWindowWidth((MainActivity)mContext) * 18/100);
        paramsFateicon.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        hodler.linear_icon.setLayoutParams(paramsFateicon);

        RelativeLayout.LayoutParams paramsHead = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth((MainActivity) mContext) * 16/100, UiUtils.getWindowWidth((MainActivity)mContext) * 16/100);
        paramsHead.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		hodler.imageView.setLayoutParams(paramsHead);

		final fateBean.fateitemBean bean = mListBean.get(position);
		// The loader variant follows the current user's sex, not the entry's: 0 uses
		// displayImageBoy, 1 uses displayImageGirl, and any other value starts no load for this
		// bind.
		if (UserManager.getUser().getSex() == 0){
			UniversalDisplayImageLoader.getInstance(mContext).displayImageBoy(Urlclass.PICURL + bean.getHeadpath() + Urlclass.getLASTURL(), hodler.imageView);
		}
		if (UserManager.getUser().getSex() == 1){
			UniversalDisplayImageLoader.getInstance(mContext).displayImageGirl(Urlclass.PICURL + bean.getHeadpath() + Urlclass.getLASTURL(), hodler.imageView);
		}
		hodler.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries a two-element list under "title", the current user's id
                // followed by the entry's id, and the entry's name under "username"; bean is
                // final, so each listener keeps the entry of its own bind.
                List<Integer> list = new ArrayList<Integer>();
                Intent intent = new Intent(mContext, persondataActivity.class);
                int id = UserManager.user.getId();
                int memberid = bean.getId();
                list.add(id);
                list.add(memberid);
                intent.putExtra("title", (Serializable) list);
                intent.putExtra("username", bean.getName());
                mContext.startActivity(intent);
            }
        });

		hodler.tv_fate_name.setText(bean.getName());
		// Second and third places longer than three characters are cut to their first three
		// characters plus a dot, so "Chaoyang" becomes "Cha."; null or empty values become empty
		// strings.
		String result1 = "";
		if(bean.getAddr2() != null && !(bean.getAddr2().equals(""))){
			if (bean.getAddr2().length() > 3){
				result1 = bean.getAddr2().substring(0, 3) + ".";
			}else {
				result1 =bean.getAddr2();
			}
		}
		String result2 = "";
		if(bean.getAddr3() != null && !(bean.getAddr3().equals(""))){
			if (bean.getAddr3().length() > 3){
				result2 = bean.getAddr3().substring(0, 3) + ".";
			}else {
				result2 =bean.getAddr3();
			}
		}
		// Fields are joined with slashes even when empty, and the first place is never shortened:
		// age 25, height 170, first place "Beijing", second "Cha." and no third give
		// "25岁/170cm/Beijing/Cha./".
		hodler.tv_age_height_place.setText(bean.getAge() + "岁" + "/" + bean.getHeight() + "cm" + "/"+ bean.getAddr1() +"/"  + result1 + "/" + result2);
		hodler.tv_friend.setText(bean.getManifesto());
		hodler.tv_fate_charml.setText(bean.getCharmval());
		return convertView;
	}
	static class ViewHodler{
		CircleImageView imageView;
		RelativeLayout linear_icon;
		RelativeLayout linear2;
		TextView tv_fate_name;
		TextView tv_age_height_place;
		TextView tv_friend;
		TextView tv_fate_charml;
		LinearLayout linear1;
	}
}
