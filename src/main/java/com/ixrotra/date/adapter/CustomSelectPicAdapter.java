/*
 * Grid adapter for picking up to photoNum images from one folder. Selections are kept as full
 * paths, dirPath + "/" + name, in a static list that each new adapter clears. convert resets each
 * recycled cell, wires a tap that toggles the path in or out of the list and darkens selected
 * cells, then restores the selected look for paths already chosen.
 */
package com.ixrotra.date.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrotra.date.R;
import com.ixrotra.date.util.image.CommonAdapter;
import com.ixrotra.date.util.image.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择适配器
 */

public class CustomSelectPicAdapter extends CommonAdapter<String>
{
    /**
     * Static and public, so the one list is shared by every instance and outlives any single
     * adapter.
     */
    public  static  List<String> mSelectedImage = new ArrayList<String>();
    /**
     * 文件夹路径
     */
    String mDirPath;
    Context context;
    int photoNum;

    public CustomSelectPicAdapter(Context context, List<String> mDatas,
                                      int itemLayoutId, String dirPath, int photoNum) {
        super(context, mDatas, itemLayoutId);
        // Constructing a new adapter drops every earlier selection, including one made in another
        // folder.
        mSelectedImage.clear();
        this.mDirPath = dirPath;
        this.context = context;
        this.photoNum = photoNum;
    }


    @Override
    public void convert(final ViewHolder helper, final String name)
    {
        // Resets to the placeholder and unselected icon first, because the cell may be recycled
        // from a selected image.
        helper.setImageResource(R.id.id_item_image, R.mipmap.pictures_no);
        helper.setImageResource(R.id.id_item_select,
                R.mipmap.picture_unselected);

        helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + name);

        final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
        final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);

        // Clears any darkening left from a recycled cell; the check at the end reapplies it if
        // this path is selected.
        mImageView.setColorFilter(null);
        //设置ImageView的点击事件
        mImageView.setOnClickListener(new View.OnClickListener()
        {
            //选择，则将图片变暗，反之则反之
            @Override
            public void onClick(View v)
            {
                // 已经选择过该图片
                if (mSelectedImage.contains(mDirPath + "/" + name))
                {
                    // Removes by path string, so the same file reached through a different dirPath
                    // counts as a separate entry.
                    mSelectedImage.remove(mDirPath + "/" + name);
                    mSelect.setImageResource(R.mipmap.picture_unselected);
                    mImageView.setColorFilter(null);
                }
                else
                // 未选择该图片
                {
                    // With photoNum 3 and three paths chosen, a fourth tap only shows the toast.
                    // With photoNum 0, every tap is refused.
                    if (mSelectedImage.size() >= photoNum) {
                        Toast.makeText(context, "选择的图片超过"+photoNum+"张最大限制", Toast.LENGTH_SHORT).show();
                    } else {

                        mSelectedImage.add(mDirPath + "/" + name);
                        mSelect.setImageResource(R.mipmap.pictures_selected);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                    }
                }

            }
        });

        /**
         * 已经选择过的图片，显示出选择过的效果
         */
        if (mSelectedImage.contains(mDirPath + "/" + name))
        {
            // Keeps the selected look after scrolling, since convert runs again for each recycled
            // cell.
            mSelect.setImageResource(R.mipmap.pictures_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }

    }

}
