/*
 * Lets the user pick up to three photos, from a gallery picker or the camera, shows them in a grid
 * with a trailing add tile, and uploads them. On submit, each photo is decoded downsampled, turned
 * upright from its EXIF orientation, re-encoded as a JPEG into a temporary file and
 * Base64-encoded. All photos are then posted in a single JSON request. The list selectedMaps is
 * the state shared by all steps: the adapter draws from it, onActivityResult appends to it, delete
 * icons remove from it, and submit reads it. Request codes 1 and 2 link the picker launches to the
 * matching branches of onActivityResult.
 */
package com.ixrotra.date.activity.date;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.CustomSelectPicActivity;
import com.ixrotra.date.bean.UploadTousuBean;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.util.image.ImageLoader;
import com.ixrotra.date.view.ChoosePicturePopupWindow;
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LadyShenshu extends BaseActivity {
    private Toolbar mToolbar;
    private TextView nTextViewTitle;
    ChoosePicturePopupWindow picturePopupWindowPhoto;
    private GridView gv_life_photo;
    private GridAdapter adapter;
    /**
     * File paths of the chosen photos, kept to at most three. The grid's add tile sits at index
     * size(), so this list's size decides both the tile count and which tap opens the picker.
     */
    List<String> selectedMaps = new ArrayList<String>();
    Button btn_submit;
    CustomProgressDialog progressDialog = null;
    /**
     * Decode options built once in initViews and reused for every photo on submit.
     */
    BitmapFactory.Options opts;
    /**
     * Holds -1 when the launching intent has no "appointmentid" extra; it is sent unchanged with
     * every uploaded photo.
     */
    int appointmentid;
    /**
     * Root view kept so the photo-source popup has an anchor for showAtLocation.
     */
    View view;

    // 读取文件内容并转为Base64字符串
    public static String GetImageStr(String path) {
        // If opening or reading fails, null is returned.
        byte[] data = null;
        // The buffer is sized from available() and filled by one read call. The bytes are then
        // encoded with Base64.DEFAULT, which breaks the output into lines.
        try {
            InputStream in = new FileInputStream(path);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return Base64.encodeToString(data, Base64.DEFAULT);
    }
    /**
     * Maps the EXIF orientation tag to a clockwise angle. ROTATE_90 gives 90, ROTATE_180 gives 180
     * and ROTATE_270 gives 270. Any other tag value (normal, flipped or transposed), a missing tag
     * or an unreadable file gives 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
    /**
     * Rotates by drawing the whole bitmap through a matrix into a new bitmap. For 90 or 270 the
     * width and height swap, so a 1000x750 input becomes 750x1000. A null bitmap gives null.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // 旋转图片 动作
        Bitmap returnBm =null;
        if (bitmap!=null){
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            System.out.println("angle2=" + angle);
            // 创建新的图片
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }


        return returnBm;
    }
    @Override
    protected void initListeners() {
        super.initListeners();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initToolbars() {
        // findViewById here needs the content view, which initViews sets, so initViews must run
        // before this method.
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        // The toolbar's own title is blanked so only the centred tv_title text shows.
        mToolbar.setTitle("");
        nTextViewTitle = (TextView) findViewById(R.id.tv_title);
        nTextViewTitle.setText("温馨提示");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);//导航栏左侧图标

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        view  = LayoutInflater.from(this).inflate(R.layout.activity_date_lady_shenshu, null);
        setContentView(view);
        // The 100 KB inTempStorage is a scratch buffer for decoding. RGB_565 uses 2 bytes per
        // pixel.
        opts = new BitmapFactory.Options();
        opts.inTempStorage = new byte[100 * 1024];
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // A sample size of 4 decodes at a quarter of the width and height, so a 4000x3000 photo
        // becomes 1000x750, which is 1/16 of the pixels.
        opts.inSampleSize = 4;
        progressDialog = CustomProgressDialog.createDialog(this);
        appointmentid = getIntent().getIntExtra("appointmentid", -1);
        gv_life_photo = ((GridView) findViewById(R.id.gv_life_photo));
        adapter = new GridAdapter(this);

        gv_life_photo.setAdapter(adapter);
        gv_life_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the add tile, at index selectedMaps.size(), opens the source popup; tapping
                // a photo tile does nothing. When three photos are chosen, getCount returns 3, so
                // no tile has index 3 and the picker cannot open.
                if (position == selectedMaps.size()) {
                    picturePopupWindowPhoto = new ChoosePicturePopupWindow(
                            LadyShenshu.this, "拍照");
                    picturePopupWindowPhoto
                            .setOnoptionsSelectListener(new ChoosePicturePopupWindow.onPhotoSelectListener() {
                                @Override
                                public void onPhotoCancle() {

                                }

                                @Override
                                public void onPhotoBook() {

                                    Intent intent = new Intent(LadyShenshu.this,
                                            CustomSelectPicActivity.class);

                                    // Passes the number of free slots to the picker, e.g. 1 photo
                                    // already chosen gives 2.
                                    intent.putExtra("photoNum", (3 - selectedMaps
                                            .size()));
                                    // Request code 1 is handled by the gallery branch of
                                    // onActivityResult.
                                    startActivityForResult(intent, 1);
                                    picturePopupWindowPhoto.dismiss();


                                }

                                @Override
                                public void onPhotoCamera() {

                                    Intent intentFromCapture = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    // Naming the file after the current time in milliseconds gives
                                    // each capture its own file.
                                    String fileName = String.valueOf(System
                                            .currentTimeMillis());
                                    File photoFile = new File(
                                            "/storage/emulated/0/DCIM/Camera",
                                            fileName + ".jpg");

                                    if (!photoFile.exists()) {
                                        try {
                                            photoFile.createNewFile();
                                        } catch (Exception e) {

                                        }
                                    }
                                    // The file URI goes in EXTRA_OUTPUT so the camera writes the
                                    // full image to that path instead of returning a thumbnail in
                                    // the result intent.
                                    Uri uri = Uri.fromFile(photoFile);
                                    intentFromCapture.putExtra("orientation",
                                            0);

                                    intentFromCapture.putExtra(
                                            MediaStore.EXTRA_OUTPUT, uri);
                                    Urlclass.TYPE = 2;
                                    // The path is stored in BaseApplication.fileTemp because the
                                    // request-code-2 branch of onActivityResult reads the captured
                                    // file's path back from there.
                                    BaseApplication.fileTemp = photoFile.getAbsolutePath();
                                    startActivityForResult(intentFromCapture, 2);
                                    sendBroadcast(intentFromCapture);
                                    picturePopupWindowPhoto.dismiss();

                                }
                            });
                    picturePopupWindowPhoto.showAtLocation(LadyShenshu.this.view,
                            Gravity.CENTER, 0, 0);
                }
            }
        });
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMaps == null  || selectedMaps.size() < 1){
                    Toast.makeText(LadyShenshu.this, "你还没有选取图片!", Toast.LENGTH_SHORT).show();
                }else {
                    // The button is disabled so repeated taps cannot start another upload. It is
                    // enabled again when a photo cannot be read or the upload fails.
                    btn_submit.setEnabled(false);
                    progressDialog.setMessage("正在提交图片");
                    progressDialog.show();
                    progressDialog.setCanceledOnTouchOutside(false);
                    // shenshubean gathers one bean per photo for the request body. tempfile
                    // records the files created below so they can be deleted after a successful
                    // upload.
                    final List<UploadTousuBean> shenshubean = new ArrayList<>();
                    final  List<File> tempfile = new ArrayList<>();
                    for (int i = 0; i < selectedMaps.size(); i++) {
                        //拿到存储卡的绝对路径
                        File file = new File(Environment.getExternalStorageDirectory() + "/Images");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // Each photo is re-encoded into its own file under /Images. Only files
                        // newly created here are added to tempfile.
                        File cameraImg = new File(Environment.getExternalStorageDirectory() + "/Images/", "cameraImg" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                        if (!cameraImg.exists()) {
                            try {
                                cameraImg.createNewFile();
                                tempfile.add(cameraImg);
                            } catch (Exception e) {

                            }
                        }
                        // The angle is read from the original file's EXIF because decodeFile
                        // ignores the orientation tag. Rotating the pixels makes the re-encoded
                        // JPEG upright.
                        int digree = readPictureDegree(selectedMaps.get(i));
                        Bitmap bm = BitmapFactory.decodeFile(selectedMaps.get(i),
                                opts);
                        // rotaingImageView returns null when decodeFile fails; the submit then stops.
                        bm = rotaingImageView(digree, bm);
                        if (bm == null) {
                            progressDialog.dismiss();
                            btn_submit.setEnabled(true);
                            Toast.makeText(LadyShenshu.this, "图片读取失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        // Re-encodes at JPEG quality 50 into memory. The bytes are written to
                        // cameraImg and then read back by GetImageStr.
                        bm.compress(Bitmap.CompressFormat.JPEG, 50, os);
                        byte[] jpegBytes = os.toByteArray();

                        try {
                            FileOutputStream fos = new FileOutputStream(cameraImg);
                            fos.write(jpegBytes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        UploadTousuBean bean = new UploadTousuBean();
                        // Each bean carries the user id, the appointment id, the Base64 image and
                        // a name from the loop index: "0.jpg", "1.jpg", "2.jpg".
                        bean.setMemberid(UserManager.getUser().getId());
                        bean.setAppointmentid(appointmentid);
                        String image = GetImageStr(cameraImg.getPath());
                        if (image == null) {
                            progressDialog.dismiss();
                            btn_submit.setEnabled(true);
                            Toast.makeText(LadyShenshu.this, "图片读取失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        bean.setFile(image);
                        bean.setFilename(i + ".jpg");
                        shenshubean.add(bean);
                        // The request is built on the last loop iteration, once every bean exists.
                        // An early return for an unreadable photo therefore sends nothing. The
                        // body has the form {"list":[bean, ...]}.
                        if (i == selectedMaps.size() - 1) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("list", shenshubean);
                            Log.i("wb", "转换成的json数据" + new Gson().toJson(map));
                            // The endpoint is the shared base URL, then the controller path, then
                            // the shared suffix from Urlclass.
                            String url = Urlclass.getURL() + "appointmentController/addComplainFile.do" + Urlclass.getLASTURL();
                            new OkHttpRequest.Builder().url(url).content(new Gson().toJson(map)).post(new ResultCallback<String>() {
                                @Override
                                public void onBefore(Request request) {

                                }

                                @Override
                                public void onAfter() {

                                }

                                @Override
                                public void onError(Request request, Exception e) {
                                    Log.i("wb", "失败" + e.toString());
                                    progressDialog.dismiss();
                                    // Re-enabling the button lets the user retry with the same
                                    // selection.
                                    btn_submit.setEnabled(true);
                                    Toast.makeText(LadyShenshu.this, "提交失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response) {
                                    Log.i("wb", "上传成功" + response);
                                    // After success, only the temporary re-encoded files are
                                    // deleted; the user's original photos stay. The screen then
                                    // closes.
                                    for (int k = 0; k < tempfile.size(); k++) {
                                        if (tempfile.get(k).exists()) {
                                            tempfile.get(k).delete();
                                        }
                                    }

                                    progressDialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    }
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Gallery result. Returned paths are appended only while fewer than three are held,
            // then the list is cut back to three. Example: 2 held plus 2 returned gives 4, and
            // index 3 is removed, leaving 3.
            case 1://相册

                if (data != null) {
                    ArrayList<String> pickedPaths = data
                            .getStringArrayListExtra("datalist");
                    if (pickedPaths != null) {
                        if (selectedMaps.size() < 3) {

                            selectedMaps.addAll(pickedPaths);
                        }
                        if (selectedMaps.size() > 3) {

                            // 从末尾删除，只保留前3张
                            for (int i = selectedMaps.size() - 1; i >= 3; i--) {

                                selectedMaps.remove(i);
                            }
                        }

                    }
                }
                // The grid is refreshed even when nothing was added, so the add tile stays in step
                // with the list.
                adapter.notifyDataSetChanged();
                break;
            case 2://拍照

                // The camera path is added only when the capture was not cancelled.
                String pickImageUrl = BaseApplication.fileTemp;
                if (resultCode == RESULT_OK && selectedMaps.size() < 3){
                    selectedMaps.add(pickImageUrl);
                }
                if (selectedMaps.size() > 3) {
                    Toast.makeText(LadyShenshu.this, "所选图片超过6张", Toast.LENGTH_SHORT).show();
                }

                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }


    /**
     * Shows one tile per chosen photo, plus an add tile after them while fewer than three are
     * chosen.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;


        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            // Examples: 0 photos gives 1 tile (add only), 2 photos give 3 tiles, 3 photos give 3
            // tiles with no add tile.
            return selectedMaps.size() == 3 ? 3 : selectedMaps
                    .size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return selectedMaps.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Recycled rows keep their holder in the view tag, so the child lookups happen once
            // per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.publish_photo_item,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grid_image);
                holder.deleteStr = (ImageView) convertView.findViewById(R.id.deleteStr);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The add tile shows the whiteall image and hides the delete icon.
            if (position == selectedMaps.size()) {
                holder.deleteStr.setVisibility(View.GONE);
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.whiteall));

                if (position == 3) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // Photo tiles load a bitmap resized for the ImageView through the shared
                // ImageLoader.
                holder.image.setImageBitmap(ImageLoader.getInstance().getResizedBitmap(holder.image,
                        selectedMaps.get(position)));
                holder.deleteStr.setVisibility(View.VISIBLE);
                holder.deleteStr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when this row was bound.
                        // notifyDataSetChanged then rebinds every row, so each row's position
                        // matches the shorter list.
                        selectedMaps.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        public class ViewHolder{
            public ImageView image;
            public ImageView deleteStr;
        }
    }

}
