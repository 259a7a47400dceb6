/*
 * Binds a list of RentBean rows to a recycled row layout, sizing parts of each row from the window
 * width, filling in text and a profile image, and wiring two taps. A tap on the contact view opens
 * CheckContactActivity with the row's id, a type extra of 2 and the current user's id. A tap on
 * the voice area plays that row's audio through the single MediaPlayer the adapter owns, so
 * starting one clip resets whatever was playing. getView casts the context to Activity, so the
 * adapter must be built with one.
 */
package com.ixrotra.date.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrotra.date.R;
import com.ixrotra.date.activity.rent.CheckContactActivity;
import com.ixrotra.date.bean.RentBean;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;

import java.util.ArrayList;

public class MyRentAdapter extends BaseAdapter {

    private ArrayList<RentBean> rentLis;
    private LayoutInflater inflater;

    /**
     * One player per adapter, shared by every row; the stream type is set in the constructor
     * before any source is loaded.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();;
    Context context;
    /**
     * Keeps a reference to the caller's list rather than a copy, so later edits to that list
     * appear after notifyDataSetChanged.
     */
    public MyRentAdapter(Context context, ArrayList<RentBean> rentLis) {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.context = context;
        this.rentLis = rentLis;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return rentLis.size();
    }

    @Override
    public Object getItem(int position) {
        return rentLis.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not tied to a bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up only when a new row is inflated; a recycled row reuses the
        // holder stored in its tag and skips the findViewById calls.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_rent_my_rent_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.linear_icon = (RelativeLayout) convertView.findViewById(R.id.linear_icon);
            holder.linear1 = (RelativeLayout) convertView.findViewById(R.id.linear1);
            holder.linear2 = (RelativeLayout) convertView.findViewById(R.id.linear2);
            holder.tv_contact = (TextView) convertView.findViewById(R.id.tv_contact);
            holder.tv_rent_time = (TextView) convertView.findViewById(R.id.tv_rent_time);
            holder.tv_rent_place = (TextView) convertView.findViewById(R.id.tv_rent_place);
            holder.tv_rent_money = (TextView) convertView.findViewById(R.id.tv_rent_money);
            holder.tv_rent_name = (TextView) convertView.findViewById(R.id.tv_rent_name);
            holder.tv_rent_jieshao = (TextView) convertView.findViewById(R.id.tv_rent_jieshao);
            holder.re_yuyin = (RelativeLayout) convertView.findViewById(R.id.re_yuyin);
            holder.tv_yuyin = (TextView) convertView.findViewById(R.id.tv_yuyin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RentBean bean = rentLis.get(position);

        // Sizes are pixel fractions of the window width with integer division: on a 1080-wide
        // window, linear1 is 1080 wide, linear2 is 1080*24/100 = 259 square, linear_icon is 194
        // and the image is 172. They are set on every bind, recycled or not.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UiUtils.getWindowWidth((Activity) context), LinearLayout.LayoutParams.MATCH_PARENT);
        holder.linear1.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth((Activity) context) * 24 / 100, UiUtils.getWindowWidth((Activity) context) * 24 / 100);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        holder.linear2.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth((Activity) context) * 18 / 100, UiUtils.getWindowWidth((Activity) context) * 18 / 100);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        holder.linear_icon.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth((Activity) context) * 16 / 100, UiUtils.getWindowWidth((Activity) context) * 16 / 100);
        lp3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        holder.imageView.setLayoutParams(lp3);


        holder.tv_rent_time.setText(bean.getEndtime());
        holder.tv_rent_place.setText(bean.getAddr2() + bean.getAddr3());
        holder.tv_rent_money.setText(bean.getRentmoney() + "元/小时");
        holder.tv_rent_name.setText(bean.getName());
        holder.tv_rent_jieshao.setText(bean.getSkills());
        // Only sex values 0 and 1 load an image, and any other value leaves whatever the recycled
        // row last showed. Both branches read the first entry of getMemberFileList(), so that list
        // must hold at least one file.
        if (bean.getMembersex()==0){
            UniversalDisplayImageLoader.getInstance(context).displayImageGirl(Urlclass.PICURL+ bean.getMemberFileList().get(0).getFilename() + Urlclass.getLASTURL(), holder.imageView);
        }
        if (bean.getMembersex()==1){
            UniversalDisplayImageLoader.getInstance(context).displayImageBoy(Urlclass.PICURL+ bean.getMemberFileList().get(0).getFilename() + Urlclass.getLASTURL(), holder.imageView);
        }
        // A fresh listener is set on every bind because a recycled row moves between beans; the
        // captured final bean is the one at this position.
        holder.tv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CheckContactActivity.class);
                intent.putExtra("rentid", bean.getId());
                intent.putExtra("type",2);
                intent.putExtra("acceptid", UserManager.getUser().getId());
                context.startActivity(intent);
            }
        });

        // Only a non-null, non-empty audio file name shows the voice area and attaches playback.
        // Visibility is set in both branches because a recycled row may arrive in the other state.
        if (bean.getFilename() != null && !bean.getFilename().equals("")) {
            holder.re_yuyin.setVisibility(View.VISIBLE);
            holder.re_yuyin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // prepare() blocks until the remote source is ready, so loading runs on a new
                    // thread. Any exception is only logged, and then nothing plays.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();

                            try {
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(Urlclass.PICURL + bean.getFilename() + Urlclass.getLASTURL());
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } catch (Exception e) {
                                Log.i("wb", e.toString());
                            }
                        }
                    }.start();
                    // The toast is shown at once on the UI thread, before the clip has finished
                    // loading.
                    Toast.makeText(context, "播放语音", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            holder.re_yuyin.setVisibility(View.GONE);

                holder.tv_yuyin.setVisibility(View.GONE);


        }
        return convertView;
    }

    /**
     * Caches a row's child views so that rebinding a recycled row needs no view lookups.
     */
    static class ViewHolder {
        ImageView imageView, iv_yuyin;
        RelativeLayout re_yuyin,linear1, linear2, linear_icon;
        TextView tv_contact, tv_rent_time, tv_rent_place;
        TextView tv_rent_money, tv_rent_name, tv_rent_jieshao, tv_yuyin;
    }
}
