/*
 * initViews clears the shared result path, makes the preview as tall as the window is wide and
 * loads the picture scaled for that view. The bitmap kept in the field is what save later crops.
 * save takes the largest centred square, scales it to the requested side, writes it as a JPEG into
 * the cache directory and returns its path.
 */
package com.ixrotra.date.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrotra.date.R;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.image.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Square crop of the picture at "icon_path": the square view shows its centre square, and 确定
 * saves that square, "side_length" pixels a side, sets Urlclass.icon_path2 to the file and answers
 * it under "icon_path". Leaving any other way leaves icon_path2 "".
 */
public class ClipHeaderActivity extends BaseActivity {
    private Bitmap bitmap;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_clip_header);
        // Cleared first so a path from an earlier crop never survives a cancel or back press.
        Urlclass.icon_path2 = "";
        ImageView clip_image = (ImageView) findViewById(R.id.clip_image);
        // The preview height is set to the window width before the picture is loaded into it.
        clip_image.getLayoutParams().height = UiUtils.getWindowWidth(this);
        bitmap = ImageLoader.getInstance().getResizedBitmap(clip_image, getIntent().getStringExtra("icon_path"));
        if (bitmap == null) {
            Toast.makeText(this, "图片无法打开", Toast.LENGTH_SHORT).show();
            finish();
        }
        clip_image.setImageBitmap(bitmap);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.clip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.clip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Takes the centred square. For an 800x600 bitmap, side is 600 and the crop starts at x
        // (800-600)/2 = 100, y 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The side defaults to 200 pixels, so the 600 square above is scaled to 200x200 with
        // filtering.
        int length = getIntent().getIntExtra("side_length", 200);
        Bitmap clip = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side), length, length, true);
        // The file name is fixed, so each save overwrites the previous clip.
        File file = new File(getCacheDir(), "icon_clip.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            // On a write failure the screen stays open and icon_path2 stays empty.
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The static path is set only after the file was written.
        Urlclass.icon_path2 = file.getAbsolutePath();
        setResult(RESULT_OK, new Intent().putExtra("icon_path", Urlclass.icon_path2));
        finish();
    }
}
