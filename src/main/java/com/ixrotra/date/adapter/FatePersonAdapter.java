/*
 * Binds a list of helpers to grid cells, setting each cell's icon resource and title. The adapter
 * holds the caller's list itself, not a copy. Changes to that list therefore show once the caller
 * calls notifyDataSetChanged.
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
import com.ixrotra.date.bean.PersonDateBeanHelper;

import java.util.ArrayList;

/**
 * Qualification grid of a profile: icon and title of each slot. The caller changes the helpers in
 * place and calls notifyDataSetChanged.
 */
public class FatePersonAdapter extends BaseAdapter {
    private ArrayList<PersonDateBeanHelper> list;
    private LayoutInflater inflater;

    public FatePersonAdapter(Context context, ArrayList<PersonDateBeanHelper> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids do not stay fixed when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // same cell as the honour grid
        if (view == null) {
            // Inflated only when no recycled cell is given. Both icon and title are set on every
            // call, so a recycled cell never shows old data.
            view = inflater.inflate(R.layout.grid_person_rongyu_item, viewGroup, false);
        }
        ((ImageView) view.findViewById(R.id.iv_grid_person)).setImageResource(list.get(i).getResId());
        ((TextView) view.findViewById(R.id.tv_grid_person)).setText(list.get(i).getTitle());
        return view;
    }
}
