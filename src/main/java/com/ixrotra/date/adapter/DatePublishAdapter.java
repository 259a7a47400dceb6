/*
 * Builds the list rows for published date entries. Each row shows a bean's type and content, meet
 * time, joined address, consume value and useluckval, plus an optional voice button and a status
 * image. getView inflates a row or reuses one through ViewHolder, fills in the text, then picks
 * the status image and its click target from bean.getStatus() and the current user's sex from
 * UserManager. Clicks start activities with bean fields as extras, and most of them first cast the
 * context to Activity for BaseApplication.addActivity. One MediaPlayer is shared by every row and
 * serves as the lock for voice playback.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.date.DateCheckChooseForMan;
import com.ixrotra.date.activity.date.DateCheckPublishForMan;
import com.ixrotra.date.activity.date.LadyShenshu;
import com.ixrotra.date.bean.DatePublishBean;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.util.Urlclass;

import java.util.ArrayList;

public class DatePublishAdapter extends BaseAdapter {
	/**
	 * Backing list, held by reference, so getCount and getView always read its current contents;
	 * after changing it, call notifyDataSetChanged so the list redraws.
	 */
	private ArrayList<DatePublishBean> lis;
	private LayoutInflater inflater;
	Context context; 
	/**
	 * Single player for all rows; each play resets it, so a new clip replaces whatever was
	 * playing, and its monitor serializes the playback threads.
	 */
	public MediaPlayer mediaPlayer = new MediaPlayer();


	/**
	 * The stream type is set once here, before any play click can reach reset, setDataSource and
	 * prepare.
	 */
	public DatePublishAdapter(Context context,
			ArrayList<DatePublishBean> lis) {
	    // 设置音频流的类型   
	    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);   
		this.lis = lis;
		this.context = context;
		inflater = LayoutInflater.from(context);
		
	}
	

	/**
	 * Turns null or "" into "" so that joined text never shows "null"; for example, addr1 "A" with
	 * addr2 null gives "A" rather than "Anull".
	 */
	public static String returnRightStr(String str) {
		if (str == null || str.equals("")) {
			return "";
		} else {
			return str;
		}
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
		// The id is the row position, not the bean's id field.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		ViewHolder viewHolder = null;
		// A new row is inflated and its child views are looked up once into a ViewHolder stored as
		// the tag; a recycled row reuses that holder and skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_date_publish_item,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			viewHolder.tv_date_time = (TextView) convertView
					.findViewById(R.id.tv_date_time);
			viewHolder.tv_date_place = (TextView) convertView
					.findViewById(R.id.tv_date_place);
			viewHolder.tv_date_style = (TextView) convertView
					.findViewById(R.id.tv_date_style);
			viewHolder.tv_date_money = (TextView) convertView
					.findViewById(R.id.tv_date_money);

			viewHolder.iv_jindu = (ImageView) convertView
					.findViewById(R.id.iv_jindu);
			viewHolder.re_yuyin = (RelativeLayout) convertView.findViewById(R.id.re_yuyin);

			viewHolder.play_iv = (ImageView) convertView
					.findViewById(R.id.play_iv);
			viewHolder.tv_lijin = (TextView) convertView
					.findViewById(R.id.tv_lijin);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The label depends only on the logged-in user's sex (1 versus anything else), so it is
		// reset on every bind, whichever bean the row shows.
		if (UserManager.getUser().getSex()==1){
			viewHolder.tv_lijin.setText("礼金");
		}else{
			viewHolder.tv_lijin.setText("诚意金");
		}
		final DatePublishBean bean = lis.get(position);
		// Text is "[type]  content"; for example, type "Tea" with null content shows "[Tea]  ".
		viewHolder.tv_desc.setText("["+returnRightStr(bean.getAppointtypename())+"]"+"  "+returnRightStr(bean.getContent()));
		viewHolder.tv_date_time.setText(bean.getMeettime());
		// 有语音的话  就显示出来
		if (bean.getVoice()!=null){
            viewHolder.re_yuyin.setVisibility(View.VISIBLE);
			viewHolder.play_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	

                	// prepare() is synchronous and loads the clip from a remote URL, so playback
                	// setup runs on a new thread rather than the UI thread; quick repeated clicks
                	// queue on the mediaPlayer lock.
                	new Thread(){
						public void run() {
							super.run();
							synchronized (mediaPlayer) {
								try {
								   // 重置音频文件
		                            mediaPlayer.reset();   
		                            // 指定播放音频路径  
		                            mediaPlayer.setDataSource(Urlclass.PICURL+bean.getVoice()+Urlclass.getLASTURL());   
		                            // 准备播放
		                            mediaPlayer.prepare();    
		                            // 开始播放
		                            mediaPlayer.start();   

								} catch (Exception e) {
									// A failed reset, source or prepare is only logged, and no
									// message reaches the user.
									Log.i("wb",e.toString());
								}
							}
						};
			        
					}.start();
                	
                	// The toast runs right after the thread starts, so it appears whether or not
                	// playback later succeeds.
                	Toast.makeText(context, "播放语音", Toast.LENGTH_SHORT).show();
                }
            });          
		}
		else{
            viewHolder.re_yuyin.setVisibility(View.INVISIBLE);
		}
		// Address parts are joined with no separator, and each null part becomes empty.
		viewHolder.tv_date_place.setText(returnRightStr(bean.getAddr1()) + returnRightStr(bean.getAddr2()) + returnRightStr(bean.getAddr3()) + returnRightStr(bean.getAddrdetail()));
		viewHolder.tv_date_style.setText(bean.getConsume());
		viewHolder.tv_date_money.setText(bean.getUseluckval());
		// A recycled row keeps no earlier bean's click target; the branches below set their own.
		viewHolder.iv_jindu.setOnClickListener(null);
		// status为1 时隐藏
		if (bean.getStatus() == 1) {
			viewHolder.iv_jindu.setVisibility(View.GONE);
		}else{
			viewHolder.iv_jindu.setVisibility(View.VISIBLE);
		}
		// Status 2 opens the publish check screen with the entry's id, content, time, address,
		// consume and useluckval.
		if (bean.getStatus() == 2) {  // 待选择
			viewHolder.iv_jindu.setVisibility(View.VISIBLE);
			viewHolder.iv_jindu.setBackgroundResource(R.mipmap.dengdaixuanze);
			viewHolder.iv_jindu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, DateCheckPublishForMan.class);
					// 加进程管理的集合
					BaseApplication.addActivity((Activity) context);
					intent.putExtra("appointmentid", bean.getId());
					intent.putExtra("content", bean.getContent());
					intent.putExtra("meettime", bean.getMeettime());
					intent.putExtra("address", bean.getAddr1()+bean.getAddr2()+bean.getAddr3()+bean.getAddrdetail());
					intent.putExtra("consume", bean.getConsume());
					// Appending "" passes useluckval as a String extra, whatever type the getter
					// returns.
					intent.putExtra("useluckval", bean.getUseluckval()+"");
					context.startActivity(intent);
				}
			});
			
		} 
		// Status 3 opens DateCheckChooseForMan in "publish" mode with status extra 1.
		if (bean.getStatus() == 3) {
			viewHolder.iv_jindu.setVisibility(View.VISIBLE);
			viewHolder.iv_jindu.setBackgroundResource(R.mipmap.chakanyuehui);
			viewHolder.iv_jindu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, DateCheckChooseForMan.class);
					BaseApplication.addActivity((Activity) context);

					intent.putExtra("type", "publish");
					intent.putExtra("status", 1);   // 状态值
					intent.putExtra("appointmentid", bean.getId());
					intent.putExtra("memberid", bean.getMemberid());
					intent.putExtra("content", bean.getContent());
					intent.putExtra("meettime", bean.getMeettime());
					intent.putExtra("address", bean.getAddr1()+bean.getAddr2()+bean.getAddr3()+bean.getAddrdetail());
					intent.putExtra("consume", bean.getConsume());
					intent.putExtra("useluckval", bean.getUseluckval()+"");

					context.startActivity(intent);
				}
			});	
		} 
		// Status 4 opens the same screen in "publish" mode with status extra 2.
		if (bean.getStatus() == 4) {
			
			viewHolder.iv_jindu.setVisibility(View.VISIBLE);
			viewHolder.iv_jindu.setBackgroundResource(R.mipmap.yiwancheng);
			viewHolder.iv_jindu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, DateCheckChooseForMan.class);
					BaseApplication.addActivity((Activity) context);
					intent.putExtra("type", "publish");
					intent.putExtra("status", 2);   // 状态值
					intent.putExtra("appointmentid", bean.getId());
					intent.putExtra("memberid", bean.getMemberid());
					intent.putExtra("content", bean.getContent());
					intent.putExtra("meettime", bean.getMeettime());
					intent.putExtra("address", bean.getAddr1()+bean.getAddr2()+bean.getAddr3()+bean.getAddrdetail());
					intent.putExtra("consume", bean.getConsume());
					intent.putExtra("useluckval", bean.getUseluckval()+"");

					context.startActivity(intent);
				}
			});
		} 
		// Status 5 branches on the user's sex: 0 opens LadyShenshu with only the id, without
		// registering the activity; 1 opens the choose screen with status extra 5. For any other
		// sex value the listener stays null, so clicks do nothing.
		if (bean.getStatus() == 5) {
			if (UserManager.getUser().getSex()==0){
				viewHolder.iv_jindu.setVisibility(View.VISIBLE);
				viewHolder.iv_jindu.setBackgroundResource(R.mipmap.wenxintixing);
				viewHolder.iv_jindu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, LadyShenshu.class);
						intent.putExtra("appointmentid", bean.getId());
						context.startActivity(intent);
					}

				});
			}
			if (UserManager.getUser().getSex()==1){
				viewHolder.iv_jindu.setVisibility(View.VISIBLE);
				viewHolder.iv_jindu.setBackgroundResource(R.mipmap.chakanyuehui);
				viewHolder.iv_jindu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, DateCheckChooseForMan.class);
						BaseApplication.addActivity((Activity) context);
						intent.putExtra("type", "publish");
						intent.putExtra("status", 5);   // 状态值
						intent.putExtra("appointmentid", bean.getId());
						intent.putExtra("memberid", bean.getMemberid());
						intent.putExtra("content", bean.getContent());
						intent.putExtra("meettime", bean.getMeettime());
						intent.putExtra("address", bean.getAddr1()+bean.getAddr2()+bean.getAddr3()+bean.getAddrdetail());
						intent.putExtra("consume", bean.getConsume());
						intent.putExtra("useluckval", bean.getUseluckval()+"");

						context.startActivity(intent);
					}
				});
			}


		 } 
		// Status 6 sets no listener, so the cleared listener from above leaves the image inert.
		if (bean.getStatus() == 6) {
			viewHolder.iv_jindu.setVisibility(View.VISIBLE);
			viewHolder.iv_jindu.setBackgroundResource(R.mipmap.weichenggong);
		 } 
		// Status 7: for sex 0 the image is shown with a listener that does nothing; for sex 1 it
		// opens the choose screen with the same extras as status 5, including status 5.
		if (bean.getStatus() == 7) {
			if (UserManager.getUser().getSex()==0){

				viewHolder.iv_jindu.setVisibility(View.VISIBLE);
				viewHolder.iv_jindu.setBackgroundResource(R.mipmap.daishenhe);
				// 待审核时点击不做处理
				viewHolder.iv_jindu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			if (UserManager.getUser().getSex()==1){
				viewHolder.iv_jindu.setVisibility(View.VISIBLE);
				viewHolder.iv_jindu.setBackgroundResource(R.mipmap.chakanyuehui);
				viewHolder.iv_jindu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, DateCheckChooseForMan.class);
						BaseApplication.addActivity((Activity) context);
						intent.putExtra("type", "publish");
						intent.putExtra("status", 5);   // 状态值
						intent.putExtra("appointmentid", bean.getId());
						intent.putExtra("memberid", bean.getMemberid());
						intent.putExtra("content", bean.getContent());
						intent.putExtra("meettime", bean.getMeettime());
						intent.putExtra("address", bean.getAddr1()+bean.getAddr2()+bean.getAddr3()+bean.getAddrdetail());
						intent.putExtra("consume", bean.getConsume());
						intent.putExtra("useluckval", bean.getUseluckval()+"");

						context.startActivity(intent);
					}
				});
			}
		 } 
		return convertView;
	}

	/**
	 * Caches one row's child views so that rebinding a recycled row needs no view lookups.
	 */
	public class ViewHolder{
		ImageView iv_jindu;
		TextView tv_desc;
		TextView tv_date_time;
		TextView tv_date_place;
		TextView tv_date_style;
		TextView tv_date_money;

		TextView tv_lijin;
		RelativeLayout re_yuyin;
		ImageView play_iv;
	}
	

}
