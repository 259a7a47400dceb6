/*
 * Lists the current user's RentPublishBean postings, each row showing time, place, price, text, a
 * count and an unread flag. Tapping the check icon clears the row's read flag locally and opens
 * CheckMyRentActivity. Tapping the voice area plays the row's audio through the adapter's single
 * MediaPlayer. Tapping the toggle icon posts JSON to rentController/chengeStatus.do: from status 1
 * it posts directly with empty times, and from any other status it first opens a TimePopupWindow
 * and sends the picked end time. A row's status changes locally only after the server answers with
 * status 1.
 */
package com.ixrotra.date.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePopupWindow;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.rent.CheckMyRentActivity;
import com.ixrotra.date.bean.RentPublishBean;
import com.ixrotra.date.util.Urlclass;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MyRentPublishAdapter extends BaseAdapter {

    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TextView tv = (TextView) msg.obj;
            tv.setText("" + msg.what);
        }
    };
    /**
     * Shared by every row; each voice tap resets it before loading a new source, so only one clip
     * plays at a time.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    ;
    TimePopupWindow timePopupWindow;
    Context context;
    ArrayList<RentPublishBean> rentLis;
    private LayoutInflater inflater;

    public MyRentPublishAdapter(Context context, ArrayList<RentPublishBean> rentLis) {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.context = context;
        this.rentLis = rentLis;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Formats a Date as year-month-day with a 24-hour hour:minute in the default locale and time
     * zone, so five past two in the afternoon gives "14:05" as the time part. A new formatter is
     * built on every call, so callers share no formatter state.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row replaces this holder with the one stored in its tag, so the lookups run
        // only for newly inflated rows.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_rent_my_item, parent, false);
            holder.tv_check = (ImageView) convertView.findViewById(R.id.tv_check);
            holder.tv_publish_time = (TextView) convertView.findViewById(R.id.tv_publish_time);
            holder.tv_publish_place = (TextView) convertView.findViewById(R.id.tv_publish_place);
            holder.tv_publish_price = (TextView) convertView.findViewById(R.id.tv_publish_price);
            holder.tv_publish_skill = (TextView) convertView.findViewById(R.id.tv_publish_skill);
            holder.tv_publish_jieshao = (TextView) convertView.findViewById(R.id.tv_publish_jieshao);
            holder.tv_yuyin_time = (TextView) convertView.findViewById(R.id.tv_yuyin_time);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.re_yuyin = (RelativeLayout) convertView.findViewById(R.id.re_yuyin);
            holder.iv_jia = (ImageView) convertView.findViewById(R.id.iv_jia);
            holder.iv_flag_time = (ImageView) convertView.findViewById(R.id.iv_flag_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RentPublishBean bean = rentLis.get(position);

        // Status 2 shows the shangjia image and every other status shows xiajia. The toggle
        // handler below sends status 1 straight to the server and routes every other value through
        // the picker.
        if (bean.getStatus() == 2) {
            holder.iv_jia.setImageResource(R.mipmap.shangjia);
        } else {
            holder.iv_jia.setImageResource(R.mipmap.xiajia);
        }
        // INVISIBLE rather than GONE keeps the flag's space, so the row layout does not shift when
        // the flag toggles.
        if (bean.getIsread() == 0) {
            holder.iv_flag_time.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_flag_time.setVisibility(View.VISIBLE);
        }

        holder.tv_publish_time.setText(bean.getEndtime());
        // addr3 is appended only when it is non-null, non-empty and not the placeholder literal,
        // so a posting with only addr2 shows just addr2.
        StringBuilder place = new StringBuilder();
        place.append(bean.getAddr2());
        if (bean.getAddr3() != null) {
            if (!"".equals(bean.getAddr3())) {
                if (!"不限".equals(bean.getAddr3())) {
                    place.append(bean.getAddr3());
                }
            }
        }
        holder.tv_publish_place.setText(place.toString());
        holder.tv_publish_price.setText(bean.getRentmoney() + "元/小时");
        holder.tv_publish_skill.setText(bean.getName());
        holder.tv_publish_jieshao.setText(bean.getSkills());
        // Concatenating with an empty string passes a CharSequence; passing the int directly would
        // select the setText overload that treats it as a string resource id.
        holder.tv_num.setText("" + bean.getCount());
        final TextView time = holder.tv_yuyin_time;
        // The voice area is shown and wired only for a non-empty file name, and hidden otherwise;
        // both branches run so that a recycled row is reset.
        if (bean.getFilename() != null && !"".equals(bean.getFilename())) {
            holder.re_yuyin.setVisibility(View.VISIBLE);

            holder.re_yuyin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // prepare() blocks on the remote source, so loading runs on a new thread, and
                    // any exception is only logged.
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
                    Toast.makeText(context, "播放语音", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            holder.re_yuyin.setVisibility(View.GONE);

        }
        // The row is marked read before the activity starts, so the flag is already hidden on
        // return; the change stays local to this list.
        holder.tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CheckMyRentActivity.class);
                intent.putExtra("rentid", bean.getId());
                rentLis.get(position).setIsread(0);
                notifyDataSetChanged();
                context.startActivity(intent);
            }
        });
        holder.iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 sends the change at once with empty endtime and starttime. The body is
                // the Gson JSON of the id, endtime and starttime map.
                if (bean.getStatus() == 1) {
                    OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("id", bean.getId());
                    map.put("endtime", "");
                    map.put("starttime", "");
                    Gson gson = new Gson();
                    builder.url(Urlclass.URL + "rentController/chengeStatus.do" + Urlclass.getLASTURL())
                            .content(gson.toJson(map))
                            .post(new ResultCallback<String>() {
                                @Override
                                public void onBefore(Request request) {

                                }

                                @Override
                                public void onAfter() {

                                }

                                @Override
                                public void onError(Request request, Exception e) {
                                    Log.i("wb", e.toString());
                                }

                                @Override
                                public void onResponse(String response) {
                                    // The row changes only when the response's status field is 1:
                                    // its status becomes 2 and the redraw swaps the icon. Any
                                    // other status, or a parse error, leaves the row as it was
                                    // without a message.
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        int status = jsonObject.getInt("status");

                                        if (status == 1) {
                                            Toast.makeText(context, "下架成功", Toast.LENGTH_SHORT).show();
                                            // The row is found by the position captured at bind
                                            // time, so this assumes the list order has not changed
                                            // while the request was in flight.
                                            rentLis.get(position).setStatus(2);
                                            notifyDataSetChanged();
                                        }

                                    } catch (Exception e) {
                                    }
                                }
                            });
                } else {
                    // For any status other than 1, a date-time picker opens, preset to now, with
                    // years 1949 to 2045 selectable. Nothing is sent until the user picks a time.
                    timePopupWindow = new TimePopupWindow(context, TimePopupWindow.Type.ALL, true, 67, false, "*选择时间");
                    timePopupWindow.setRange(1949, 2045);
                    Date now = new Date(System.currentTimeMillis());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    timePopupWindow.setTime(now, 67, false);
                    timePopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date) {
                            OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("id", bean.getId());
                            // The picked date becomes endtime and the moment of picking becomes
                            // starttime, both formatted by getTime.
                            map.put("endtime", getTime(date));
                            map.put("starttime", getTime(new Date()));
                            Gson gson = new Gson();
                            builder.url(Urlclass.URL + "rentController/chengeStatus.do" + Urlclass.getLASTURL())
                                    .content(gson.toJson(map))
                                    .post(new ResultCallback<String>() {
                                        @Override
                                        public void onBefore(Request request) {

                                        }

                                        @Override
                                        public void onAfter() {

                                        }

                                        @Override
                                        public void onError(Request request, Exception e) {
                                            Log.i("wb", e.toString());
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                int status = jsonObject.getInt("status");

                                                // On success the row becomes status 1, so the next
                                                // tap on it takes the immediate branch above.
                                                if (status == 1) {
                                                    Toast.makeText(context, "上架成功", Toast.LENGTH_SHORT).show();
                                                    rentLis.get(position).setStatus(1);
                                                    notifyDataSetChanged();
                                                }

                                            } catch (Exception e) {
                                            }
                                        }
                                    });

                        }
                    });
                    //弹出时间选择器
                    timePopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
            }
        });


        return convertView;
    }

    /**
     * Holds a row's child views so that rebinding a recycled row skips the findViewById calls.
     */
    static class ViewHolder {
        RelativeLayout re_yuyin;
        ImageView tv_check, iv_flag_time,iv_jia;
        TextView tv_publish_time, tv_publish_place;
        TextView tv_publish_price, tv_publish_skill, tv_publish_jieshao, tv_yuyin_time, tv_num;
    }
}
