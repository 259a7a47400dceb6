/*
 * Backs a photo grid of up to twelve cells that shows images already on the server first, then
 * locally picked image paths, then one blank trailing cell. Positions below imglist.size() map to
 * server images, and later ones map to selectedStr shifted by that size. Deleting a server image
 * posts its id and, on a status of 1, removes it from BaseApplication.imgBeanlist. Deleting a
 * local image removes it from selectedStr and MainActivity.selectedtempPhotos. Both kinds of
 * deletion refresh the grid and call the registered onButtonListener.
 */
package com.ixrotra.date.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.bean.GetImageBean;
import com.ixrotra.date.bean.UploadImageBeanAno;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.image.ImageLoader;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于加载本地图库图片的适配器
 *
 **/

public class PhotoGridAdapter extends BaseAdapter {

    /**
     * Set to 12 by getCount when server and local images together reach 12.
     */
    int currentSize;

    Context context;
    private ArrayList<GetImageBean> imglist;
    ArrayList<String> selectedStr;
    private LayoutInflater inflater; //视图容器
    /**
     * Called after every successful delete, so setonButtonListener has to be called before the
     * user can delete anything.
     */
    onButtonListener buttonListener;

    // 自定义接口
    public interface onButtonListener {
        /**
         * Invoked after a server or local image is removed and the grid is refreshed.
         */
        void setOnButton();
    }

    //初始化
    public PhotoGridAdapter(Context context, ArrayList<String> selectedStr, ArrayList<GetImageBean> imglist) {
        this.context = context;
        this.selectedStr = selectedStr;
        this.imglist = imglist;
        inflater = LayoutInflater.from(context); //LayoutInflater.from指定写法
    }

    /**
     * With 3 server and 2 local images the total is 5, so 6 cells are shown and the sixth is the
     * blank cell; at exactly 12 the blank cell is dropped and 12 cells are shown.
     */
    public int getCount() { //加载多少
        int count = 12;
        if (selectedStr.size() + imglist.size() == 12) { //如果当前选择的图片总数等于12
            currentSize = 12;
        } else { //否则在已有图片个数上多加一个空白的item
            count = selectedStr.size() + imglist.size() + 1;
        }
        return count;
        /**
         * 12的时候刚好，13 的时候多了一个item为白色 总数加1的时候 最后一个为白色 显示白色
         * 而白色正好为图片是12的时候，多出来的图片刚好去掉
         */
    }

