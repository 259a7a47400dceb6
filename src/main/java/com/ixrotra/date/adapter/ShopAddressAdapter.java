/*
 * Lists the address beans and keeps the checked row in selectedIndex. Tapping a radio button
 * redraws the list and passes the row to the listener. The edit link packs the row's fields into a
 * string list in a fixed order and carries the current screen's money extra along. It then starts
 * ChangeAddress and finishes the hosting screen. The context must be an Activity, since it is cast
 * to read its intent and to finish it.
 */
package com.ixrotra.date.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrotra.date.R;
import com.ixrotra.date.activity.shop.ChangeAddress;
import com.ixrotra.date.bean.AddressBean;

import java.util.ArrayList;

/**
 * Delivery addresses with one radio choice; each row can be edited in ChangeAddress.
 */
public class ShopAddressAdapter extends BaseAdapter {
    private ArrayList<AddressBean.addrBean> list;
    private Context context;
    /**
     * The row whose radio is checked. A value outside 0 to size-1 checks no row.
     */
    private int selectedIndex;
    private RadioButtonListener listener;

    public interface RadioButtonListener {
        void RadioButtonIndex(int position);
    }

    public ShopAddressAdapter(ArrayList<AddressBean.addrBean> list, Context context, int selectedIndex) {
        this.list = list;
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Also reports the preselected row, so the shown choice is the one used.
     */
    public void setRadioButtonListener(RadioButtonListener listener) {
        this.listener = listener;
        // Nothing is reported for an empty list. For a non-empty list the listener must not be
        // null, since it is called directly.
        if (!list.isEmpty()) {
            listener.RadioButtonIndex(selectedIndex);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shop_address_item, parent, false);
        }
        final AddressBean.addrBean bean = list.get(position);
        RadioButton rb_address = (RadioButton) view.findViewById(R.id.rb_address);
        // Set on every bind, so a recycled row does not keep the check of the row it showed
        // before.
        rb_address.setChecked(position == selectedIndex);
        rb_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redrawing all rows moves the check, so afterwards only this row is checked.
                selectedIndex = position;
                notifyDataSetChanged();
                // Null until setRadioButtonListener is called.
                if (listener != null) {
                    listener.RadioButtonIndex(position);
                }
            }
        });
        ((TextView) view.findViewById(R.id.tv_address_name)).setText(bean.getRecname() + "  " + bean.getTelephone());
        ((TextView) view.findViewById(R.id.tv_address_place)).setText(bean.getAddr1() + bean.getAddrdetail());
        view.findViewById(R.id.tv_address_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id, recname, telephone, addr1, addrdetail, memberid, isdefault
                ArrayList<String> changeaddr = new ArrayList<String>();
                changeaddr.add("" + bean.getId());
                changeaddr.add(bean.getRecname());
                changeaddr.add(bean.getTelephone());
                changeaddr.add(bean.getAddr1());
                changeaddr.add(bean.getAddrdetail());
                changeaddr.add("" + bean.getMemberid());
                changeaddr.add("" + bean.getIsdefault());
                Intent intent = new Intent(context, ChangeAddress.class);
                intent.putStringArrayListExtra("changeaddr", changeaddr);
                // money is passed through from this screen's own intent and is null if that intent
                // lacks it.
                intent.putExtra("money", ((Activity) context).getIntent().getStringExtra("money"));
                context.startActivity(intent);
                // ChangeAddress opens a new address screen when it is done
                ((Activity) context).finish();
            }
        });
        return view;
    }
}
