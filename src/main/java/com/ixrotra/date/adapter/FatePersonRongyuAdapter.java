/*
 * Builds one personitemBean per image id in the constructor, then binds each grid cell from that
 * list and from the names array, reusing recycled cells through a holder kept as the view tag.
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
import com.ixrotra.date.bean.personitemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter that pairs each image resource id with the name at the same index; the names are
 * read from the caller's array when shown, so a change to it shows after notifyDataSetChanged.
 */
public class FatePersonRongyuAdapter extends BaseAdapter {
    /**
     * One bean per entry of the id array; its size is the cell count.
     */
    private List<personitemBean> pictures;
    private String[] names;
    private LayoutInflater inflater;
    private int index;
    private Context mContext;

    /**
     * name must hold at least id.length entries, or the loop throws
     * ArrayIndexOutOfBoundsException; extra names get no cell.
     */
    public FatePersonRongyuAdapter(Context context,String[] name,int[] id) {
        mContext=context;
        names = name;
        pictures = new ArrayList<>();//初始化要添加的图片集合
        inflater = LayoutInflater.from(context);
        for (index=0;index<id.length;index++){
            pictures.add(new personitemBean(id[index],name[index]));
        }
    }

    @Override
    public int getCount() {
        // The list is only assigned in the constructor, so this returns id.length, e.g. 4 for a
        // four-id array.
        return pictures != null ? pictures.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return pictures.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodler viewHodler;
        // With no recycled cell, the item layout is inflated and the image and text views are
        // found once and kept as the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.grid_person_rongyu_item, viewGroup, false);
            viewHodler = new ViewHodler();
            viewHodler.iv_grid_person = (ImageView) view.findViewById(R.id.iv_grid_person);
            viewHodler.tv_grid_person = (TextView) view.findViewById(R.id.tv_grid_person);
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        viewHodler.iv_grid_person.setImageResource(pictures.get(i).getImageId());
        // The position indexes names directly, so names must stay at least as long as the id
        // array.
        viewHodler.tv_grid_person.setText(names[i]);
        return view;
    }



    static class ViewHodler {
        ImageView iv_grid_person;
        TextView tv_grid_person;
    }
}
