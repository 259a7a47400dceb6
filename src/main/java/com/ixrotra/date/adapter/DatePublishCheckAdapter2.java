/*
 * Binds DateCheckBean entries into grid cells that show only a head image inside a frame, with no
 * choose button. The constructor's flag picks the layout, and in this adapter the false mode is
 * the one whose cells are resized from the window width. getView recycles cells through ViewHolder
 * tags and rebinds the image and a click handler on each call. A head tap is reported to the
 * OnSelectListener set through setOnSelectListener, without any data about the entry.
 */
package com.ixrotra.date.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrotra.date.R;
import com.ixrotra.date.bean.DateCheckBean;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;

import java.util.ArrayList;

public class DatePublishCheckAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<DateCheckBean> lis;
    /**
     * False picks date_check_gv_item_another with window-based sizing; true picks
     * date_check_gv_item with the layout's own sizes.
     */
    private boolean flag;
    public interface OnSelectListener {
        void onBtn();
        void onIcon();
    }
   /**
    * Cast to Activity in getView to read the window width, so it must be an Activity whenever flag
    * is false.
    */
   private Context context;
    public DatePublishCheckAdapter2.OnSelectListener selectListener;

    public DatePublishCheckAdapter2(Context context, ArrayList<DateCheckBean> lis, boolean flag){
        this.lis = lis;
        this.context = context;
        this.flag = flag;
        this.inflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only on first inflation; recycled cells reuse the holder kept in the
        // tag, and the layout always matches because flag cannot change after construction.
        if(convertView==null){
            if (!flag){
                convertView=inflater.inflate(R.layout.date_check_gv_item_another,parent,false);
            }else {
                convertView=inflater.inflate(R.layout.date_check_gv_item,parent,false);
            }
            holder=new ViewHolder(this);
            holder.date_iv_icon= (ImageView) convertView.findViewById(R.id.date_iv_icon);
            holder.relative1= (RelativeLayout) convertView.findViewById(R.id.relative1);
            holder.linear_top= (LinearLayout) convertView.findViewById(R.id.linear_top);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // For a 1080-pixel window the cell becomes 324 square, the frame 194 square and the
        // centred head 172 square, each percentage truncated by integer division; this runs on
        // every bind, so recycled cells are reset to these sizes.
        if (!flag){
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.height = UiUtils.getWindowWidth((Activity)context) * 30/100;
            params.width = UiUtils.getWindowWidth((Activity)context) * 30/100;
            convertView.setLayoutParams(params);

            LinearLayout.LayoutParams paramsTop=new LinearLayout.LayoutParams(UiUtils.getWindowWidth((Activity)context) * 18/100,UiUtils.getWindowWidth((Activity)context) * 18/100);
            paramsTop.setMargins(0,0,0,0);
            holder.relative1.setLayoutParams(paramsTop);

            RelativeLayout.LayoutParams paramsHead=new RelativeLayout.LayoutParams(UiUtils.getWindowWidth((Activity)context) * 16/100,UiUtils.getWindowWidth((Activity)context) * 16/100);
            paramsHead.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            holder.date_iv_icon.setLayoutParams(paramsHead);
        }

        final DateCheckBean bean = lis.get(position);
        //头像
        if (bean.getHeadpath() != null && !(bean.getHeadpath().equals(""))){
            UniversalDisplayImageLoader.getInstance(context).displayImage(Urlclass.PICURL + bean.getHeadpath() + Urlclass.getLASTURL(), holder.date_iv_icon);
        }else {
            holder.date_iv_icon.setImageResource(R.mipmap.nvshi);
        }

        // The listener is replaced on each bind; onIcon receives no position or bean, so the
        // receiver cannot tell from the call which cell was tapped.
        holder.date_iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null){
                    selectListener.onIcon();
                }
            }
        });
        return convertView;
    }
    public void setOnSelectListener(DatePublishCheckAdapter2.OnSelectListener selectListener){
        this.selectListener = selectListener;
    }

    public static class ViewHolder{
        final DatePublishCheckAdapter2 adapter;
        public ViewHolder(DatePublishCheckAdapter2 adapter) {
            this.adapter = adapter;
        }
        ImageView date_iv_icon;
        RelativeLayout relative1;
        LinearLayout linear_top;
    }
}
