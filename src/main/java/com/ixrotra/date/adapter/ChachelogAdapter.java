/*
 * Binds a logistics tracking list to rows in reverse order, so the list's last element is drawn at
 * the top. getView recycles rows through a tagged ViewHolder, restyles every row by position, with
 * row 0 highlighted in blue and the rest in grey, then sets the entry's station text and time.
 */
package com.ixrotra.date.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrotra.date.R;
import com.ixrotra.date.bean.ChachelogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流订单跟踪列表
 */

public class ChachelogAdapter extends BaseAdapter{
    private Context context;
    /**
     * Held by reference, not copied, so changes made by the caller show after
     * notifyDataSetChanged.
     */
    private List<ChachelogBean.logBean> list;
    private LayoutInflater inflater;

    public ChachelogAdapter(Context context, ArrayList<ChachelogBean.logBean> lis) {
        super();
        this.context = context;
        this.list = lis;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position.
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the element at the raw index, not the reversed one getView displays, so position
        // 0 here differs from the first row shown.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder hodler;
        if (view == null){
            view = inflater.inflate(R.layout.chachelog_item, parent, false);
            hodler = new ViewHolder();
            hodler.tv_title = (TextView) view.findViewById(R.id.tv_title);
            hodler.tv_time = (TextView) view.findViewById(R.id.tv_time);
            hodler.vv1 = view.findViewById(R.id.vv1);
            hodler.vv2 = view.findViewById(R.id.vv2);
            hodler.vv3 = view.findViewById(R.id.vv3);
            hodler.imageview = (ImageView) view.findViewById(R.id.imageview);
            hodler.tv_status = (TextView) view.findViewById(R.id.tv_status);
            view.setTag(hodler);
        } else {
            hodler = (ViewHolder) view.getTag();
        }

        // Both branches set every styled view, because a recycled row may still carry the other
        // style.
        if (position==0){
            hodler.tv_title.setTextColor(context.getResources().getColor(R.color.blue));
            hodler.tv_time.setTextColor(context.getResources().getColor(R.color.blue));
            hodler.vv1.setBackgroundColor(context.getResources().getColor(R.color.blue));
            hodler.vv2.setBackgroundColor(context.getResources().getColor(R.color.blue));
            hodler.vv3.setBackgroundColor(context.getResources().getColor(R.color.blue));
            hodler.imageview.setBackgroundResource(R.mipmap.landianse);
        }else{
            hodler.tv_title.setTextColor(context.getResources().getColor(R.color.font_gray));
            hodler.tv_time.setTextColor(context.getResources().getColor(R.color.font_gray));
            hodler.vv1.setBackgroundColor(context.getResources().getColor(R.color.hint_gray));
            hodler.vv2.setBackgroundColor(context.getResources().getColor(R.color.hint_gray));
            hodler.vv3.setBackgroundColor(context.getResources().getColor(R.color.back_gray));
            hodler.imageview.setBackgroundResource(R.mipmap.huidianse);
        }

        // Row index is mirrored: with 3 entries, position 0 shows index 2, position 1 shows index
        // 1, and position 2 shows index 0.
        ChachelogBean.logBean logBean = list.get(list.size() - position - 1);//list 集合是按照时间的逆序排列的 第一单元时间最近  但是获取view展示的时候是按照时间的正序从上到下展示的

        hodler.tv_title.setText(logBean.getAcceptStation());
        hodler.tv_time.setText(logBean.getAcceptTime());

        return view;
    }

    static class ViewHolder {
        TextView tv_status;//已揽件，运输中，派送中，已签收
        TextView tv_title;//物流详细信息  大标题
        TextView tv_time;//物流时间  2016-11-05  14:24:54
        ImageView imageview;
        View vv1;
        View vv2;
        View vv3;
        
    }
}
