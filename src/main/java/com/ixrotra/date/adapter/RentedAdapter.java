/*
 * Fills a grid of rented-member entries from RentedBean objects, reusing the rent item layout with
 * ViewHolder recycling. Each row shows the first image in the bean's memberFileList, so every bean
 * needs at least one file entry. With type 2 the row shows age, height and address, plus a panel
 * that opens CheckContactActivity for that member. With any other type only the photo and sizing
 * are bound.
 */
package com.ixrotra.date.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.ixrotra.date.bean.RentedBean;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;

import java.util.ArrayList;

public class RentedAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    private ArrayList<RentedBean> lis;
    private int type;
    private int rentid;
    public RentedAdapter(Context context,ArrayList<RentedBean> lis,int type,int rentid) {
        super();
        this.lis = lis;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;
        this.rentid = rentid;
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
        ViewHolder holder = new ViewHolder();
        // Child views are found once per new row and kept in the tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_rent_item, parent, false);
            holder.girl_item_img = (ImageView) convertView.findViewById(R.id.girl_item_img);
            holder.linear_geshi = (LinearLayout) convertView.findViewById(R.id.linear_geshi);
            holder.re_1 = (RelativeLayout) convertView.findViewById(R.id.re_1);
            holder.re_2 = (RelativeLayout) convertView.findViewById(R.id.re_2);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.dingdan_num = (TextView) convertView.findViewById(R.id.dingdan_num);
            holder.tv_ziliao = (TextView) convertView.findViewById(R.id.tv_ziliao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The photo is a square a third of the window width minus 20 px, so a 720 px wide window
        // gives 220 px; context has to be an Activity for the cast.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.getWindowWidth((Activity) context) * 1 / 3 - 20, UiUtils.getWindowWidth((Activity) context) * 1 / 3 - 20);
        holder.girl_item_img.setLayoutParams(params);
        // 还要让布局向下 几个px 设置 Margins
        LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Puts 20 px of space above the row's content.
        marginParams.setMargins(0, 20, 0, 0);
        holder.linear_geshi.setLayoutParams(marginParams);
        final RentedBean bean = lis.get(position);
        // Both branches load the first file's image by the same URL pattern.
        if(UserManager.getUser().getSex()==1){
            UniversalDisplayImageLoader.getInstance(context).displayImage(Urlclass.PICURL+bean.getMemberFileList().get(0).getFilename()+Urlclass.getLASTURL(), holder.girl_item_img);
        }else {
            UniversalDisplayImageLoader.getInstance(context).displayImage(Urlclass.PICURL + bean.getMemberFileList().get(0).getFilename() + Urlclass.getLASTURL(), holder.girl_item_img);
        }
        if(type==2){
            holder.re_1.setVisibility(View.GONE);
            holder.re_2.setVisibility(View.VISIBLE);
            // The listener is set on every bind, so a recycled row opens the screen for the member
            // it now shows.
            holder.re_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CheckContactActivity.class);
                    // Passes the row member's id as memberid, a type of 1, and the logged-in
                    // user's id as acceptid.
                    intent.putExtra("memberid",bean.getId());
                    intent.putExtra("type",1);
                    intent.putExtra("acceptid", UserManager.getUser().getId());
                    context.startActivity(intent);
                }
            });
            // With age 25 and height 165 this reads "25岁|165cm|" followed by addr1 and addr2
            // joined with no separator; age comes from the first file entry, while height and
            // address come from the bean.
            holder.tv_ziliao.setText(bean.getMemberFileList().get(0).getAge()+"岁|"+bean.getHeight()+"cm|"+bean.getAddr1()+bean.getAddr2());
        }
        return convertView;
    }

    /**
     * tv_price and dingdan_num are looked up, but getView never writes them.
     */
    static class ViewHolder {
        ImageView girl_item_img;
        LinearLayout linear_geshi;
        RelativeLayout re_1;
        RelativeLayout re_2;
        TextView tv_price;
        TextView tv_ziliao;
        TextView dingdan_num;
    }

}
