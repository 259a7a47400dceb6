/*
 * Binds a list of DateAcceptBean records to list rows, inflating one item layout per row and
 * reusing rows through a ViewHolder kept as the view tag. getView fills the text fields and shows
 * a play icon when the record has a voice value. It then picks the iv_jindu image from three
 * inputs: the record's selected flag, its status and the current user's sex from UserManager.
 * Tapping the play icon streams the voice through the one MediaPlayer the adapter owns. Tapping
 * the progress image opens DateCheckChooseForMan or LadyShenshu, passing the record's fields as
 * intent extras.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.date.DateCheckChooseForMan;
import com.ixrotra.date.activity.date.LadyShenshu;
import com.ixrotra.date.bean.DateAcceptBean;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.util.Urlclass;

import java.util.ArrayList;

public class DateAcceptAdapter extends BaseAdapter {
    Context context;
    private ArrayList<DateAcceptBean> lis;
    private LayoutInflater inflater;
    /**
     * Every row shares this one player, so starting a new clip resets whatever was playing; the
     * constructor sets it to the music stream before any row can use it.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    public DateAcceptAdapter(Context context, ArrayList<DateAcceptBean> lis) {
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.lis = lis;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Maps null to an empty string and returns any other value unchanged, so joining optional
     * fields never inserts the text "null"; for example, addr1 "A", addr2 null and addr3 "B" give
     * "AB".
     */
    public static String returnRightStr(String str) {
        String returnStr = str;
        if (returnStr == null || returnStr.equals("")) {
            returnStr = "";
        }
        return returnStr;
    }

    @Override
    public int getCount() {
        return lis.size();
    }

    @Override
    public Object getItem(int position) {
        return lis.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a record when the list contents
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A new row looks up its child views once and caches them in the tag, while a recycled row
        // reads them back; any field not set below on both paths keeps the previous record's
        // value.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.fragment_date_publish_item, parent, false);
            vh = new ViewHolder();
            vh.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            vh.tv_date_time = (TextView) convertView.findViewById(R.id.tv_date_time);
            vh.tv_date_place = (TextView) convertView.findViewById(R.id.tv_date_place);
            vh.tv_date_style = (TextView) convertView.findViewById(R.id.tv_date_style);
            vh.tv_date_money = (TextView) convertView.findViewById(R.id.tv_date_money);
            vh.iv_jindu = (ImageView) convertView.findViewById(R.id.iv_jindu);
            vh.play_iv = (ImageView) convertView.findViewById(R.id.play_iv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final DateAcceptBean bean = lis.get(position);
        // The icon shows only for a non-null, non-empty voice value.
        if (bean.getVoice() != null && (!bean.getVoice().equals(""))) {
            vh.play_iv.setVisibility(View.VISIBLE);
        } else {
            vh.play_iv.setVisibility(View.GONE);
        }
        // The type name is put in brackets ahead of the content, e.g. type "X" and content "Y"
        // give "[X]  Y", and a null part shows as nothing.
        vh.tv_desc.setText("[" + returnRightStr(bean.getAppointtypename()) + "]  " + returnRightStr(bean.getContent()));
        vh.tv_date_time.setText(bean.getMeettime());
        vh.tv_date_place.setText(returnRightStr(bean.getAddr1()) + returnRightStr(bean.getAddr2()) + returnRightStr(bean.getAddr3()) + returnRightStr(bean.getAddrdetail()));
        vh.tv_date_style.setText(bean.getConsume());
        vh.tv_date_money.setText(bean.getUseluckval());

        // The listener is attached whenever voice is non-null, including an empty voice whose icon
        // is hidden.
        if (bean.getVoice() != null) {
            vh.play_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // prepare() blocks while the remote source loads, so playback setup runs on a
                    // new thread instead of the UI thread.
                    new Thread() {
                        public void run() {
                            super.run();
                            // Locking the shared player stops two quick taps from interleaving
                            // reset, setDataSource and prepare; the second tap waits, then
                            // restarts the player with its own clip.
                            synchronized (mediaPlayer) {
                                try {
                                    mediaPlayer.reset();
                                    // The source is Urlclass.PICURL, then the voice value, then
                                    // Urlclass.getLASTURL(); a failure in any step is only logged.
                                    mediaPlayer.setDataSource(Urlclass.PICURL + bean.getVoice() + Urlclass.getLASTURL());
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                } catch (Exception e) {
                                    Log.i("wb", e.toString());
                                }
                            }
                        }
                    }.start();
                    // The toast appears at once on the UI thread, before the player thread has
                    // prepared anything.
                    Toast.makeText(context, "播放语音", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Removes a listener a recycled row may still carry from an earlier record, so only the
        // cases below make the image clickable.
        vh.iv_jindu.setOnClickListener(null);
        // The status checks run one after another, and each sets the background for its own
        // combination. A record that matches none of them keeps the background the reused row
        // already had.
        if (bean.isSelected() && bean.getStatus() == 3) {
            vh.iv_jindu.setBackgroundResource(R.mipmap.yuyuechenggong);
            vh.iv_jindu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DateCheckChooseForMan.class);
                    // The context must be an Activity here, because it is cast before being
                    // registered with BaseApplication.
                    BaseApplication.addActivity((Activity) context);
                    intent.putExtra("type", "accept");
                    intent.putExtra("appointmentid", bean.getId());
                    intent.putExtra("memberid", bean.getMemberid());
                    intent.putExtra("content", bean.getContent());
                    intent.putExtra("meettime", bean.getMeettime());
                    intent.putExtra("address", bean.getAddr1() + bean.getAddr2() + bean.getAddr3() + bean.getAddrdetail());
                    intent.putExtra("consume", bean.getConsume());
                    intent.putExtra("useluckval", bean.getUseluckval() + "");
                    context.startActivity(intent);
                }
            });
        }
        // Status 2 gets this image whether or not the record is selected, and it gets no click
        // handler.
        if (bean.getStatus() == 2) {
            vh.iv_jindu.setBackgroundResource(R.mipmap.daiqueren);
        }

        if (bean.isSelected() && bean.getStatus() == 4) {
            vh.iv_jindu.setBackgroundResource(R.mipmap.yiwancheng);
            vh.iv_jindu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DateCheckChooseForMan.class);
                    BaseApplication.addActivity((Activity) context);
                    intent.putExtra("type", "accept");
                    // Unlike the status 3 handler, this one also passes a status extra of 2.
                    intent.putExtra("status", 2);
                    intent.putExtra("appointmentid", bean.getId());
                    intent.putExtra("memberid", bean.getMemberid());
                    intent.putExtra("content", bean.getContent());
                    intent.putExtra("meettime", bean.getMeettime());
                    intent.putExtra("address", bean.getAddr1() + bean.getAddr2() + bean.getAddr3() + bean.getAddrdetail());
                    intent.putExtra("consume", bean.getConsume());
                    intent.putExtra("useluckval", bean.getUseluckval() + "");
                    context.startActivity(intent);

                }
            });
        }
        // Any unselected record with status 3 or higher gets the same image as a selected status 6
        // record, without a click handler.
        if ((!bean.isSelected()) && bean.getStatus() > 2) {
            vh.iv_jindu.setBackgroundResource(R.mipmap.weichenggong);
        }

        if (bean.isSelected() && bean.getStatus() == 6) {
            vh.iv_jindu.setBackgroundResource(R.mipmap.weichenggong);
        }


        if (bean.isSelected() && bean.getStatus() == 5) {

            // Sex 1 and sex 0 get different images; any other value leaves the background
            // unchanged while the click handler below is still attached.
            if (UserManager.getUser().getSex() == 1) {
                vh.iv_jindu.setBackgroundResource(R.mipmap.yuyuechenggong);
            }
            if (UserManager.getUser().getSex() == 0) {
                vh.iv_jindu.setBackgroundResource(R.mipmap.wenxintixing);
            }

            vh.iv_jindu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The sex is read again at click time, so the target screen depends on the
                    // user at the moment of the tap, not when the row was bound.
                    if (UserManager.getUser().getSex() == 1) {
                        Intent intent = new Intent(context, DateCheckChooseForMan.class);
                        BaseApplication.addActivity((Activity) context);
                        intent.putExtra("type", "accept");
                        intent.putExtra("status", 5);
                        intent.putExtra("appointmentid", bean.getId());
                        intent.putExtra("memberid", bean.getMemberid());
                        intent.putExtra("content", bean.getContent());
                        intent.putExtra("meettime", bean.getMeettime());
                        intent.putExtra("address", bean.getAddr1() + bean.getAddr2() + bean.getAddr3() + bean.getAddrdetail());
                        intent.putExtra("consume", bean.getConsume());
                        intent.putExtra("useluckval", bean.getUseluckval() + "");
                        context.startActivity(intent);
                    }
                    if (UserManager.getUser().getSex() == 0) {
                        // This branch passes only the appointment id, not the other record fields.
                        Intent intent = new Intent(context, LadyShenshu.class);
                        intent.putExtra("appointmentid", bean.getId());
                        context.startActivity(intent);
                    }
                }
            });
        }


        if (bean.isSelected() && bean.getStatus() == 7) {
            if (UserManager.getUser().getSex() == 0) {
                vh.iv_jindu.setVisibility(View.VISIBLE);
                vh.iv_jindu.setBackgroundResource(R.mipmap.daishenhe);
                // Sex 0 gets a handler that does nothing, so the image is clickable but has no
                // action.
                vh.iv_jindu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }
            if (UserManager.getUser().getSex() == 1) {
                vh.iv_jindu.setVisibility(View.VISIBLE);
                vh.iv_jindu.setBackgroundResource(R.mipmap.yuyuechenggong);
                vh.iv_jindu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DateCheckChooseForMan.class);
                        BaseApplication.addActivity((Activity) context);
                        intent.putExtra("type", "accept");
                        // A status 7 record opens the same screen with a status extra of 5, the
                        // same as the status 5 handler for sex 1.
                        intent.putExtra("status", 5);
                        intent.putExtra("appointmentid", bean.getId());
                        intent.putExtra("memberid", bean.getMemberid());
                        intent.putExtra("content", bean.getContent());
                        intent.putExtra("meettime", bean.getMeettime());
                        intent.putExtra("address", bean.getAddr1() + bean.getAddr2() + bean.getAddr3() + bean.getAddrdetail());
                        intent.putExtra("consume", bean.getConsume());
                        intent.putExtra("useluckval", bean.getUseluckval() + "");
                        context.startActivity(intent);

                    }
                });
            }
        }


        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView tv_desc;
        TextView tv_date_time;
        TextView tv_date_place;
        TextView tv_date_style;
        TextView tv_date_money;
        ImageView iv_jindu;
        ImageView play_iv;
    }
}
