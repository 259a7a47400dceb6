/*
 * Collects a date's details (category, payment style, time, area, detail place, a short text, an
 * optional voice note and an amount) and posts them as JSON to the server's releaseDate endpoint.
 * The picker popups write into text views and into the fields addr1 to addr3, leibieStr and
 * dateType, which publishDate later reads. Holding btn_publish starts an MP3 recording and a
 * one-second Timer whose ticks reach the main thread through handler. Releasing the button, or
 * reaching 30 seconds, stops the recorder and the dialog that popToast opened. The status string
 * in the server's reply decides between opening DateMyActivity, a recharge prompt and a failure
 * toast.
 */
package com.ixrotra.date.activity.date;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.bigkoo.pickerview.TimePopupWindow;
import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.ChooseAreaPopupWindow;
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Implements OnClickListener so that one onClick switch, keyed by view id, serves the pickers, the
 * confirm button and the playback icon.
 */
public class DatePublishActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    private TextView nTextViewTitle;

    private View view;
    private ImageView btn_publish;
    private ImageView yuyin_iv;
    TextView yuyin_tv;
    private Button btn_confirm;
    /**
     * Becomes true once a recording of at least one second has finished, and false again after a
     * too-short one. Playback and the voice upload in publishDate both depend on it.
     */
    boolean luyinState = false;
    private boolean luyinStateAnother = true;
    private long mStartTime;
    private long mEndTime;
    /**
     * Must name the same file as the one given to mp3Recorder below, because playback and
     * GetYuyinStr read this path while the recorder writes that file. Each new recording reuses
     * the one file.
     */
    String fileTemp = Environment.getExternalStorageDirectory() + "/Images/" + "voice.mp3";

    private MediaPlayer mPlayer = null;

    MP3Recorder mp3Recorder = new MP3Recorder(new File(Environment.getExternalStorageDirectory()
            + "/Images/", "voice.mp3"));
    CustomProgressDialog progressDialog = null;
    /**
     * Stays 0 until a category is picked, then holds 1 to 5 in list order. It is the key for
     * BaseApplication.leibieHashMap and is sent as appointtypeid.
     */
    int dateType = 0;
    private TimePopupWindow timePopupWindow;
    TextView date_tv_time;
    TextView date_tv_place;
    TextView date_tv_leibie;
    EditText person_tv_money;
    TextView person_tv_money_a;

    private TextView chengyi_lijin;
    private AlertDialog.Builder builder;
    AlertDialog alertDialog;
    private ImageView ivAnim;
    AnimationDrawable animationDrawable;
    private EditText person_tv_detailplace;
    TextView date_tv_style;

    private OptionsPopupWindow stylePopWindow;

    EditText person_tv_content;
    private ChooseAreaPopupWindow areaPopupWindow;

    private OptionsPopupWindow leibiePopWindow;

    ArrayList<String> leibielist;

    ArrayList<String> stylelsit;

    private String sex;
    /**
     * These stay empty until the area picker reports a choice, and publishDate leaves out addr1
     * and addr2 while they are empty.
     */
    String addr1 = "";
    String addr2 = "";
    String addr3 = "";
    /**
     * An empty value means no category has been chosen yet, and the confirm handler refuses to
     * publish in that case.
     */
    String leibieStr = "";

    /**
     * Sizes the buffer by available() and fills it with one read, then encodes the whole file with
     * Base64.DEFAULT, which wraps the output into lines. The result travels inside the JSON body
     * as voiceFile.
     */
    public static String GetYuyinStr(String fileTemp) {
        InputStream inputStream;
        String FileStr = null;
        byte[] buffer = null;
        int lenght = 0;
        try {
            inputStream = new FileInputStream(fileTemp);
            lenght = inputStream.available();
            buffer = new byte[lenght];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileStr = Base64.encodeToString(buffer, Base64.DEFAULT);
        return FileStr;
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        nTextViewTitle = (TextView) findViewById(R.id.tv_title);
        nTextViewTitle.setText("发布约会");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        // Shows the navigation icon; the listener set in initListeners makes a tap on it close the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        date_tv_time.setOnClickListener(this);
        date_tv_place.setOnClickListener(this);
        date_tv_style.setOnClickListener(this);

        date_tv_leibie.setOnClickListener(this);
        // ACTION_DOWN starts recording only if more than 1000 ms have passed since the last stop.
        // For example, a stop at t=10000 followed by a press at t=10600 gives 600, so nothing
        // starts.
        btn_publish.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //按下
                        recordTime = System.currentTimeMillis();
                        if (recordTime - restartTime > 1000) {
                            timerState = false;
                            startRecord();
                        }
                        break;
                    case MotionEvent.ACTION_UP: //松开
                        // timerState is true when handler has already stopped the recording at the
                        // 30-second limit, so in that case the release does nothing more.
                        if (!timerState) {
                            // second counts whole Timer ticks, so a press shorter than one second
                            // still reads 0 here. The recording is then marked unusable.
                            if (second < 1) {
                                Toast.makeText(DatePublishActivity.this, "录音时间过短，请重新录音", Toast.LENGTH_SHORT).show();
                                luyinState = false;
                                second = 0;
                                timer.cancel();
                                restartTime = System.currentTimeMillis();
                            } else if (second >= 5) {
                                Toast.makeText(DatePublishActivity.this, "录音完成", Toast.LENGTH_SHORT).show();
                                luyinState = true;
                                yuyin_tv.setText(second + "″");
                                second = 0;
                                timer.cancel();
                                restartTime = System.currentTimeMillis();
                            } else {
                                Toast.makeText(DatePublishActivity.this, "录音完成", Toast.LENGTH_SHORT).show();
                                luyinState = true;
                                yuyin_tv.setText(second + "″");
                                second = 0;
                                timer.cancel();
                                restartTime = System.currentTimeMillis();
                            }
                            // Runs after every branch above, so the recorder, the animation and
                            // the dialog from popToast all stop whatever the length was.
                            mp3Recorder.stop();
                            animationDrawable.stop();
                            alertDialog.dismiss();
                        }
                        break;
                }
                // Returning false does not consume the touch, so the view's other handling still
                // receives it.
                return false;
            }
        });
        yuyin_iv.setOnClickListener(this);

        btn_confirm.setOnClickListener(this);

        person_tv_content.addTextChangedListener(textWatcher);
    }

    /**
     * Caps the content at 30 characters. Calling setText re-enters this watcher with exactly 30
     * characters, which passes the check, so the truncation does not repeat.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 30) {
                Toast.makeText(DatePublishActivity.this, "您输入的长度超过30", Toast.LENGTH_SHORT).show();
                //截取新字符串
                String newStr = s.subSequence(0, 30).toString();
                person_tv_content.setText(newStr);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_date_publish);
        BaseApplication.addActivity(this);
        progressDialog = CustomProgressDialog.createDialog(DatePublishActivity.this);
        date_tv_place = (TextView) findViewById(R.id.date_tv_place);
        date_tv_time = (TextView) findViewById(R.id.date_tv_time);
        // Prefills the time with the current moment at minute precision; publishDate appends
        // seconds before sending.
        date_tv_time.setText(getTime(new Date()));
        date_tv_style = (TextView) findViewById(R.id.date_tv_style);
        btn_publish = (ImageView) findViewById(R.id.btn_publish);
        yuyin_iv = (ImageView) findViewById(R.id.yuyinxinhao);
        yuyin_tv = (TextView) findViewById(R.id.yuyin_tv);
        person_tv_money = (EditText) findViewById(R.id.person_tv_money);
        person_tv_money_a = (TextView) findViewById(R.id.person_tv_money_a);
        date_tv_leibie = (TextView) findViewById(R.id.date_tv_leibie);
        chengyi_lijin = (TextView) findViewById(R.id.chengyi_lijin);
        // Users whose sex is 1 get an editable amount with a minimum hint. Everyone else sees a
        // read-only amount that the category picker fills.
        if (UserManager.getUser().getSex() == 1) {
            person_tv_money.setVisibility(View.VISIBLE);
            person_tv_money_a.setVisibility(View.GONE);
            chengyi_lijin.setText("礼金");
        } else {
            person_tv_money.setVisibility(View.GONE);
            person_tv_money_a.setVisibility(View.VISIBLE);
            chengyi_lijin.setText("礼金");
        }
        person_tv_detailplace = (EditText) findViewById(R.id.person_tv_detailplace);
        person_tv_content = (EditText) findViewById(R.id.person_tv_content);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        super.initViews();
    }

    @Override
    protected void inits() {
        super.inits();
    }

    /**
     * Accepts only ASCII digits, at most nine of them, so parseInt cannot overflow (999999999 is
     * below the int maximum). The pattern also matches the empty string, which is why the caller
     * checks for emptiness separately.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]{0,9}");
        return pattern.matcher(str).matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The category list and popup are rebuilt on each tap; setSelectOptions(1) preselects
            // index 1.
            case R.id.date_tv_leibie:
                leibiePopWindow = new OptionsPopupWindow(this, true, "*选择类别");
                leibielist = new ArrayList<String>();
                leibielist.add("约咖啡");
                leibielist.add("约美食");
                leibielist.add("约电影");
                leibielist.add("约唱K");
                leibielist.add("约旅游");
                leibiePopWindow.setPicker(leibielist);
                leibiePopWindow.setSelectOptions(1);
                leibiePopWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // Maps the chosen label to dateType by position in the list. For example,
                        // picking index 2 gives the third label and dateType 3.
                        leibieStr = leibielist.get(options1);
                        if (leibieStr.equals("约咖啡")) {
                            dateType = 1;
                        }
                        if (leibieStr.equals("约美食")) {
                            dateType = 2;
                        }
                        if (leibieStr.equals("约电影")) {
                            dateType = 3;
                        }
                        if (leibieStr.equals("约唱K")) {
                            dateType = 4;
                        }
                        if (leibieStr.equals("约旅游")) {
                            dateType = 5;
                        }
                        // Looks up the chosen category's record: publishgirl fills the fixed
                        // amount, and publishboy is shown as the minimum in the editable field's
                        // hint. A dateType missing from the map would make get return null here.
                        person_tv_money_a.setText(BaseApplication.leibieHashMap.get(dateType).getPublishgirl() + "");
                        person_tv_money.setHint("本次约会暂交礼金≥" + BaseApplication.leibieHashMap.get(dateType).getPublishboy());
                        date_tv_leibie.setText(leibielist.get(options1));
                    }

                });
                leibiePopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;

            // The chosen label itself, not an index, is what publishDate later sends as consume.
            case R.id.date_tv_style:
                stylePopWindow = new OptionsPopupWindow(this, true, "*选择方式");
                stylelsit = new ArrayList<String>();
                stylelsit.add("AA制");
                stylelsit.add("男士买单");
                stylelsit.add("女士买单");
                stylePopWindow.setPicker(stylelsit);
                stylePopWindow.setSelectOptions(1);
                stylePopWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        date_tv_style.setText(stylelsit.get(options1));
                    }

                });
                stylePopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;

            case R.id.date_tv_time:
                // Builds a fresh time picker on each tap, limited to years 1949 to 2045 and
                // starting at the current moment.
                timePopupWindow = new TimePopupWindow(this, TimePopupWindow.Type.ALL, true, 0x43, false, "*选择时间");
                timePopupWindow.setRange(1949, 2045);
                long time = System.currentTimeMillis();
                Date date = new Date(time);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                timePopupWindow.setTime(date, 0x43, false);
                timePopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Shows the picked date through getTime, so its seconds are dropped.
                        date_tv_time.setText(getTime(date));
                    }
                });
                timePopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.date_tv_place:

                // Stores the three area parts for publishDate. The label "不限" as the zone leaves
                // the zone out of the displayed text.
                areaPopupWindow = new ChooseAreaPopupWindow(this
                        , "*选择区域");
                areaPopupWindow.setOnoptionsSelectListener(new ChooseAreaPopupWindow.onAreaSelectListener() {
                    @Override
                    public void setArea(String province, String city, String zone) {
                        addr1 = province;
                        addr2 = city;
                        addr3 = zone;
                        if (!addr3.equals("不限")) {
                            date_tv_place.setText(province + "  " + city + "  " + zone);
                        } else {
                            date_tv_place.setText(province + "  " + city);
                        }
                    }

                    @Override
                    public void setCancle() {

                    }
                });
                areaPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;

            // Publishing needs a chosen category. Users whose sex is 1 must also type a valid
            // amount; other users send the amount text the category filled.
            case R.id.btn_confirm:
                if (leibieStr.equals("")) {
                    Toast.makeText(this, "请选择消费类别", Toast.LENGTH_SHORT).show();
                } else {
                    if (UserManager.getUser().getSex() == 1) {
                        String string = person_tv_money.getText().toString();
                        if (isNumeric(string) && !string.equals("")) {
                            // Compares the typed amount with the category's publishboy minimum.
                            // With a minimum of 50, typing 40 shows the error toast, while typing
                            // 60 publishes.
                            if (Integer.parseInt(string) >= BaseApplication.leibieHashMap.get(dateType).getPublishboy()) {
                                publishDate();
                            } else {
                                Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        publishDate();
                    }
                }

                break;
            // Each tap creates a new MediaPlayer and prepares it synchronously from fileTemp. An
            // IOException is caught and ignored, so playback simply does not happen.
            case R.id.yuyinxinhao:
                if (luyinState) {
                    Toast.makeText(DatePublishActivity.this, "播放录音", Toast.LENGTH_SHORT).show();
                    mPlayer = new MediaPlayer();
                    try {
                        mPlayer.setDataSource(fileTemp);
                        mPlayer.prepare();
                        mPlayer.start();
                    } catch (IOException e) {
                    }
                } else {
                    Toast.makeText(DatePublishActivity.this, "没有录音", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }

    }


    //录音
    int second = 0;
    /**
     * Time of the last stop; ACTION_DOWN compares against it to ignore presses within one second.
     */
    long restartTime = 0;
    long recordTime = 0;
    /**
     * Set by handler when the 30-second limit ends a recording, so the following release skips its
     * own stop logic; cleared at the next accepted press.
     */
    boolean timerState = false;
    /**
     * Replaced by a new Timer on each startRecord call and cancelled on every stop path.
     */
    Timer timer;

    /**
     * Shows the recording dialog and starts the frame animation taken from the iv_frame
     * background, which must be an AnimationDrawable for the cast to succeed. The size is based on
     * window width for both sides; for a width of 1080 that gives 864 by 648.
     */
    public void popToast() {
        LayoutInflater inflater = LayoutInflater.from(DatePublishActivity.this);
        View toastView = inflater.inflate(R.layout.fragment_dialog, null);
        ImageView frameView = (ImageView) toastView.findViewById(R.id.iv_frame);
        builder = new AlertDialog.Builder(DatePublishActivity.this);
        alertDialog = builder.create();
        alertDialog.setView(toastView, 0, 0, 0, 0);
        alertDialog.show();
        // The window attributes are changed only after show(), and alertDialog and
        // animationDrawable are kept in fields so the stop paths can end them.
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        attributes.width = UiUtils.getWindowWidth(DatePublishActivity.this) * 80 / 100;
        attributes.height = UiUtils.getWindowWidth(DatePublishActivity.this) * 60 / 100;
        alertDialog.getWindow().setAttributes(attributes);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        ivAnim = (ImageView) toastView.findViewById(R.id.iv_frame);
        animationDrawable = (AnimationDrawable) ivAnim.getBackground();
        animationDrawable.start();
        // On dismissal the activity window's alpha is set back to fully opaque.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getWindow().setAttributes(attributes);
            }
        });
    }

    /**
     * Creates a new formatter per call and produces minute precision, such as 2020-01-31 18:05.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Builds the request from the current form state, adding optional fields only when they are
     * non-empty. publishDate is reached only after the confirm checks.
     */
    public void publishDate() {
        HashMap<String, Object> paramsss = new HashMap<String, Object>();
        paramsss.put("memberid", UserManager.getUser().getId());
        paramsss.put("appointtypeid", dateType);

        if (!date_tv_style.getText().toString().equals("")) {
            paramsss.put("consume", date_tv_style.getText().toString());
        }
        if (!date_tv_time.getText().toString().equals("")) {
            // The displayed time has no seconds, so ":00" is appended to produce a yyyy-MM-dd
            // HH:mm:ss value.
            paramsss.put("meettime", date_tv_time.getText().toString() + ":00");
        }
        if (!addr1.equals("")) {
            paramsss.put("addr1", addr1);
        }
        if (!addr2.equals("")) {
            paramsss.put("addr2", addr2);
        }
        // addr3 is always present in the request; it is an empty string when no zone was chosen or
        // the zone is "不限".
        if (!addr3.equals("") && !addr3.equals("不限")) {
            paramsss.put("addr3", addr3);
        } else {
            paramsss.put("addr3", "");
        }
        if (!person_tv_detailplace.getText().toString().equals("")) {
            paramsss.put("addrdetail", person_tv_detailplace.getText().toString());
        }
        if (!person_tv_content.getText().toString().equals("")) {
            paramsss.put("content", person_tv_content.getText().toString());
        }
        // The voice name comes from the current milliseconds, and the recording is attached as the
        // Base64 text from GetYuyinStr.
        if (luyinState) {
            paramsss.put("voice", System.currentTimeMillis() + ".mp3");
            paramsss.put("voiceFile", GetYuyinStr(fileTemp));
        }
        // The editable amount wins when it is non-empty; otherwise the read-only amount is used,
        // which the category picker has already filled because confirm requires a category.
        if (!person_tv_money.getText().toString().equals("")) {
            paramsss.put("useluckval", Float.parseFloat(person_tv_money.getText().toString()));
        } else {
            paramsss.put("useluckval", Float.parseFloat(person_tv_money_a.getText().toString()));
        }
        Log.i("wb", new Gson().toJson(paramsss));
        // The callback's onBefore and onAfter wrap the request with the progress dialog. onError
        // does nothing, so a failed request leaves the form unchanged without a message.
        new OkHttpRequest.Builder().url(Urlclass.URL + "appointmentController/releaseDate.do" + Urlclass.getLASTURL()).content(new Gson().toJson(paramsss)).post(new ResultCallback<String>() {

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i("wb", "成功" + response);
                // The MobclickAgent event is sent before the status is checked, so it is recorded
                // for every reply that arrives. The event value is the amount parsed as an integer
                // from the same field publishDate used.
                HashMap<String, String> eventAttributes = new HashMap<>();
                eventAttributes.put("type", "约一约");
                eventAttributes.put("consume", date_tv_style.getText().toString());
                if (!person_tv_money.getText().toString().equals("")) {
                    eventAttributes.put("useluckval", Float.parseFloat(person_tv_money.getText().toString()) + "");
                } else {
                    eventAttributes.put("useluckval", Float.parseFloat(person_tv_money_a.getText().toString()) + "");
                }
                if (!person_tv_money.getText().toString().equals("")) {
                    MobclickAgent.onEventValue(DatePublishActivity.this, "date", eventAttributes, Integer.parseInt(person_tv_money.getText().toString()));
                } else {
                    MobclickAgent.onEventValue(DatePublishActivity.this, "date", eventAttributes, Integer.parseInt(person_tv_money_a.getText().toString()));
                }

                try {
                    // The reply's status string selects the outcome. "true" opens DateMyActivity
                    // and closes this screen, the balance message shows a recharge dialog, and
                    // "false" shows a failure toast.
                    String status = new JSONObject(response).getString("status");
                    if (status.equals("true")) {
                        Intent intent = new Intent(DatePublishActivity.this,
                                DateMyActivity.class);
                        // DateMyActivity is opened with the extra type set to "1".
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        finish();
                    } else if (status.equals("幸运值不够")) {
                        // The dialog's window width is set to 96% of the window width and its
                        // height to wrap content before the view is attached and shown.
                        final AlertDialog erro_dialog = new AlertDialog.Builder(DatePublishActivity.this).create();
                        WindowManager.LayoutParams layoutParams = erro_dialog.getWindow().getAttributes();
                        layoutParams.width = UiUtils.getWindowWidth(DatePublishActivity.this) * 96 / 100;
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        erro_dialog.getWindow().setAttributes(layoutParams);
                        erro_dialog.getWindow().setGravity(Gravity.CENTER);
                        View toastView = LayoutInflater.from(DatePublishActivity.this).inflate(R.layout.dialog_replayletter, null);
                        TextView tvTitle = (TextView) toastView.findViewById(R.id.title);
                        TextView cancle_dialog = (TextView) toastView.findViewById(R.id.cancel);
                        TextView confirm_dialog = (TextView) toastView.findViewById(R.id.confirm);
                        tvTitle.setText("您的余额不够，请充值后再发布约会！");
                        erro_dialog.setView(toastView, 0, 0, 0, 0);
                        erro_dialog.show();
                        confirm_dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirming stores fragmentIndex "24" in SPUtil and then closes
                                // this activity together with the dialog.
                                SPUtil.getInstance(DatePublishActivity.this).put("fragmentIndex", "24");
                                finish();
                                erro_dialog.dismiss();
                            }
                        });
                        cancle_dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                erro_dialog.dismiss();

                            }
                        });
                    } else if (status.equals("false")) {
                        Toast.makeText(DatePublishActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                progressDialog.setMessage("正在上传...");
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * When second is 0, opens the dialog and starts the recorder; a failure to start is only
     * printed. Each call then schedules a new Timer whose first tick comes after 1000 ms and then
     * every 1000 ms.
     */
    public void startRecord() {
        if (second == 0) {
            popToast();
            try {
                mp3Recorder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // This runs on the Timer's thread, so it only counts and hands off to handler. All
                // UI work happens in handleMessage on the thread that created handler.
                second++;
                handler.sendEmptyMessage(1);
            }
        };
        timer = new Timer();
        timer.schedule(task, 1000, 1000);
    }

    /**
     * Created as a field with the no-argument constructor, so it is bound to the thread that
     * builds the activity, which is the main thread for activities.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // At 30 ticks the recording is stopped and kept as usable. timerState is set so that
            // the later release does not run its own stop branch again.
            if (second >= 30) {
                Toast.makeText(DatePublishActivity.this, "录音时间超过限制", Toast.LENGTH_SHORT).show();
                luyinState = true;
                yuyin_tv.setText(second + "″");
                timerState = true;
                mp3Recorder.stop();
                animationDrawable.stop();
                alertDialog.dismiss();
                second = 0;
                restartTime = System.currentTimeMillis();
                timer.cancel();
            }
        }

        ;
    };

}