    @Override
    public Object getItem(int position) {
        // Server images come first; with 3 server images, position 4 returns selectedStr entry 1.
        if (position < imglist.size())
            return imglist.get(position);
        else
            return selectedStr.get(position - imglist.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so visibilities set
        // for one position never carry over to another.
        View v = inflater.inflate(R.layout.publish_photo_item, parent, false);
        ImageView image = (ImageView) v.findViewById(R.id.item_grid_image);
        final ImageView delete = (ImageView) v.findViewById(R.id.deleteStr);
        RelativeLayout rel = (RelativeLayout) v.findViewById(R.id.linear_shenhe);

        // 已上传到服务器的图片
        if (position < imglist.size()) {
            GetImageBean serverImage = imglist.get(position);

            // An isverify of 0 hides delete and shows the review overlay, and 1 shows delete; any
            // other value leaves the default layout and loads no image.
            if (serverImage.getIsverify() == 0) { //是正在审核的
                delete.setVisibility(View.GONE);
                rel.setVisibility(View.VISIBLE);
                UniversalDisplayImageLoader.getInstance(context).displayImageAnother(Urlclass.PICURL + serverImage.getFilename() + Urlclass.getLASTURL(), image);
            }
            if (serverImage.getIsverify() == 1) {
                delete.setVisibility(View.VISIBLE);
                UniversalDisplayImageLoader.getInstance(context).displayImageAnother(Urlclass.PICURL + serverImage.getFilename() + Urlclass.getLASTURL(), image);
            }

            // 点击删除图片事件
            delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final AlertDialog dialog = new AlertDialog.Builder(context).create();
                    View view = View.inflate(context, R.layout.dialog_exit, null);
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                    TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
                    // 设置标题、内容
                    tv_title.setText("您确定要删除吗?");
                    dialog.setView(view, 0, 0, 0, 0);
                    dialog.show();
                    tv_confirm.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ArrayList<UploadImageBeanAno> list = new ArrayList<UploadImageBeanAno>();
                            UploadImageBeanAno imagebean = new UploadImageBeanAno();
                            // The id is read from BaseApplication.imgBeanlist at the grid
                            // position, not from imglist, so the two lists are expected to hold
                            // the server images in the same order.
                            imagebean.setId(BaseApplication.imgBeanlist.get(position).getId());
                            list.add(imagebean);
                            Map<String, List<UploadImageBeanAno>> disparams = new HashMap<String, List<UploadImageBeanAno>>();
                            disparams.put("list", list);
                            String deleteURL = Urlclass.URL + "memberFileController/addMemberFile.do" + Urlclass.getLASTURL();
                            // Gson turns the map into a JSON object whose "list" key holds the one
                            // bean with its id set.
                            String jsonString = new Gson().toJson(disparams);
                            OkHttpRequest.Builder build = new OkHttpRequest.Builder();
                            build.url(deleteURL).content(jsonString).post(new ResultCallback<String>() {
                                @Override
                                public void onBefore(Request request) {

                                }

                                @Override
                                public void onAfter() {

                                }

                                @Override
                                public void onError(Request request, Exception e) {
                                    // Network failures are only logged, and the dialog stays open
                                    // so the user can retry or cancel.
                                    Log.i("wb", e.toString());
                                }

                                @Override
                                public void onResponse(String response) {
                                    try {
                                        // A response that isn't JSON or lacks "status" is
                                        // swallowed by the catch below, leaving the dialog open.
                                        JSONObject jsonob = new JSONObject(response);
                                        int status = jsonob.getInt("status");
                                        // Only a status of 1 removes the image locally; position
                                        // is the one captured when this cell was built.
                                        if (status == 1) {
                                            BaseApplication.imgBeanlist.remove(position);
                                            notifyDataSetChanged();
                                            buttonListener.setOnButton();
                                            dialog.dismiss();
                                        } else {
                                            Toast.makeText(context, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        }
                    });
                    tv_cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                }
            });

        } else if (position == selectedStr.size() + imglist.size()) { // 最后一个
            // This is the trailing blank cell, at the index equal to the total image count, and it
            // has no delete button.
            delete.setVisibility(View.GONE);
            image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.whiteall));
            image.setVisibility(View.VISIBLE);
            // Hides the image when the blank cell would be the thirteenth.
            if (position == 12) {
                image.setVisibility(View.GONE);
            }
        } else {
            // 本地选过的图片
            if (position < (BaseApplication.uploadNum + BaseApplication.imgBeanlist.size())) {
                // Local images below BaseApplication.uploadNum plus the server count are shown
                // with the review overlay and no delete button; later ones can be deleted.
                rel.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);

            } else {
                delete.setVisibility(View.VISIBLE);
            }

            // The path index subtracts BaseApplication.imgBeanlist.size(); with 3 server images,
            // position 5 loads selectedStr entry 2.
            ImageLoader.getInstance(8, ImageLoader.Type.LIFO).loadImage(selectedStr.get(position - BaseApplication.imgBeanlist.size()), image);

            // 点击删除图片事件
            delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // selectedStr and MainActivity.selectedtempPhotos are removed at the same
                    // index, so the two lists must stay in step.
                    selectedStr.remove(position - BaseApplication.imgBeanlist.size());
                    MainActivity.selectedtempPhotos.remove(position - BaseApplication.imgBeanlist.size());

                    notifyDataSetChanged();
                    buttonListener.setOnButton();
                }
            });
        }

        return v;
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void setonButtonListener(onButtonListener listener) {
        buttonListener = listener;
    }

}
