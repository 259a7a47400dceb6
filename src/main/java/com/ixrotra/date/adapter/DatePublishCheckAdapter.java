/*
 * Binds a list of DateCheckBean entries into grid cells that show a round head image on a
 * background frame and, in one mode, a choose button. The constructor's flag picks the layout and
 * whether cells are sized from the window width. getView recycles cells through ViewHolder tags
 * and, on every call, rebinds the image, the background and the click handlers. A button tap is
 * forwarded to the OnSelectListener registered through setOnSelectListener, while a head tap
 * starts persondataActivity directly with the current user's id and the entry's id.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.persondataActivity;
import com.ixrotra.date.bean.DateCheckBean;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DatePublishCheckAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<DateCheckBean> lis;
    /**
     * True selects date_check_gv_item with a visible choose button and window-based sizing; false
     * selects date_check_gv_item_another with the button hidden and the layout's own sizes.
     */
    private boolean flag;
    public interface OnSelectListener {
        /**
         * Receives the bean of the cell whose choose button was tapped.
         */
        void onBtn(DateCheckBean bean);
        void onIcon();
    }
    /**
     * Must be an Activity: getView casts it for window-width lookups and uses it to start
     * persondataActivity.
     */
    Context context;
    public DatePublishCheckAdapter.OnSelectListener selectListener;

    public DatePublishCheckAdapter(Context context, ArrayList<DateCheckBean> lis, boolean flag){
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
        // Views are looked up and the button hidden only when a cell is first inflated, and
        // recycled cells reuse the holder stored in the tag; flag is fixed at construction, so a
        // recycled cell always has the layout of the current mode.
        if(convertView==null){
            if (!flag){
                convertView=inflater.inflate(R.layout.date_check_gv_item_another,parent,false);

            }else {
                convertView=inflater.inflate(R.layout.date_check_gv_item,parent,false);
            }
            holder=new ViewHolder(this);
            holder.date_iv_icon= (CircleImageView) convertView.findViewById(R.id.date_iv_icon);
            holder.btn_choose= (TextView) convertView.findViewById(R.id.btn_choose);
            holder.relative1= (RelativeLayout) convertView.findViewById(R.id.relative1);
            holder.linear_top= (LinearLayout) convertView.findViewById(R.id.linear_top);
            if (!flag){
                holder.btn_choose.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // Sizes are recomputed on each bind from the window width: for a 1080-pixel window the
        // cell is 324 wide by 486 tall, the frame 270 square, the centred head 237 square (22
        // percent, truncated by integer division), and the button 172 by 86 with a 43-pixel top
        // margin.
        if (flag){
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.height = UiUtils.getWindowWidth((Activity)context) * 45 / 100;
            params.width = UiUtils.getWindowWidth((Activity)context) * 30/100;
            convertView.setLayoutParams(params);

            LinearLayout.LayoutParams paramsTop=new LinearLayout.LayoutParams(UiUtils.getWindowWidth((Activity)context) * 25/100,UiUtils.getWindowWidth((Activity)context) * 25/100);
            paramsTop.setMargins(0,0,0,0);
            holder.relative1.setLayoutParams(paramsTop);

            RelativeLayout.LayoutParams paramsHead=new RelativeLayout.LayoutParams(UiUtils.getWindowWidth((Activity)context) * 22/100,UiUtils.getWindowWidth((Activity)context) * 22/100);
            paramsHead.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            holder.date_iv_icon.setLayoutParams(paramsHead);

            LinearLayout.LayoutParams paramsBtn=new LinearLayout.LayoutParams(UiUtils.getWindowWidth((Activity)context) * 16/100,UiUtils.getWindowWidth((Activity)context) * 8/100);
            paramsBtn.setMargins(0, UiUtils.getWindowWidth((Activity)context) * 4/100, 0, 0);
            holder.btn_choose.setLayoutParams(paramsBtn);
        }

        // The frame background follows the logged-in user's sex, not the entry's: 0 picks landi
        // and any other value picks hongdi.
        if (UserManager.getUser().getSex() == 0){
            holder.relative1.setBackgroundResource(R.mipmap.landi);
        }else {
            holder.relative1.setBackgroundResource(R.mipmap.hongdi);
        }
        final DateCheckBean bean = lis.get(position);
        //头像
        if (bean.getHeadpath() != null && !bean.getHeadpath().equals("")){
            Log.i("wb",Urlclass.PICURL + bean.getHeadpath() + Urlclass.getLASTURL());
            UniversalDisplayImageLoader.getInstance(context).displayImage(Urlclass.PICURL + bean.getHeadpath() + Urlclass.getLASTURL(),holder.date_iv_icon);
        }else {
            if (UserManager.getUser().getSex() == 0){
                holder.date_iv_icon.setImageResource(R.mipmap.nanshi);
            }else {
                holder.date_iv_icon.setImageResource(R.mipmap.nvshi);
            }
        }
     //邀约按钮
        holder.btn_choose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectListener != null){
                    selectListener.onBtn(bean);
                }
            }
        });
        holder.date_iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // persondataActivity receives a two-element Integer list under "title", the
                // current user's id first and the entry's memberid second, plus the entry's name
                // under "username"; before the start, the activity is registered with
                // BaseApplication and isLetterstate is set to true.
                List<Integer> list = new ArrayList<Integer>();
                BaseApplication.addActivity((Activity)context);
                Intent intent = new Intent(context, persondataActivity.class);
                BaseApplication.isLetterstate = true;
                int id = UserManager.user.getId();
                int memberid = bean.getMemberid();
                list.add(id);
                list.add(memberid);
                intent.putExtra("title", (Serializable) list);
                intent.putExtra("username", bean.getName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    public void setOnSelectListener(DatePublishCheckAdapter.OnSelectListener selectListener){
        this.selectListener = selectListener;
    }

    /**
     * Cached child views of one cell, stored as that view's tag so lookups happen once per
     * inflation.
     */
    public static class ViewHolder{
        final DatePublishCheckAdapter adapter;
        public ViewHolder(DatePublishCheckAdapter adapter) {
            this.adapter = adapter;
        }
        CircleImageView date_iv_icon;
        TextView btn_choose;
        RelativeLayout relative1;
        LinearLayout linear_top;
    }
}
