/*
 * Adapter that feeds an ExpandableListView in which each group is one DateMainBean from listBean
 * and always has exactly one child row for the same bean. The group row shows the member's avatar,
 * name, text, charm value and a gift/consume line, and it sizes its parts from the window width.
 * The child row shows the meeting time and a shortened address, plus a button that opens one of
 * two date activities depending on the signed-in user's sex. The child row can also play a voice
 * clip through one MediaPlayer shared by all rows. Both views read the static UserManager.user and
 * BaseApplication.leibieHashMap, and they cast context to Activity, so the adapter must be built
 * with an Activity.
 */
package com.ixrotra.date.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.date.DateAboutToGoMan;
import com.ixrotra.date.activity.date.DateAboutToGoWomen;
import com.ixrotra.date.activity.persondataActivity;
import com.ixrotra.date.bean.DateMainBean;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.CircleImageView;

import java.util.ArrayList;

public class DateMainExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mLayoutInflater;

    /**
     * Kept by reference as given, so group position N always reads listBean.get(N) at bind time.
     */
    private ArrayList<DateMainBean> listBean;
    Context context;
    /**
     * A single player serves every row. Each voice tap resets it, so a new clip replaces whatever
     * was playing once the lock below is free.
     */
    public MediaPlayer player;
    /**
     * Key into BaseApplication.leibieHashMap for the male gift amount, and also forwarded as the
     * "appointtypeid" extra.
     */
    int appointtypeid;


    public DateMainExpandableAdapter(Context pContext ,ArrayList<DateMainBean> listBean,int appointtypeid) {
        this.context = pContext;
        mLayoutInflater = LayoutInflater.from(pContext);
        this.listBean = listBean;
        player=new MediaPlayer();
        //设置声音流的类型，此类型作为独立的音量调整
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.appointtypeid = appointtypeid;

    }


    /**
     * Maps null and "" to "" and returns any other string unchanged, so the address concatenation
     * never appends the text "null"; for example null + "B" + "C" gives "BC".
     */
    public static String returnRightStr(String addr) {
        if (addr == null) {
            return "";
        }
        if (addr.equals("")) {
            return "";
        }
        return addr;
    }


    @Override
    public Object getChild(int arg0, int arg1) {
        return listBean.get(arg0);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Given one child per group, this is always 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // View-holder reuse: findViewById runs only when a row is first inflated, and recycled
        // rows read the cached holder from the tag.
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_date_main_item_child, null);
            holder = new ItemHolder();
            holder.tv_date_time = (TextView) convertView.findViewById(R.id.tv_date_time);
            holder.tv_date_place = (TextView) convertView.findViewById(R.id.tv_date_place);
            holder.go_date = (Button) convertView.findViewById(R.id.go_date);
            holder.iv_bfyy = (ImageView) convertView.findViewById(R.id.iv_bfyy);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Looked up by groupPosition, because the child shows details of its own group's bean.
        final DateMainBean bean = listBean.get(groupPosition);
        // The listener is replaced on every bind so that a recycled view launches with the bean of
        // the row it now shows, not an older one.
        holder.go_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sex 0 opens DateAboutToGoWomen and always puts "headpath", as "" when it is
                // missing. Sex 1 opens DateAboutToGoMan, puts "headpath" only when it is
                // non-empty, and adds "lijin". For any other value the tap does nothing.
                if (UserManager.user.getSex() == 0) {
                    Intent intent=new Intent(context,DateAboutToGoWomen.class);
                    if(bean.getHeadPath()!=null&&!bean.getHeadPath().equals("")){
                        intent.putExtra("headpath", bean
                                .getHeadPath());
                    }else {
                        intent.putExtra("headpath", "");
                    }
                    intent.putExtra("appointmentid", bean.getId());
                    intent.putExtra("appointtypeid", appointtypeid);
                    intent.putExtra("memberid", bean.getMemberid());
                    intent.putExtra("username", bean.getName());
                    // The context must be an Activity, or this cast throws
                    // ClassCastException when the button is tapped.
                    BaseApplication mApp = (BaseApplication) ((Activity)context).getApplication();
                    mApp.addActivity((Activity)context);
                    context.startActivity(intent);
                }
                if (UserManager.user.getSex() == 1) {
                    Intent intent=new Intent(context,DateAboutToGoMan.class);
                    if(bean.getHeadPath()!=null&&!bean.getHeadPath().equals("")){
                        intent.putExtra("headpath", bean
                                .getHeadPath());
                    }
                    intent.putExtra("appointmentid", bean.getId());
                    intent.putExtra("appointtypeid", appointtypeid);
                    intent.putExtra("memberid", bean.getMemberid());
                    intent.putExtra("username", bean.getName());
                    // Requires leibieHashMap to hold an entry for appointtypeid; the male gift
                    // amount is read from it here.
                    intent.putExtra("lijin", BaseApplication.leibieHashMap.get(appointtypeid).getReceiveboy());
                    BaseApplication mApp = (BaseApplication) ((Activity)context).getApplication();
                    mApp.addActivity((Activity)context);
                    context.startActivity(intent);
                }
            }
        });

        holder.tv_date_time.setText(bean.getMeettime());
        // Joins addr2, addr3 and addrdetail with no separator. Text longer than 16 characters
        // keeps its first 16 and gets "****", so a 20-character address shows as 16 + 4
        // characters, while exactly 16 is left as is.
        String wholeDesc = "";
        wholeDesc += returnRightStr(bean.getAddr2());
        wholeDesc += returnRightStr(bean.getAddr3());
        wholeDesc += returnRightStr(bean.getAddrdetail());
        if (wholeDesc.length() > 16) {
            wholeDesc = wholeDesc.substring(0, 16) + "****";
        }
        holder.tv_date_place.setText(wholeDesc);

        if(bean.getVoice()==null||bean.getVoice().equals("")){
            //说明没有语音播放
            holder.iv_bfyy.setVisibility(View.GONE);
        }else{
            //说明有语音
            holder.iv_bfyy.setVisibility(View.VISIBLE);
            holder.iv_bfyy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // prepare() loads the remote clip synchronously, so playback runs on a worker
                    // thread to keep the UI thread from blocking.
                    Thread thread=new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            // Taps on several rows start several threads. Locking the shared
                            // player makes their reset/setDataSource/prepare/start sequences run
                            // one at a time rather than interleave.
                            synchronized (player) {
                                try{
                                    // reset() returns a player that already played back to the
                                    // idle state, which setDataSource needs. Any failure is only
                                    // logged, so the tap then plays nothing.
                                    player.reset();
                                    // The clip URL is PICURL + the bean's voice path +
                                    // getLASTURL().
                                    player.setDataSource(Urlclass.PICURL+bean.getVoice() +Urlclass.getLASTURL());
                                    player.prepare();
                                    player.start();
                                }catch(Exception e){
                                    Log.i("wb",e.toString());
                                }
                            }

                        }
                    };
                    thread.start();
                }
            });
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listBean.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // One group per bean; an empty list shows nothing.
        return listBean.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids equal positions, and hasStableIds below reports them as stable.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_date_main_item, null);
            holder = new GroupHolder();
            holder.iv_icon = (CircleImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_age_height_place = (TextView) convertView.findViewById(R.id.tv_age_height_place);
            holder.tv_fate_charml = (TextView) convertView.findViewById(R.id.tv_fate_charml);
            holder.iv_icon_next = (ImageView) convertView.findViewById(R.id.iv_icon_next);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);

            //真正布局上面
            holder.linear_icon=(RelativeLayout)convertView.findViewById(R.id.linear_icon);
            holder.linear1=(LinearLayout)convertView.findViewById(R.id.linear1);
            holder.linear2=(RelativeLayout)convertView.findViewById(R.id.linear2);
            holder.linear_gray=(LinearLayout)convertView.findViewById(R.id.linear_gray);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        final DateMainBean bean = listBean.get(groupPosition);

        // Sizes come from window width W with integer division. For W=1080: linear1 is 1080×259
        // (24%), linear2 is 259×259, linear_icon is 194×194 (18%), and the avatar is 172×172
        // (16%), centred inside it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.getWindowWidth((Activity)context), UiUtils.getWindowWidth((Activity)context) * 24 / 100);
        holder.linear1.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(UiUtils.getWindowWidth((Activity)context) * 24 / 100,UiUtils.getWindowWidth((Activity)context) * 24 / 100);
        params1.gravity = Gravity.CENTER;
        holder.linear2.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth((Activity)context)*18/100, UiUtils.getWindowWidth((Activity)context)*18/100);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        holder.linear_icon.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth((Activity)context) * 16 / 100,UiUtils.getWindowWidth((Activity)context) * 16 / 100);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        holder.iv_icon.setLayoutParams(params3);



        // Avatar tap: registers the current Activity, sets BaseApplication.isLetterstate, and
        // passes "title" as a list [own user id, other member id] plus the member's name to
        // persondataActivity.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> title = new ArrayList<>();
                BaseApplication.addActivity((Activity)context);
                Intent intent = new Intent(context, persondataActivity.class);
                BaseApplication.isLetterstate = true;
                int MyID = UserManager.user.getId();
                int otherMemberid = bean.getMemberid();
                title.add(MyID);
                title.add(otherMemberid);
                intent.putExtra("title", title);
                intent.putExtra("username", bean.getName());
                context.startActivity(intent);
            }
        });


        // The arrow image follows the group's expanded state, using xiagou when collapsed and
        // shanggou when expanded.
        if (isExpanded == false) {
            holder.iv_icon_next.setBackgroundResource(R.mipmap.xiagou);
        } else {
            holder.iv_icon_next.setBackgroundResource(R.mipmap.shanggou);
        }


        holder.tv_name.setText(bean.getName());
        holder.tv_desc.setText(bean.getContent());
        holder.tv_fate_charml.setText(String.valueOf(bean.getCharmval()));
        // For sex 1 the gift comes from leibieHashMap for appointtypeid; otherwise it is the
        // bean's useluckval. For example, useluckval 5 and consume 20 give "礼金5/20".
        if (UserManager.getUser().getSex() == 1) {
            holder.tv_age_height_place.setText("礼金" + BaseApplication.leibieHashMap.get(appointtypeid).getReceiveboy() + "/" + bean.getConsume());
        } else {
            holder.tv_age_height_place.setText("礼金" + String.valueOf(bean.getUseluckval()) + "/" + bean.getConsume());
        }
        if (UserManager.getUser().getSex() == 0) {
            //说明是女孩
            holder.linear_icon.setBackgroundResource(R.mipmap.landi);
        } else {
            //说明是男孩
            holder.linear_icon.setBackgroundResource(R.mipmap.hongdi);
        }

        //此数据根据，看他是什么性别，就去加载对立的图片
        //加载图片时，加载与自己对立的性别图片
        if (UserManager.getUser().getSex() == 0) {
            //说明是女孩,去找男孩头像
            UniversalDisplayImageLoader.getInstance(context).displayImageBoy(Urlclass.PICURL
                    + bean.getHeadPath() + Urlclass.getLASTURL(), holder.iv_icon);
        }
        // The avatar is loaded through displayImageBoy for sex 0 and displayImageGirl for sex 1,
        // so a sex value other than 0 or 1 loads no image.
        if (UserManager.getUser().getSex() == 1) {
            //说明是男孩,去找女孩头像
            UniversalDisplayImageLoader.getInstance(context).displayImageGirl(Urlclass.PICURL
                    + bean.getHeadPath() + Urlclass.getLASTURL(), holder.iv_icon);
        }


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Cached views of the child row; only bound in getChildView.
     */
    static class ItemHolder {
        TextView tv_date_time;
        TextView tv_date_place;
        Button go_date;
        ImageView iv_bfyy;

    }

    /**
     * Cached views of the group row; their layout params are reapplied on every bind in
     * getGroupView.
     */
    static class GroupHolder {
        public com.ixrotra.date.view.CircleImageView iv_icon;
        public TextView tv_name;
        TextView tv_age_height_place;
        TextView tv_fate_charml;
        ImageView iv_icon_next;
        TextView tv_desc;
        LinearLayout linear1;
        RelativeLayout linear_icon;
        RelativeLayout linear2;
        LinearLayout linear_gray;

    }
}
