/*
 * Shows a full-screen intro screen whose picture depends on the current user's sex and whose four
 * text lines are typed out one character at a time. onCreate picks the image, clears the lines and
 * starts one background thread. That thread sleeps 100 ms per step, reads how long each line
 * currently is, and sends the next longer string to handler1. handler1 writes that string into the
 * matching TextView on the main thread. The lines fill strictly in order, each loop ending once
 * its TextView reaches a target length; the back key is swallowed and the confirm button finishes
 * the screen.
 */
package com.ixrotra.date.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrotra.date.R;
import com.ixrotra.date.util.UserManager;

public class NewPersonActivity extends Activity{
	private TextView btn_confirm;
	private ImageView iv;
	/**
	 * Four hint lines are filled by the typing thread, and a fifth is hidden by onCreate. onCreate
	 * and handler1 write their text on the main thread, while the worker thread only reads their
	 * length.
	 */
	TextView tv_sex1;
	TextView tv_sex2;
	TextView tv_sex3;
	TextView tv_sex4;
	TextView tv_sex5;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_new_person);
		tv_sex1=(TextView) findViewById(R.id.tv_sex1);
		tv_sex2=(TextView) findViewById(R.id.tv_sex2);
		tv_sex3=(TextView) findViewById(R.id.tv_sex3);
		tv_sex4=(TextView) findViewById(R.id.tv_sex4);
		tv_sex5=(TextView) findViewById(R.id.tv_sex5);
		// btn_confirm is a TextView used as a clickable button.
		btn_confirm=(TextView) findViewById(R.id.btn_confirm);
		iv=(ImageView) findViewById(R.id.iv);
		if(UserManager.getUser().getSex()==0){
			iv.setImageResource(R.mipmap.newwoman);
			tv_sex1.setText("");
			tv_sex2.setText("");
			tv_sex3.setText("");
			tv_sex4.setText("");
			tv_sex5.setVisibility(View.GONE);
			
		}else {
			iv.setImageResource(R.mipmap.newman);
			tv_sex1.setText("");
			tv_sex2.setText("");
			tv_sex3.setText("");
			tv_sex4.setText("");
			tv_sex5.setVisibility(View.GONE);
		}
		// Calling overridePendingTransition right after finish replaces the default exit
		// transition with the zoom animations.
		btn_confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout); 		
			}
		});
		// Types the hint lines out one character at a time via handler1
		if (UserManager.getUser().getSex() == 1) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					while(tv_sex1.getText().toString().length()<6){
						try {
							// obtainMessage returns a Message already targeted at handler1 with
							// what set to 0. So if no length case matches, the message that is
							// sent is ignored by handleMessage.
							Message msg = handler1.obtainMessage();
							Thread.sleep(100);
							if(tv_sex1.getText().toString().length()==0){
								msg.what=1;
								msg.obj="悄";
							}
							if(tv_sex1.getText().toString().length()==1){
								msg.what=1;
								msg.obj="悄悄";
							}
							if(tv_sex1.getText().toString().length()==2){
								msg.what=1;
								msg.obj="悄悄的";
							}
							if(tv_sex1.getText().toString().length()==3){
								msg.what=1;
								msg.obj="悄悄的告";
							}
							if(tv_sex1.getText().toString().length()==4){
								msg.what=1;
								msg.obj="悄悄的告诉";
							}
							if(tv_sex1.getText().toString().length()==5){
								msg.what=1;
								msg.obj="悄悄的告诉你";
							}
							handler1.sendMessage(msg);
						   }
					        catch (Exception e) {

							}
					}
					while(tv_sex2.getText().toString().length()<14){
						Message msg = handler1.obtainMessage();
						
						try {
							Thread.sleep(100);
							if(tv_sex2.getText().toString().length()==0){
								msg.what=2;
								msg.obj="完";
							}
							if(tv_sex2.getText().toString().length()==1){
								msg.what=2;
								msg.obj="完善";
							}
							if(tv_sex2.getText().toString().length()==2){
								msg.what=2;
								msg.obj="完善个";
							}
							if(tv_sex2.getText().toString().length()==3){
								msg.what=2;
								msg.obj="完善个人";
							}
							if(tv_sex2.getText().toString().length()==4){
								msg.what=2;
								msg.obj="完善个人资";
							}
							if(tv_sex2.getText().toString().length()==5){
								msg.what=2;
								msg.obj="完善个人资料";
							}
							if(tv_sex2.getText().toString().length()==6){
								msg.what=2;
								msg.obj="完善个人资料  上";
							}
							if(tv_sex2.getText().toString().length()==9){
								msg.what=2;
								msg.obj="完善个人资料  上传";
							}
							if(tv_sex2.getText().toString().length()==10){
								msg.what=2;
								msg.obj="完善个人资料  上传生";
							}
							if(tv_sex2.getText().toString().length()==11){
								msg.what=2;
								msg.obj="完善个人资料  上传生活";
							}
							if(tv_sex2.getText().toString().length()==12){
								msg.what=2;
								msg.obj="完善个人资料  上传生活照";
							}
							if(tv_sex2.getText().toString().length()==13){
								msg.what=2;
								msg.obj="完善个人资料  上传生活照片";
							}
							handler1.sendMessage(msg);
						   }
						catch (Exception e) {

						}
					}
					while(tv_sex3.getText().toString().length()<9){
						Message msg = handler1.obtainMessage();
						
						try {
							Thread.sleep(100);
							if(tv_sex3.getText().toString().length()==0){
								msg.what=3;
								msg.obj="快";
							}
							if(tv_sex3.getText().toString().length()==1){
								msg.what=3;
								msg.obj="快速";
							}
							if(tv_sex3.getText().toString().length()==2){
								msg.what=3;
								msg.obj="快速增";
							}
							if(tv_sex3.getText().toString().length()==3){
								msg.what=3;
								msg.obj="快速增加";
							}
							if(tv_sex3.getText().toString().length()==4){
								msg.what=3;
								msg.obj="快速增加你";
							}
							if(tv_sex3.getText().toString().length()==5){
								msg.what=3;
								msg.obj="快速增加你的";
							}
							if(tv_sex3.getText().toString().length()==6){
								msg.what=3;
								msg.obj="快速增加你的魅";
							}
							if(tv_sex3.getText().toString().length()==7){
								msg.what=3;
								msg.obj="快速增加你的魅力";
							}
							if(tv_sex3.getText().toString().length()==8){
								msg.what=3;
								msg.obj="快速增加你的魅力值";
							}
							
							handler1.sendMessage(msg);
						   }
						catch (Exception e) {

						}
					}
					// Some strings here start with a space, so one step can grow the text by two.
					// For example, length 2 sends a 4-character string, and the next pass
					// continues from the length 4 case.
					while(tv_sex4.getText().toString().length()<12){
						Message msg = handler1.obtainMessage();
						try {
							Thread.sleep(100);
							if(tv_sex4.getText().toString().length()==0){
								msg.what=4;
								msg.obj="才";
							}
							if(tv_sex4.getText().toString().length()==1){
								msg.what=4;
								msg.obj="才能";
							}
							if(tv_sex4.getText().toString().length()==2){
								msg.what=4;
								msg.obj=" 才能获";
							}
							if(tv_sex4.getText().toString().length()==3){
								msg.what=4;
								msg.obj="才能获得";
							}
							if(tv_sex4.getText().toString().length()==4){
								msg.what=4;
								msg.obj="才能获得更";
							}
							if(tv_sex4.getText().toString().length()==5){
								msg.what=4;
								msg.obj=" 才能获得更多";
							}
							if(tv_sex4.getText().toString().length()==6){
								msg.what=4;
								msg.obj=" 才能获得更多美";
							}
							if(tv_sex4.getText().toString().length()==7){
								msg.what=4;
								msg.obj=" 才能获得更多美女";
							}
							if(tv_sex4.getText().toString().length()==8){
								msg.what=4;
								msg.obj="才能获得更多美女的";
							}
							if(tv_sex4.getText().toString().length()==9){
								msg.what=4;
								msg.obj="才能获得更多美女的青";
							}
							if(tv_sex4.getText().toString().length()==10){
								msg.what=4;
								msg.obj="才能获得更多美女的青睐";
							}
							if(tv_sex4.getText().toString().length()==11){
								msg.what=4;
								msg.obj="才能获得更多美女的青睐喔";
							}
							handler1.sendMessage(msg);
						   }
						catch (Exception e) {

						}
					}
				}
			}).start();
		}else{
			new Thread(new Runnable() {

				@Override
				public void run() {
					while(tv_sex1.getText().toString().length()<6){
						try {
							Message msg = handler1.obtainMessage();
							Thread.sleep(100);
							if(tv_sex1.getText().toString().length()==0){
								msg.what=1;
								msg.obj="悄";
							}
							if(tv_sex1.getText().toString().length()==1){
								msg.what=1;
								msg.obj="悄悄";
							}
							if(tv_sex1.getText().toString().length()==2){
								msg.what=1;
								msg.obj="悄悄的";
							}
							if(tv_sex1.getText().toString().length()==3){
								msg.what=1;
								msg.obj="悄悄的告";
							}
							if(tv_sex1.getText().toString().length()==4){
								msg.what=1;
								msg.obj="悄悄的告诉";
							}
							if(tv_sex1.getText().toString().length()==5){
								msg.what=1;
								msg.obj="悄悄的告诉你";
							}
							handler1.sendMessage(msg);
						   }
					        catch (Exception e) {

							}
					}
					while(tv_sex2.getText().toString().length()<14){
						Message msg = handler1.obtainMessage();
						
						try {
							Thread.sleep(100);
							if(tv_sex2.getText().toString().length()==0){
								msg.what=2;
								msg.obj="完";
							}
							if(tv_sex2.getText().toString().length()==1){
								msg.what=2;
								msg.obj="完善";
							}
							if(tv_sex2.getText().toString().length()==2){
								msg.what=2;
								msg.obj="完善个";
							}
							if(tv_sex2.getText().toString().length()==3){
								msg.what=2;
								msg.obj="完善个人";
							}
							if(tv_sex2.getText().toString().length()==4){
								msg.what=2;
								msg.obj="完善个人资";
							}
							if(tv_sex2.getText().toString().length()==5){
								msg.what=2;
								msg.obj="完善个人资料";
							}
							if(tv_sex2.getText().toString().length()==6){
								msg.what=2;
								msg.obj="完善个人资料  上";
							}
							if(tv_sex2.getText().toString().length()==9){
								msg.what=2;
								msg.obj="完善个人资料  上传";
							}
							if(tv_sex2.getText().toString().length()==10){
								msg.what=2;
								msg.obj="完善个人资料  上传生";
							}
							if(tv_sex2.getText().toString().length()==11){
								msg.what=2;
								msg.obj="完善个人资料  上传生活";
							}
							if(tv_sex2.getText().toString().length()==12){
								msg.what=2;
								msg.obj="完善个人资料  上传生活照";
							}
							if(tv_sex2.getText().toString().length()==13){
								msg.what=2;
								msg.obj="完善个人资料  上传生活照片";
							}
							handler1.sendMessage(msg);
						   }
						catch (Exception e) {

						}
					}
					while(tv_sex3.getText().toString().length()<12){
						Message msg = handler1.obtainMessage();
						
						try {
							Thread.sleep(100);
							if(tv_sex3.getText().toString().length()==0){
								msg.what=3;
								msg.obj="快";
							}
							if(tv_sex3.getText().toString().length()==1){
								msg.what=3;
								msg.obj="快速";
							}
							if(tv_sex3.getText().toString().length()==2){
								msg.what=3;
								msg.obj="快速增";
							}
							if(tv_sex3.getText().toString().length()==3){
								msg.what=3;
								msg.obj="快速增加";
							}
							if(tv_sex3.getText().toString().length()==4){
								msg.what=3;
								msg.obj="快速增加你";
							}
							if(tv_sex3.getText().toString().length()==5){
								msg.what=3;
								msg.obj="快速增加你的";
							}
							if(tv_sex3.getText().toString().length()==6){
								msg.what=3;
								msg.obj="快速增加你的魅";
							}
							if(tv_sex3.getText().toString().length()==7){
								msg.what=3;
								msg.obj="快速增加你的魅力";
							}
							if(tv_sex3.getText().toString().length()==8){
								msg.what=3;
								msg.obj="快速增加你的魅力值";
							}
							if(tv_sex3.getText().toString().length()==9){
								msg.what=3;
								msg.obj="快速增加你的魅力值的";
							}
							if(tv_sex3.getText().toString().length()==10){
								msg.what=3;
								msg.obj="快速增加你的魅力值的同";
							}
							if(tv_sex3.getText().toString().length()==11){
								msg.what=3;
								msg.obj="快速增加你的魅力值的同时";
							}
							handler1.sendMessage(msg);
						   }
						catch (Exception e) {

						}
					}
					while(tv_sex4.getText().toString().length()<10){
						Message msg = handler1.obtainMessage();
						try {
							Thread.sleep(100);
							if(tv_sex4.getText().toString().length()==0){
								msg.what=4;
								msg.obj="还";
							}
							if(tv_sex4.getText().toString().length()==1){
								msg.what=4;
								msg.obj="还能";
							}
							if(tv_sex4.getText().toString().length()==2){
								msg.what=4;
								msg.obj="还能获";
							}
							if(tv_sex4.getText().toString().length()==3){
								msg.what=4;
								msg.obj="还能获得";
							}
							if(tv_sex4.getText().toString().length()==4){
								msg.what=4;
								msg.obj="还能获得积";
							}
							if(tv_sex4.getText().toString().length()==5){
								msg.what=4;
								msg.obj=" 还能获得积分";
							}
							if(tv_sex4.getText().toString().length()==6){
								msg.what=4;
								msg.obj=" 还能获得积分提";
							}
							if(tv_sex4.getText().toString().length()==7){
								msg.what=4;
								msg.obj=" 还能获得积分提升";
							}
							if(tv_sex4.getText().toString().length()==8){
								msg.what=4;
								msg.obj="还能获得积分提升等";
							}
							if(tv_sex4.getText().toString().length()==9){
								msg.what=4;
								msg.obj="还能获得积分提升等级";
							}
							if(tv_sex4.getText().toString().length()==10){
								msg.what=4;
								msg.obj="还能获得积分提升等级喔";
							}
							handler1.sendMessage(msg);
						   }
						catch (Exception e) {

						}
					}
				}
			}).start();
		}
	}
	/**
	 * The field is created when the activity instance is constructed on the main thread, before
	 * onCreate runs. The no-argument constructor therefore binds it to the main Looper, so every
	 * setText below runs on the UI thread as Android requires for views.
	 */
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what selects the line: 1 to 4 map to tv_sex1 to tv_sex4 and 5 to tv_sex5. Any other
			// value, including the default 0, changes nothing.
			if (msg.what == 1) {
				try {
					tv_sex1.setText((String) msg.obj);
				} catch (Exception e) {
				}
			}
			if (msg.what == 2) {
				tv_sex2.setText((String) msg.obj);
			}
			if (msg.what == 3) {
				tv_sex3.setText((String) msg.obj);
			}
			if (msg.what == 4) {
				tv_sex4.setText((String) msg.obj);
			}
			if (msg.what == 5) {
				tv_sex5.setText((String) msg.obj);
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only requests a garbage collection after teardown; the runtime decides whether one
		// actually happens.
		System. gc();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so it does not close the screen. Every other key
		// gets the default Activity handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
