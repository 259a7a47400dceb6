/*
 * Fills a grid of rental entries from a list of MyRentMainBean, each shown as a square photo whose
 * URL is built from PICURL, the bean's file name and getLASTURL. The type given to the constructor
 * picks the layout. Type 2 hides the price block and shows a panel that opens
 * CheckContactActivity, while any other type shows the hourly price and count. Rows are recycled
 * through a ViewHolder stored as the view's tag.
 */
package com.ixrotra.date.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrotra.date.R;
import com.ixrotra.date.activity.rent.CheckContactActivity;
import com.ixrotra.date.bean.MyRentMainBean;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;

import java.util.ArrayList;

public class RentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    private ArrayList<MyRentMainBean> lis;
    /**
     * Fixed at construction; 2 selects the contact panel, anything else the price panel.
     */
    private int type;

    public RentAdapter(Context context, ArrayList<MyRentMainBean> lis, int type) {
        super();
        this.lis = lis;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public int getCount() {
        return lis.size();
    }

    @Override
    public Object getItem(int position) {
        return lis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Only a new row looks up its child views; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_rent_item, parent, false);
            holder.girl_item_img = (ImageView) convertView.findViewById(R.id.girl_item_img);
            holder.linear_geshi = (LinearLayout) convertView.findViewById(R.id.linear_geshi);
            holder.re_1 = (RelativeLayout) convertView.findViewById(R.id.re_1);
            holder.re_2 = (RelativeLayout) convertView.findViewById(R.id.re_2);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.dingdan_num = (TextView) convertView.findViewById(R.id.dingdan_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The photo is a square a third of the window width minus 20 px; on a 1080 px wide window
        // that is 1080/3 - 20 = 340 px. It casts context to Activity, so the adapter must be built
        // with an Activity.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.getWindowWidth((Activity) context) * 1 / 3 - 20, UiUtils.getWindowWidth((Activity) context) * 1 / 3 - 20);
        holder.girl_item_img.setLayoutParams(params);
        // 还要让布局向下 几个px 设置 Margins
        LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        marginParams.setMargins(0, 20, 0, 0);
        holder.linear_geshi.setLayoutParams(marginParams);

        final MyRentMainBean bean = lis.get(position);
        // Both branches load the same URL; a user sex of 1 also logs it.
        if(UserManager.getUser().getSex()==1){
            UniversalDisplayImageLoader.getInstance(context).displayImage(Urlclass.PICURL+bean.getFilename()+Urlclass.getLASTURL(), holder.girl_item_img);
            Log.i("wb",Urlclass.PICURL+bean.getFilename()+Urlclass.getLASTURL());
        }else {
            UniversalDisplayImageLoader.getInstance(context).displayImage(Urlclass.PICURL + bean.getFilename() + Urlclass.getLASTURL(), holder.girl_item_img);
        }

        if(type==2){
            holder.re_1.setVisibility(View.GONE);
            holder.re_2.setVisibility(View.VISIBLE);
            // No extras are added to the intent.
            holder.re_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CheckContactActivity.class);
                    context.startActivity(intent);
                }
            });
        }else{
            // Shows, for example, "50元/小时" for a rentmoney of 50, and the count as plain text.
            holder.tv_price.setText(bean.getRentmoney()+"元/小时");
            holder.dingdan_num.setText(""+bean.getCount());
        }
        return convertView;
    }

    /**
     * Caches the child views of one row so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView girl_item_img;
        LinearLayout linear_geshi;
        RelativeLayout re_1;
        RelativeLayout re_2;
        TextView tv_price;
        TextView dingdan_num;
    }

}
