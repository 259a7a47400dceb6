/*
 * Lists rental items as rows the user can toggle, keeping the chosen item strings in the static
 * list selXM with a cap of three. Each bind draws a row from selXM, and a click adds or removes
 * the row's string there and restyles the row at once. Because selXM is public and static, other
 * code can read the choice, and building a new adapter clears it.
 */
package com.ixrotra.date.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrotra.date.R;

import java.util.ArrayList;

public class RentPublishAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    /**
     * Selections are matched by string value, so equal strings in lis share one selected state.
     */
    public static ArrayList<String> selXM = new ArrayList<String>();
    ArrayList<String> lis;

    public RentPublishAdapter(Context context,ArrayList<String> lis) {
        super();
        selXM.clear();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.lis = lis;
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_rent_publish_item, parent, false);
            holder = new ViewHolder();
            holder.tv_xmmc = (TextView) convertView.findViewById(R.id.tv_xmmc);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.re_con = (RelativeLayout) convertView.findViewById(R.id.re_con);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_xmmc.setText(lis.get(position));
        // A recycled row shows this item's own selection, not the one it showed before.
        holder.iv_select.setImageResource(selXM.contains(lis.get(position)) ? R.mipmap.pictures_selected : R.mipmap.picture_unselected);
        holder.tv_xmmc.setTextColor(context.getResources().getColor(selXM.contains(lis.get(position)) ? R.color.yanghong : R.color.font_gray));
        // The listener is rebuilt on every bind so it uses this row's position and holder.
        holder.re_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Removing is always allowed; adding is refused with a toast when three are
				// already chosen, so a fourth tap leaves selXM at size 3.
				if (selXM.contains(lis.get(position))) {
					selXM.remove(lis.get(position));
					holder.iv_select.setImageResource(R.mipmap.picture_unselected);
					holder.tv_xmmc.setTextColor(context.getResources().getColor(R.color.font_gray));
				} else {
					if (selXM.size()<3) {
						selXM.add(lis.get(position));
						holder.iv_select.setImageResource(R.mipmap.pictures_selected);
						holder.tv_xmmc.setTextColor(context.getResources().getColor(R.color.yanghong));
					} else {
						Toast.makeText(context, "出租项目不能超过3个", Toast.LENGTH_SHORT).show();
					}
				}
            }
        });
        return convertView;
    }

    /**
     * Caches a row's views; the click listener captures the holder to restyle the row directly.
     */
    static class ViewHolder {
        TextView tv_xmmc;
        ImageView iv_select;
        RelativeLayout re_con;
    }

}
