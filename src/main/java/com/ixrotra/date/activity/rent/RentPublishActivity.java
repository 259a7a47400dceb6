/*
 * Runs the screen for publishing a rental listing. On creation it asks the server whether this
 * member may publish. The user then picks an area, an end time and service items, and types an
 * amount and a description; holding a button records an optional MP3 voice clip. The confirm
 * button validates the fields and posts them as JSON. The area picker fills tempStr1 to tempStr3,
 * and luyinState records whether a usable clip exists. The fields second, timer, timerState and
 * restartTime are shared by the touch handler, the timer thread and the handler, which together
 * start and stop each recording.
 */
package com.ixrotra.date.activity.rent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.bigkoo.pickerview.TimePopupWindow;
import com.bigkoo.pickerview.TimePopupWindow.Type;
import com.bigkoo.pickerview.lib.DensityUtil;
import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.adapter.RentPublishAdapter;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.ChooseAreaPopupWindow;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * A single onClick switch keyed by view id handles taps on the place, time, style, confirm and
 * voice views; the back arrow and the record button use their own listeners.
 */
public class RentPublishActivity extends BaseActivity implements View.OnClickListener{
	private Toolbar mToolbar;
    private TextView nTextViewTitle;
    TextView date_tv_place,date_tv_time,date_tv_style ,number;
    EditText person_tv_zwjs;
    View view;
	private LinearLayout linear_gray;
	private OptionsPopupWindow stylePopWindow;
    private String sex;
	private ImageView btn_publish,yuyin_iv;
	private AlertDialog.Builder builder;
	AlertDialog alertDialog;
	private ChooseAreaPopupWindow areaPopupWindow;
	private TimePopupWindow timePopupWindow;
	private ArrayList<String> stylelsit;
	Button btn_confirm;
	TextView yuyin_tv;
	/**
	 * Becomes true only after a clip of at least one second is kept; it gates both playback and
	 * adding the voice fields to the publish request.
	 */
	boolean luyinState  = false;
	private boolean luyinStateAnother = true;
	/**
	 * Points at the same file the recorder below writes, so playback and upload read the last
	 * recording.
	 */
	String fileTemp = Environment.getExternalStorageDirectory() + "/Images/voice.mp3";
	private MediaPlayer mPlayer = null;
	private ImageView ivAnim;
	AnimationDrawable animationDrawable;
	MP3Recorder mp3Recorder = new MP3Recorder(new File(Environment.getExternalStorageDirectory() + "/Images/", "voice.mp3"));
	private TextView person_tv_zujin;
	/**
	 * Reads the whole file into a buffer sized by available() and returns it Base64 encoded with
	 * DEFAULT flags, which adds line breaks to the text.
	 */
	public static String GetYuyinStr(String fileTemp) {
		InputStream	inStream = null;
        byte[] data =null;
        try
        {
             inStream = new FileInputStream(fileTemp);
             data = new byte[inStream.available()];
             inStream.read(data);
             inStream.close();
        }catch (IOException e){
             e.printStackTrace();
        }
		return Base64.encodeToString(data, Base64.DEFAULT);
	}

	/**
	 * 地址
	 */
	String tempStr1 = "";
	/**
	 * Together with tempStr1 and tempStr3, holds the three options from the area picker; each
	 * stays empty until an area is chosen.
	 */
	String tempStr2 = "";
	String tempStr3 = "";
	/**
	 * 时间
	 */
	Timer timer ;
	/**
	 * Whole seconds of the current recording; the timer thread increments it and the handler reads
	 * it on the UI thread.
	 */
	int second = 0;
	/**
	 * Time the last recording ended. A touch down within 1000 ms of it starts nothing; for
	 * example, a recording that ended at 10,000 ms and a press at 10,600 ms give 600, which is not
	 * above 1000.
	 */
	long restartTime = 0  ;
	long recordTime = 0;
	/**
	 * Set by the handler when it auto-stops at 30 seconds, so the following ACTION_UP does not
	 * stop the recording a second time; an accepted touch down clears it.
	 */
	boolean timerState = false;
	
