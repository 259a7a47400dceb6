/*
 * Shows a list of letters, each row sized from the window width and filled from a
 * lettergetBean.letterBean, with an unread marker that depends on the flag passed in. Tapping a
 * row's head image starts persondataActivity with the current user's id and that row's id. Rows
 * are recycled through a holder kept as the view tag, so row fields are set again on each getView
 * call.
 */
package com.ixrotra.date.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrotra.date.R;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.activity.persondataActivity;
import com.ixrotra.date.bean.lettergetBean;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LetterBothFragmentAdapter extends BaseAdapter {

    List<lettergetBean.letterBean> mListBean;
    Context mContext;
    private View view;
    /**
     * Expected to be "rec" or "send"; it must not be null, since getView calls equals on it.
     */
    private String flag;
    private LayoutInflater inflater;

    public LetterBothFragmentAdapter(Context mContext, List<lettergetBean.letterBean> listBean,String flag) {
        this.mContext = mContext;
        this.mListBean = listBean;
        this.flag=flag;
        inflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The count follows the list passed to the constructor, so adding to that list and calling
        // notifyDataSetChanged shows new rows without a new adapter.
        return mListBean.size();
    }

    @Override
    public Object getItem(int i) {
        return mListBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHodler viewHodler;
        if (view==null){
            //如果convertView为空那么利用LayoutInflater 去引入写好的布局
            view=inflater.inflate(R.layout.letter_item_man_get,viewGroup,false);
            //实例化ViewHodler
            viewHodler=new ViewHodler();
            viewHodler.imageView=(ImageView)view.findViewById(R.id.imageView);
            viewHodler.tv_letter_name=(TextView)view.findViewById(R.id.tv_letter_name);
            viewHodler.tv_age_height_place=(TextView)view.findViewById(R.id.tv_age_height_place);
            viewHodler.tv_friend=(TextView)view.findViewById(R.id.tv_friend);
            viewHodler.linear_icon=(RelativeLayout)view.findViewById(R.id.linear_icon);
            viewHodler.iv_flag=(ImageView)view.findViewById(R.id.iv_flag);
            viewHodler.tv_letter_time=(TextView)view.findViewById(R.id.tv_letter_time);
            viewHodler.linear1=(LinearLayout)view.findViewById(R.id.linear1);
            viewHodler.linear2=(RelativeLayout)view.findViewById(R.id.linear2);
            //设置view.setTag(viewHodler);
            view.setTag(viewHodler);
            //如果convertView不为空的话，那么利用convertView.getTag得到viewHodler
        }else {
            viewHodler=(ViewHodler)view.getTag();
        }
        // Sizes come from the window width W with integer division: for W=1080 the row is
        // 1080x259, the centred square 259, the icon box 194 and the head image 172. The context
        // must be a MainActivity, or the cast throws ClassCastException.
        LinearLayout.LayoutParams layoutParams0=new LinearLayout.LayoutParams(UiUtils.getWindowWidth((MainActivity) mContext), UiUtils.getWindowWidth((MainActivity) mContext)*24/100);
        viewHodler.linear1.setLayoutParams(layoutParams0);
        LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(UiUtils.getWindowWidth((MainActivity) mContext)*24/100, UiUtils.getWindowWidth((MainActivity) mContext)*24/100);
        layoutParams1.gravity = Gravity.CENTER;
        viewHodler.linear2.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(UiUtils.getWindowWidth((MainActivity) mContext)*18/100, UiUtils.getWindowWidth((MainActivity) mContext)*18/100);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        viewHodler.linear_icon.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(UiUtils.getWindowWidth((MainActivity) mContext)*16/100, UiUtils.getWindowWidth((MainActivity) mContext)*16/100);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        viewHodler.imageView.setLayoutParams(layoutParams2);
        lettergetBean.letterBean letterBean = mListBean.get(i);
        // The current user's sex picks displayImageGirl for 1 and displayImageBoy otherwise; both
        // load PICURL plus the head path plus getLASTURL() into the head image.
        if (UserManager.user.getSex()==1){
            UniversalDisplayImageLoader.getInstance(mContext).displayImageGirl(Urlclass.PICURL+letterBean.getHeadpath()+Urlclass.getLASTURL(),viewHodler.imageView);
        }else {
            UniversalDisplayImageLoader.getInstance(mContext).displayImageBoy(Urlclass.PICURL+letterBean.getHeadpath()+Urlclass.getLASTURL(),viewHodler.imageView);
        }
        viewHodler.tv_letter_name.setText(letterBean.getName());
        // A null or empty region gives ""; more than three characters keeps the first three plus
        // ".", so "abcdef" becomes "abc." and "ab" stays "ab".
        String daddr2=letterBean.getAddr2()==null||letterBean.getAddr2().equals("")?"":letterBean.getAddr2().length()>3?(letterBean.getAddr2()).substring(0,3)+".":letterBean.getAddr2();
        String daddr3=letterBean.getAddr3()==null||letterBean.getAddr3().equals("")?"":letterBean.getAddr3().length()>3?(letterBean.getAddr3()).substring(0,3)+".":letterBean.getAddr3();
        // Renders as age岁/heightcm/ followed by both regions with no separator, e.g.
        // 25岁/170cm/abc.xy.
        viewHodler.tv_age_height_place.setText(letterBean.getAge()+"岁/"+letterBean.getHeight()+"cm/"+daddr2+daddr3);
        viewHodler.tv_friend.setText(letterBean.getManifesto());
        viewHodler.tv_letter_time.setText(letterBean.getInterval()+"前");
        // For received letters the flag icon shows only while the letter is unread.
        if(flag.equals("rec")){
            viewHodler.iv_flag.setVisibility(View.VISIBLE);
            if (letterBean.getIsread()){
                viewHodler.iv_flag.setVisibility(View.GONE);
            }else {
                viewHodler.iv_flag.setVisibility(View.VISIBLE);
            }
        }
        // Sent letters never show the flag; for any other flag value the icon keeps whatever
        // visibility the recycled row had.
        if(flag.equals("send")){
            viewHodler.iv_flag.setVisibility(View.GONE);
        }
        // The listener captures position i and reads mListBean only when clicked, so it uses
        // whatever entry sits at i at that moment.
        viewHodler.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Integer> list=new ArrayList<>();
                Intent intent = new Intent(mContext, persondataActivity.class);
                int sendId=UserManager.user.getId();
                int takeId=mListBean.get(i).getId();
                list.add(sendId);
                list.add(takeId);
                // The extra named "title" carries a two-element list, [current user id, row id],
                // passed as Serializable.
                intent.putExtra("title", (Serializable)list);
                intent.putExtra("username",mListBean.get(i).getName());
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Holds a row's child views so a recycled row skips the findViewById lookups.
     */
    static class ViewHodler {

        ImageView imageView,iv_flag;
        TextView tv_letter_name,tv_age_height_place,tv_friend,tv_letter_charm,tv_letter_time;
        LinearLayout linear1;
        RelativeLayout linear2,linear_icon;

        private TextView tv_meili;
    }
}
