/*
 * Queries the media store for the file path of every image, newest modified first, and hands the
 * paths to a grid adapter. The adapter keeps the choice in its static mSelectedImage. 确定 copies
 * that collection into the result and closes the screen. Leaving by the back arrow returns no
 * result.
 */
package com.ixrotra.date.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import com.ixrotra.date.R;
import com.ixrotra.date.adapter.CustomSelectPicAdapter;

import java.util.ArrayList;

/**
 * Picks up to "photoNum" pictures of the device (default 1) and answers their absolute paths
 * under "datalist".
 */
public class CustomSelectPicActivity extends BaseActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_custom_select_pic);
        ArrayList<String> names = new ArrayList<String>();
        // Only the DATA column is requested, so column 0 is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // query can return null, and then the grid is empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The adapter makes each path as dirPath + "/" + name, so with dirPath "" the
                // name is the absolute path without its first "/".
                names.add(cursor.getString(0).substring(1));
            }
            // Closed once all the paths have been copied.
            cursor.close();
        }
        ((GridView) findViewById(R.id.select_grid)).setAdapter(new CustomSelectPicAdapter(this, names,
                R.layout.item_custom_select_pic, "", getIntent().getIntExtra("photoNum", 1)));
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("选择图片");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.select_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // putStringArrayListExtra needs an ArrayList, so the selection is copied out of
                // the adapter's static field.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("datalist",
                        new ArrayList<String>(CustomSelectPicAdapter.mSelectedImage)));
                finish();
            }
        });
    }
}
