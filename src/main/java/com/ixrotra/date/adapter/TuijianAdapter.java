/*
 * Binds each member bean to a card. The card shows a head picture from PICURL plus headpath plus
 * getLASTURL, the name, and a line of age, height and charm. The loader method, and with it the
 * placeholder, is chosen by the current user's sex. A tap opens persondataActivity with an Integer
 * list of the user's id and the member's id under "title", and the member's name under "username".
 */
package com.ixrotra.date.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrotra.date.R;
import com.ixrotra.date.activity.persondataActivity;
import com.ixrotra.date.bean.WaterfallBean.PersonBean;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;

import java.util.ArrayList;

/**
 * Cards of the recommended (VIP) members; a tap opens the member's profile.
 */
public class TuijianAdapter extends RecyclerView.Adapter<TuijianAdapter.ViewHolder> {
    private ArrayList<PersonBean> list;
    private Context mContext;

    public TuijianAdapter(ArrayList<PersonBean> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tuijian_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the click listener keeps the bean of this bind.
        final PersonBean bean = list.get(position);
        // the placeholder shows the opposite sex, as in the fate list
        if (UserManager.getUser().getSex() == 0) {
            // Sex 0 uses displayImageBoy, and any other value uses displayImageGirl.
            UniversalDisplayImageLoader.getInstance(mContext).displayImageBoy(Urlclass.PICURL + bean.getHeadpath() + Urlclass.getLASTURL(), holder.iv_tuijian);
        } else {
            UniversalDisplayImageLoader.getInstance(mContext).displayImageGirl(Urlclass.PICURL + bean.getHeadpath() + Urlclass.getLASTURL(), holder.iv_tuijian);
        }
        holder.tv_tuijian_name.setText(bean.getName());
        // For example, age 25, height 170 and charm 30 give "25岁/170cm  魅力值30".
        holder.tv_tuijian_info.setText(bean.getAge() + "岁/" + bean.getHeight() + "cm  魅力值" + bean.getCharmval());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: index 0 is the viewing user and index 1 the member shown.
                ArrayList<Integer> arr = new ArrayList<Integer>();
                arr.add(UserManager.getUser().getId());
                arr.add(bean.getId());
                Intent intent = new Intent(mContext, persondataActivity.class);
                // The list is stored through the Serializable overload of putExtra.
                intent.putExtra("title", arr);
                intent.putExtra("username", bean.getName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three views once per holder, so binding does no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_tuijian;
        TextView tv_tuijian_name, tv_tuijian_info;

        ViewHolder(View view) {
            super(view);
            iv_tuijian = (ImageView) view.findViewById(R.id.iv_tuijian);
            tv_tuijian_name = (TextView) view.findViewById(R.id.tv_tuijian_name);
            tv_tuijian_info = (TextView) view.findViewById(R.id.tv_tuijian_info);
        }
    }
}
