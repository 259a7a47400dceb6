/*
 * Builds drawer menu rows: positions 0 to 6 show a name and icon from MenuItemBean, and position 7
 * shows a help and exit row whose taps only raise toasts. Rows up to position 7 are inflated fresh
 * each time, so convertView is not reused for them.
 */
package com.ixrotra.date.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrotra.date.R;
import com.ixrotra.date.bean.MenuItemBean;

import java.util.List;

public class MenuItemAdapter extends BaseAdapter{

    Context mContext;
    private List<MenuItemBean> listBean;
    /**
     * Holds the bean of the most recently bound row; it is shared across getView calls, not kept
     * per row.
     */
    private MenuItemBean itemBean;
    private LayoutInflater mInflater;

    public MenuItemAdapter(Context mContext, List<MenuItemBean> listBean) {
        this.mContext = mContext;
        this.listBean = listBean;
        this.mInflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return listBean.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the MenuItemBean at it.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Positions 0 to 6 read listBean, so the list needs at least seven entries; the icon is
        // set as the background, not as the image.
        if (i<7){
            view=mInflater.inflate(R.layout.drawer_item,viewGroup,false);
            itemBean=listBean.get(i);
            TextView drawer_name= (TextView) view.findViewById(R.id.drawer_name);
            ImageView drawer_iv= (ImageView) view.findViewById(R.id.drawer_iv);
            drawer_name.setText(itemBean.getName());
            drawer_iv.setBackgroundResource(itemBean.getIconId());
        }
        // Position 7 ignores its listBean entry, but the list still needs eight entries for
        // getCount to reach it; positions above 7 return the passed-in view unchanged.
        if (i==7){
            view=mInflater.inflate(R.layout.drawer_item_another,viewGroup,false);
            TextView drawer_help= (TextView) view.findViewById(R.id.drawer_help);

            TextView drawer_exit= (TextView) view.findViewById(R.id.drawer_exit);
            drawer_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(mContext, "退出", Toast.LENGTH_SHORT).show();
                }
            });

            drawer_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(mContext, "帮助", Toast.LENGTH_SHORT).show();
                }
            });
        }

        return view;
    }
}