	/**
	 * Posts the member id. Any status other than 1 shows a dialog that cannot be closed by
	 * touching outside, and both of its buttons close this screen. Network errors and unparsable
	 * replies are ignored, which leaves the form usable.
	 */
	private void getStatus() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("memberid", UserManager.getUser().getId());
		OkHttpRequest.Builder bulider = new OkHttpRequest.Builder();
		bulider.url(Urlclass.URL + "rentController/getRentStatus.do" + Urlclass.getLASTURL());
		bulider.content(new Gson().toJson(map));
		bulider.post(new ResultCallback<String>() {
			@Override
			public void onAfter() {
			}

			@Override
			public void onBefore(Request arg0) {
			}

			@Override
			public void onError(Request arg0, Exception arg1) {
				
			}

			@Override
			public void onResponse(String arg0) {
				try {
					JSONObject jObj = new JSONObject(arg0);
					int status = jObj.getInt("status");
					if (status != 1) {
						final AlertDialog dialog1 = new AlertDialog.Builder(RentPublishActivity.this).create();
						dialog1.setCanceledOnTouchOutside(false);
						LayoutParams params = dialog1.getWindow().getAttributes();
						// Uses 86% of the window width with integer math; for example, 1080 px ×
						// 86 / 100 gives 928 px.
						params.width = (DensityUtil.getWindowWidth(RentPublishActivity.this)*86/100);
						params.height = LayoutParams.WRAP_CONTENT;
						dialog1.getWindow().setAttributes(params);
						dialog1.getWindow().setGravity(Gravity.CENTER);
						// View.inflate is static, so the field only serves as a qualifier here.
						View v = view.inflate(RentPublishActivity.this, R.layout.dialog_rent, null);
						
						TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
						TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
						TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);
						
						dialog1.setView(v, 0, 0, 0, 0);
						dialog1.show();
						
						tv_cancel.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog1.dismiss();
								finish();
							}
						});
						
						tv_confirm.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog1.dismiss();
								finish();
								// finish() only schedules the close, so this preference write
								// still runs.
								SPUtil.getInstance(RentPublishActivity.this).put("fragmentIndex", "10");
							}
						});
					}
					
				}catch(Exception e) {
					
				}
			}
			
		});
	}
	
	/**
	 * Uses the same minute-precision pattern that isPast parses and that date_tv_time shows.
	 */
	public static String getTime(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		return dateFormat.format(date);
	}

	/**
	 * Returns true only when the current time is strictly after beginTime.
	 */
	public static boolean isPast(String beginTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date now = null;
		Date beginDate = null;
		try {
			now = new Date();
			// Formatting and reparsing drops seconds, so a time in the current minute counts as
			// not past; at 14:30:45 the value compares as 14:30.
			now = sdf.parse(sdf.format(now));
			beginDate = sdf.parse(beginTime);
		} catch (Exception e) {
		}
		if (now.after(beginDate)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Must run only after isContentLegal, which guarantees the amount parses as a number. Status 1
	 * closes this screen and opens MyRentPublishActivity, status 0 shows a failure toast, and any
	 * other status shows the daily-limit toast.
	 */
	private void publishRent(){
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("memberid", UserManager.getUser().getId());
		map.put("name", date_tv_style.getText().toString());
		
		map.put("rentMoeny", Double.parseDouble(person_tv_zujin.getText().toString()));
		// addr1 and addr2 are left out when no area was chosen, while addr3 is always sent, as an
		// empty string if it is unset or the "不限" option.
		if(!tempStr1.equals("")){
			map.put("addr1", tempStr1);
		}
		if(!tempStr2.equals("")){
			map.put("addr2", tempStr2);
		}
		if(!tempStr3.equals("") && !tempStr3.equals("不限")){
			map.put("addr3", tempStr3);
		}else{
			map.put("addr3","");
		}
		map.put("skills", person_tv_zwjs.getText().toString());
		map.put("endtime", date_tv_time.getText().toString());
		// The start time is the current minute; the end time is the text of the time field.
		map.put("starttime", getTime(new Date()));
		if(luyinState){
			// The server file name comes from the current milliseconds; the clip's content travels
			// as Base64 in voiceFile.
			long voiceFileName = System.currentTimeMillis();
			map.put("voice",  voiceFileName+".mp3");
			map.put("voiceFile", GetYuyinStr(fileTemp));
		}
		OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
		builder.url(Urlclass.URL + "rentController/addRent.do" + Urlclass.getLASTURL());
		builder.content(new Gson().toJson(map));
		builder.post(new ResultCallback<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jObj = new JSONObject(response);
					if (jObj.getInt("status") == 1) {
						RentPublishActivity.this.finish();
						Intent intent = new Intent(RentPublishActivity.this, MyRentPublishActivity.class);
						RentPublishActivity.this.startActivity(intent);
					}else if (jObj.getInt("status") == 0) {
						Toast.makeText(RentPublishActivity.this,"发布失败",Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(RentPublishActivity.this,"发布次数超过每天三次限制！",Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
			}
			@Override
			public void onAfter() {
			}
			@Override
			public void onBefore(Request request) {
			}
			@Override
			public void onError(Request arg0, Exception arg1) {
			}
		});
	}
	 @Override
	    protected void initListeners() {
	        super.initListeners();
	        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	            	finish();
	            }
	        });
	        date_tv_time.setOnClickListener(this);
	        date_tv_place.setOnClickListener(this);
	        date_tv_style.setOnClickListener(this);
	        //录音设置
	        btn_publish.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Always returns false.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						recordTime = System.currentTimeMillis();
						// Debounces presses that come too soon after the last recording ended;
						// only an accepted press clears timerState and calls startRecord.
						if (recordTime-restartTime>1000) {
							timerState  =false;
							startRecord();
						}
						
						break;
					case MotionEvent.ACTION_UP:
						// Skipped when the handler already stopped the recording at 30 seconds.
						if (!timerState) {
							// A second of 0 means release came before the first timer tick at 1000
							// ms, so the clip is discarded.
							if (second<1) {
								Toast.makeText(RentPublishActivity.this,"录音时间过短，请重新录音",Toast.LENGTH_SHORT).show();
								luyinState = false;
								second = 0;
								timer.cancel();
								restartTime = System.currentTimeMillis();
							} else if(second>=5){
								Toast.makeText(RentPublishActivity.this,"录音完成",Toast.LENGTH_SHORT).show();
								luyinState = true;
								yuyin_tv.setText(second+"″");
								second = 0;
								timer.cancel();
								restartTime = System.currentTimeMillis();
							}else{
								Toast.makeText(RentPublishActivity.this,"录音完成",Toast.LENGTH_SHORT).show();
								luyinState = true;
								yuyin_tv.setText(second+"″");
								second = 0;
								timer.cancel();
								restartTime = System.currentTimeMillis();
							}
							// Stops the recorder and the animation and closes the dialog that
							// popToast opened in startRecord.
							mp3Recorder.stop();
							animationDrawable.stop();
							alertDialog.dismiss();
						}
						break;

					default:
						break;
					}
						
					return false;
				}
			});
	        yuyin_iv.setOnClickListener(this);
	        btn_confirm.setOnClickListener(this);
	        person_tv_zwjs.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					// Shows the confirm button once the text differs from the user's name.
					if(!s.subSequence(0, s.length()).toString().equals(UserManager.getUser().getName())){
						btn_confirm.setVisibility(View.VISIBLE);
					}
					// Empty text resets the counter to 0/120 and skips trimming.
					if (TextUtils.isEmpty(s.toString())) {
						number.setText("0/"+maxLen);
						return;
					}
					String limitSubstring = getLimitSubstring(s.toString());
					if (TextUtils.isEmpty(limitSubstring)) {
						return;
					}
					// setText fires this watcher again, but the shortened text already fits, so it
					// does not loop.
					if (!limitSubstring.equals(s.toString())) {
						person_tv_zwjs.setText(limitSubstring);
					}
				}
			});
	    }
	 /**
	  * Counts each UTF-16 unit as 2 when its UTF-8 form is 3 bytes and as 1 otherwise, updating
	  * the counter as it goes. At the first unit that pushes the count past maxLen, it cuts the
	  * text before that unit. For example, 60 such characters make 120 and fit, but a 61st makes
	  * 122, so 60 are kept.
	  */
	 final String getLimitSubstring(String s) {
	        int count = 0;
	        int len = s.length();
	        for (int i = 0; i < len; i++) {
	            String char_i = s.substring(i, i + 1);
	            try {
	                int length_i = char_i.getBytes("utf-8").length;
	                count = (length_i == 3) ? count + 2 : count + 1;
	                number.setText(count+"/"+maxLen);
	            } catch (UnsupportedEncodingException e) {
	                e.printStackTrace();
	            }
	            if (count > maxLen) {
	                Toast.makeText(this, "字数超过限制", Toast.LENGTH_LONG).show();
	                s = s.substring(0, i);
	                break;
	            }
	        }
	        return s;
	    }
	    /**
	     * Limit in counted units, so 120 one-byte characters or 60 three-byte ones.
	     */
	    private int maxLen = 120;
	    /**
	     * 时间判断
	     */
	    Handler handler = new Handler() {
	    	public void handleMessage(android.os.Message msg) {
	    		super.handleMessage(msg);
	    		// At 30 seconds it stops the recording itself, keeps the clip and sets timerState
	    		// so the later finger release skips its own stop.
	    		if (second>=30) {
	    			Toast.makeText(RentPublishActivity.this,"录音时间超过限制",Toast.LENGTH_SHORT).show();
					luyinState = true;
					yuyin_tv.setText(second+"″");
					timerState  = true;
	    			mp3Recorder.stop();
					animationDrawable.stop();
					alertDialog.dismiss();
	    			second = 0;
	    			restartTime = System.currentTimeMillis();
	    			timer.cancel();
				}
	    	};
	    };
	@Override
	protected void initToolbars() {
		super.initToolbars();
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitleTextColor(Color.WHITE);
		mToolbar.setTitle("");
		nTextViewTitle = (TextView) findViewById(R.id.tv_title);
		nTextViewTitle.setText("发布出租信息");
		mToolbar.setNavigationIcon(R.mipmap.fanhui);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); // 决定Home Button是否可以点击
	}

	/**
	 * getStatus is sent before the views are bound; its reply arrives later through the callback.
	 */
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_rent_publish);
		getStatus();
		linear_gray = (LinearLayout) findViewById(R.id.linear_gray);
		date_tv_place = (TextView) findViewById(R.id.date_tv_place);
		date_tv_time = (TextView) findViewById(R.id.date_tv_time);
		person_tv_zujin = (TextView) findViewById(R.id.person_tv_zujin);
		//开始设置时间
		long time = System.currentTimeMillis();
		// The time field starts at the current minute; isPast treats that as not past until the
		// minute rolls over.
		date_tv_time.setText(getTime(new Date(time)));
		date_tv_style = (TextView) findViewById(R.id.date_tv_style);
		btn_publish = (ImageView) findViewById(R.id.btn_publish);
		yuyin_iv = (ImageView) findViewById(R.id.yuyinxinhao);
		yuyin_tv = (TextView) findViewById(R.id.yuyin_tv);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		person_tv_zwjs = (EditText) findViewById(R.id.person_tv_zwjs);
		number = (TextView) findViewById(R.id.number);
		super.initViews();
	}

	@Override
	protected void inits() {
		super.inits();
		
	}
	
	/**
	 * Checks run in order, and the first failure shows its toast and returns false.
	 */
	public boolean isContentLegal(){
		if (isPast(date_tv_time.getText().toString())) {
			Toast.makeText(RentPublishActivity.this, "所选日期不能小于当前时间", Toast.LENGTH_SHORT).show();
			return false;
		} else if (date_tv_place.getText().toString().trim().equals("")) {
			Toast.makeText(RentPublishActivity.this, "所选地址不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (date_tv_style.getText().toString().trim().equals("")) {
			Toast.makeText(RentPublishActivity.this, "所选项目不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (!isNumeric(person_tv_zujin.getText().toString())||person_tv_zujin.getText().toString().equals("")
				||(Double.parseDouble(person_tv_zujin.getText().toString())>9999)
				||(Double.parseDouble(person_tv_zujin.getText().toString()))<9) {
			Toast.makeText(RentPublishActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	/**
	 * 正则判断是否只含数字
	 */
	public boolean isNumeric(String str){
	    // The * quantifier allows an empty string to match.
	    Pattern pattern = Pattern.compile("[0-9]*");
	    return pattern.matcher(str).matches();    
	 }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.date_tv_place:
			areaPopupWindow = new ChooseAreaPopupWindow(RentPublishActivity.this,"*选择区域");
			areaPopupWindow.setOnoptionsSelectListener(new ChooseAreaPopupWindow.onAreaSelectListener() {
				@Override
				public void setArea(String option1,String option2,String option3) {
					tempStr1 = option1;
					tempStr2 = option2;
					tempStr3 = option3;
					// For the "不限" third option the field shows only the first two parts, but
					// tempStr3 still stores it.
					if (option3.equals("不限")) {
						date_tv_place.setText(option1+"  "+option2);
					} else {
						date_tv_place.setText(option1+"  "+option2+"  "+option3);
					}
				}

				@Override
				public void setCancle() {
				}
			});
			areaPopupWindow.showAtLocation(v,Gravity.CENTER,0,0);
			break;
		case R.id.date_tv_time:
			timePopupWindow = new TimePopupWindow(RentPublishActivity.this, Type.ALL, true, 67,false, "*选择时间");
            //设置时间的范围
            timePopupWindow.setRange(1949, 2045);
            //设置初始时间
			long time = System.currentTimeMillis();
			Date date = new Date(time);
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
            // Opens the picker at the current time.
            timePopupWindow.setTime(date, 67,false);
            //设置回调
            timePopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
					date_tv_time.setText(getTime(date));
                }
            });
			//弹出时间
			timePopupWindow.showAtLocation(v,Gravity.CENTER,0,0);
			break;
		case R.id.date_tv_style:
			//选择服务项目
			final AlertDialog dialog = new AlertDialog.Builder(RentPublishActivity.this).create();
			dialog.setCanceledOnTouchOutside(false);
			LayoutParams params = dialog.getWindow().getAttributes();
			params.width = (DensityUtil.getWindowWidth(RentPublishActivity.this)*86/100);
			params.height = LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(params);
			dialog.getWindow().setGravity(Gravity.CENTER);
			View v1 = view.inflate(RentPublishActivity.this, R.layout.dialog_czxm, null);
			TextView tv_title = (TextView) v1.findViewById(R.id.tv_title);
			TextView tv_cancel = (TextView) v1.findViewById(R.id.tv_cancel);
			TextView tv_confirm = (TextView) v1.findViewById(R.id.tv_confirm);
			GridView gv_rent = (GridView) v1.findViewById(R.id.gv_rent);
			ArrayList<String> listXM  = new ArrayList<String>();
			listXM.add("逛街");listXM.add("咖啡");listXM.add("吃饭");listXM.add("电影");listXM.add("唱歌");listXM.add("散步");listXM.add("旅游摄影");
			listXM.add("学生兼职");listXM.add("商务司机");listXM.add("模特礼仪");listXM.add("公关商务");listXM.add("角色扮演");
			listXM.add("主持化妆");listXM.add("舞蹈健身");listXM.add("营销策划");listXM.add("创作设计");listXM.add("教育培训");listXM.add("金融理财");
			listXM.add("法律财务");listXM.add("营养健康");listXM.add("休闲娱乐");
			gv_rent.setAdapter(new RentPublishAdapter(RentPublishActivity.this, listXM));
			dialog.setView(v1, 0, 0, 0, 0);
			dialog.show();
			
			tv_cancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			tv_confirm.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					StringBuilder builder = new StringBuilder();
					// Joins RentPublishAdapter.selXM entries, each followed by two spaces; an
					// empty selection gives empty text, which isContentLegal rejects after
					// trimming.
					for (String string : RentPublishAdapter.selXM) {
						builder.append(string+"  ");
					}
					date_tv_style.setText(builder.toString());
				}
			});
			break;
		case R.id.btn_confirm:
			if (isContentLegal()) {
				publishRent();
			}
			break;
		case R.id.yuyinxinhao:
			if(luyinState){
				Toast.makeText(RentPublishActivity.this, "播放录音", Toast.LENGTH_SHORT).show();
				// Creates a new MediaPlayer on each tap and prepares it synchronously from the
				// recorded file; an IOException is swallowed.
				mPlayer = new MediaPlayer();
				try {
					mPlayer.setDataSource(fileTemp);//用于播放的音频文件的绝对路径
					mPlayer.prepare();
					mPlayer.start();
				} catch (IOException e1) {
					
				}
			}else{
				Toast.makeText(RentPublishActivity.this, "没有录音", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * Shows the recording dialog sized from the window width alone, 80% wide and 60% tall; for
	 * example, 1080 px gives 864 × 648 px. It plays the frame animation from iv_frame's
	 * background, which the stop paths later halt.
	 */
	public void popToast(){
		//创建view对象
		View view = LayoutInflater.from(this).inflate(R.layout.fragment_dialog, null);
		ImageView ivFrame = (ImageView) view.findViewById(R.id.iv_frame);
		builder = new AlertDialog.Builder(this);
		alertDialog = builder.create();
		alertDialog.setView(view,0,0,0,0);
		alertDialog.show();
		//设置宽高
		LayoutParams params = alertDialog.getWindow().getAttributes();
		params.width = UiUtils.getWindowWidth(this)*80/100;
		params.height = UiUtils.getWindowWidth(this)*60/100;
		alertDialog.getWindow().setAttributes(params);
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		ivAnim = (ImageView) view.findViewById(R.id.iv_frame);
		animationDrawable = (AnimationDrawable) ivAnim.getBackground();
		// 开始播放动画
		animationDrawable.start();
		// On dismiss the activity window's alpha is set back to fully opaque.
		alertDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				WindowManager.LayoutParams attributes = RentPublishActivity.this.getWindow().getAttributes();
				attributes.alpha = 1.0f;
				RentPublishActivity.this.getWindow().setAttributes(attributes);
			}
		});
	}
	/**
	 * Opens the dialog and starts the recorder only when second is 0, meaning no recording is
	 * running. It then schedules a new Timer that fires every 1000 ms after a 1000 ms delay on its
	 * own thread; each tick increments second and posts message 1 to the handler. The timer is
	 * cancelled by the finger-release path or by the handler's 30-second stop.
	 */
	public void startRecord(){
		if (second == 0) {
			popToast();
			try {
				mp3Recorder.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//开始计时
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				second++;
				handler.sendEmptyMessage(1) ;
			}
		}, 1000, 1000);
	}

}
