/*
 * Runs the main screen: a left drawer menu and one content frame whose fragment is swapped
 * according to the menu choice. A menu tap makes a new fragment, stores its code in tempInt and
 * toggles the drawer. The swap itself happens in onDrawerClosed, so the new content appears after
 * the drawer has shut. Each time the drawer opens, the member id is posted to the server and the
 * header is refreshed with counts, money, flags and the avatar review state. Picker and camera
 * results come back through onActivityResult, where the static Urlclass.TYPE set before each
 * launch picks the target slot; avatar picks then go through cropping and an upload service.
 */
package com.ixrotra.date.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.bean.PersonDateBean;
import com.ixrotra.date.fragment.ChargeMoneyFragment;
import com.ixrotra.date.fragment.DateFragment;
import com.ixrotra.date.fragment.DateFragment.FragmentLitener;
import com.ixrotra.date.fragment.FateFragment;
import com.ixrotra.date.fragment.LetterFragment;
import com.ixrotra.date.fragment.LuckFragment;
import com.ixrotra.date.fragment.MainShopFragment;
import com.ixrotra.date.fragment.PersonFragment;
import com.ixrotra.date.fragment.QualificationFragment;
import com.ixrotra.date.fragment.RentFragment;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.UploadImageService;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.ChoosePicturePopupWindow;
import com.ixrotra.date.view.ChoosePicturePopupWindow.onPhotoSelectListener;
import com.ixrotra.date.view.CircleImageView;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for every drawer row, and as the FragmentLitener a DateFragment calls
 * back through praiseClick.
 */
public class MainActivity extends BaseActivity implements OnClickListener,
        FragmentLitener {
    /**
     * Drawer rows; initListeners points each one at onClick, which branches on the view id.
     */
    private LinearLayout linear_sm_date, about_us, linear_sm_person,
            linear_sm_qualification, sm_next_activity, linear_sm_fate,
            linear_sm_love, linear_sm_luck, linear_sm_charge, linear_sm_shop,
            linear_sm_rent;
    private RelativeLayout linear2, linear_header, linear_bottom;
    private DrawerLayout mDrawerLayout;
    /**
     * Static so that the static setUserName can reach them; they hold the views bound by whichever
     * instance last ran initViews.
     */
    private static TextView user_phone, user_name;
    static TextView tv_charm, tv_luck,
            registe_user_num, tv_flag_text;
    private LinearLayout linear_all, linear_luck, linear_charm;
    /**
     * Raw "luckval" and "money" strings from the last successful getCharmAndLuckval response; null
     * until that response arrives; handed to the charge screens and returned by getLuckString and
     * getLijinString.
     */
    static String luckStr, charmStr;//爱情运势文字、礼金或善心
    /**
     * Shared list of chosen photo paths filled by result types 1 and 2; onActivityResult keeps it
     * at no more than 12 entries.
     */
    public static ArrayList<String> selectedtempPhotos = new ArrayList<String>();

    /**
     * Each fragment field gets a new instance on every matching menu tap; onDrawerClosed shows the
     * one tempInt points at, and switchFragment skips a field that is still null.
     */
    DateFragment dateFragment;
    PersonFragment personFragment;
    QualificationFragment qualificationFragment;
    FateFragment fateFragment;
    LetterFragment letterFragment;
    MainShopFragment shopFragment;
    LuckFragment luckFragment;
    ChargeMoneyFragment moneyFragment;
    RentFragment rentFragment;
    ChoosePicturePopupWindow picturePopupWindowPhoto;
    RelativeLayout linear_icon, re_sh;
    CircleImageView imageView;
    ImageView iv_flag, iv_flag_time;
    /**
     * Begun in inits and committed once, inside the getUploadedPhoto callback, to place the first
     * RentFragment; a FragmentTransaction can be committed only once.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Code of the fragment to show on the next drawer close: 2 person, 3 qualification, 4 fate, 5
     * letter, 6 shop, 7 date, 8 luck, 9 money, 10 rent; 0 or any other value leaves the frame
     * alone. It is not reset after a swap, so a later close with no new choice shows the same
     * instance again.
     */
    int tempInt = 0;
    /**
     * Root of the inflated layout; the avatar chooser popup is shown against it.
     */
    View view;
    /**
     * 0 when the first avatar record is awaiting review, 1 when it is reviewed, 2 when there is no
     * avatar; sent to both charge screens as "verifystatus".
     */
    int verifyStatus = 0;
    /**
     * Changed only when the server reports exactly 1 or 0; any other value keeps the previous
     * state.
     */
    public static int rentStatus = 0;//标记租房有无新消息，1是有，0是无

    /**
     * Routing uses only the type stored before launch; requestCode and resultCode are not read. A
     * cancelled picker therefore still enters its branch, and is stopped there only by null data
     * or an empty camera file.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is handled only by the branch that its own request set up.
        int type = Urlclass.TYPE;
        // Clearing it means a later result with no matching launch, from anywhere in the app,
        // falls through every branch and is not handled as a stale photo.
        Urlclass.TYPE = 0;
        //纯相册
        if (type == 1) {
            // The picker returns null data when cancelled, and then nothing is added.
            if (data != null) {
                ArrayList<String> tempStrrings = data
                        .getStringArrayListExtra("datalist");
                if (tempStrrings != null) {
                    // A batch is added whole only while the list holds fewer than 12, so it can go
                    // past 12 and is trimmed below. Example: 10 held, 5 returned gives 15, and the
                    // loop removes indexes 14, 13 and 12, leaving 12. At exactly 12 the returned
                    // batch is dropped.
                    if (selectedtempPhotos.size() < 12) {
                        selectedtempPhotos.addAll(tempStrrings);
                    }
                    if (selectedtempPhotos.size() > 12) {
                        // Removing from the end keeps the lower indexes stable while the loop
                        // runs.
                        for (int i = selectedtempPhotos.size() - 1; i >= 12; i--) {
                            selectedtempPhotos.remove(i);
                        }
                    }
                }
            }
        }
        //纯拍摄
        if (type == 2) {
            // The camera writes into the file whose path was stored in BaseApplication.fileTemp
            // before launch. A length above zero means an image was written; a missing file or an
            // empty placeholder both give length 0.
            String imagePath = BaseApplication.fileTemp;
            File filesTemp = new File(imagePath);
            if (filesTemp.length() > 0) {
                // A single camera path is appended only while fewer than 12 are held; at 12 it is
                // dropped.
                if (selectedtempPhotos.size() < 12) {
                    selectedtempPhotos.add(imagePath);
                }
                if (selectedtempPhotos.size() > 12) {
                    Toast.makeText(MainActivity.this, "所选图片超过6张",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        // 相册
        if (type == 3) {
            if (data != null) {
                ArrayList<String> tempStrrings = data
                        .getStringArrayListExtra("datalist");
                if (tempStrrings != null) {
                    if (tempStrrings.size() >= 1) {
                        // Only the first returned path is used, stored under key 2.
                        BaseApplication.strList.put(2, tempStrrings.get(0));
                    }
                }
            }
        }
        // 拍摄
        if (type == 4) {
            // Camera counterpart of type 3, writing to the same key 2.
            String imagePath = BaseApplication.fileTemp;
            File filesTemp = new File(imagePath);
            if (filesTemp.length() > 0) {
                BaseApplication.strList.put(2, imagePath);
            }
        }

        //个人头像
        if (type == 5) {
            if (data != null) {
                ArrayList<String> tempStrrings = data
                        .getStringArrayListExtra("datalist");
                if (tempStrrings != null) {
                    if (tempStrrings.size() >= 1) {
                        // The chosen avatar path is kept in Urlclass.icon_path and sent straight
                        // to cropping, which sets the type to CROP_PHOTO for the next result.
                        Urlclass.icon_path = tempStrrings.get(0);
                        starCropPhoto(Urlclass.icon_path);
                    }
                }
            }
        }
        // 拍摄
        if (type == 6) {
            String imagePath = BaseApplication.fileTemp;
            File filesTemp = new File(imagePath);
            if (filesTemp.length() > 0) {
                // Camera counterpart of type 5: the captured file becomes the avatar path and goes
                // to cropping.
                Urlclass.icon_path = imagePath;
                if (!Urlclass.icon_path.equals("")) {
                    starCropPhoto(Urlclass.icon_path);
                }
            }
        }

        // 相册
        if (type == 7) {
            // From here through type 24, each odd type stores the first picked path under key
            // (type - 1) / 2, and the even type after it stores the camera file under key (type -
            // 2) / 2. Example: types 9 and 10 both write key 4, and types 23 and 24 both write key
            // 11.
            if (data != null) {
                ArrayList<String> tempStrrings = data
                        .getStringArrayListExtra("datalist");
                if (tempStrrings != null) {
                    if (tempStrrings.size() >= 1) {
                        BaseApplication.strList.put(3, tempStrrings.get(0));
                    }
                }
            }
        }
        // 拍摄
        if (type == 8) {
            String imagePath = BaseApplication.fileTemp;
            File filesTemp = new File(imagePath);
            if (filesTemp.length() > 0) {
                BaseApplication.strList.put(3, imagePath);
            }
        }

        // 相册
        if (type == 9) {
            if (data != null) {
                ArrayList<String> tempStrrings = data
                        .getStringArrayListExtra("datalist");
                if (tempStrrings != null) {
                    if (tempStrrings.size() >= 1) {
                        BaseApplication.strList.put(4, tempStrrings.get(0));
                    }
                }
            }
        }
        // 拍摄
        if (type == 10) {
            String imagePath = BaseApplication.fileTemp;
            File filesTemp = new File(imagePath);
            if (filesTemp.length() > 0) {
                BaseApplication.strList.put(4, imagePath);
            }
        }
        // 相册
        if (type == 11) {
            if (data != null) {
                ArrayList<String> tempStrrings = data
                        .getStringArrayListExtra("datalist");
                if (tempStrrings != null) {
                    if (tempStrrings.size() >= 1) {
                        BaseApplication.strList.put(5, tempStrrings.get(0));
                    }
                }
            }
        }
        // 拍摄
        if (type == 12) {
            String imagePath = BaseApplication.fileTemp;
            File filesTemp = new File(imagePath);
            if (filesTemp.length() > 0) {
                BaseApplication.strList.put(5, imagePath);
            }
        }
        // 相册
        if (type == 13) {
            if (data != null) {
                ArrayList<String> tempStrrings = data
                        .getStringArrayListExtra("datalist");
                if (tempStrrings != null) {
                    if (tempStrrings.size() >= 1) {
                        BaseApplication.strList.put(6, tempStrrings.get(0));
                    }
                }
            }
        }
        // 拍摄
        if (type == 14) {
            String imagePath = BaseApplication.fileTemp;
            File filesTemp = new File(imagePath);
            if (filesTemp.length() > 0) {
                BaseApplication.strList.put(6, imagePath);
            }
        }
        // 相册
        if (type == 15) {
            if (data != null) {
                ArrayList<String> tempStrrings = data
                        .getStringArrayListExtra("datalist");
                if (tempStrrings != null) {
                    if (tempStrrings.size() >= 1) {
                        BaseApplication.strList.put(7, tempStrrings.get(0));
                    }
                }
            }
        }
        // 拍摄
        if (type == 16) {
            String imagePath = BaseApplication.fileTemp;
            File filesTemp = new File(imagePath);
            if (filesTemp.length() > 0) {
                BaseApplication.strList.put(7, imagePath);
            }
        }

        // 相册
        if (type == 17) {
            if (data != null) {
                ArrayList<String> tempStrrings = data
                        .getStringArrayListExtra("datalist");
                if (tempStrrings != null) {
                    if (tempStrrings.size() >= 1) {
                        BaseApplication.strList.put(8, tempStrrings.get(0));
                    }
                }
            }
        }
        // 拍摄
        if (type == 18) {
            String imagePath = BaseApplication.fileTemp;
            File filesTemp = new File(imagePath);
            if (filesTemp.length() > 0) {
                BaseApplication.strList.put(8, imagePath);
            }
        }

        // 相册
        if (type == 19) {
            if (data != null) {
                ArrayList<String> tempStrrings = data
                        .getStringArrayListExtra("datalist");
                if (tempStrrings != null) {
                    if (tempStrrings.size() >= 1) {
                        BaseApplication.strList.put(9, tempStrrings.get(0));
                    }
                }
            }
        }
        // 拍摄
        if (type == 20) {
            String imagePath = BaseApplication.fileTemp;
            File filesTemp = new File(imagePath);
            if (filesTemp.length() > 0) {
                BaseApplication.strList.put(9, imagePath);
            }
        }

        // 相册
        if (type == 21) {
            if (data != null) {
                ArrayList<String> tempStrrings = data
                        .getStringArrayListExtra("datalist");
                if (tempStrrings != null) {
                    if (tempStrrings.size() >= 1) {
                        BaseApplication.strList.put(10, tempStrrings.get(0));
                    }
                }
            }
        }
        // 拍摄
        if (type == 22) {
            String imagePath = BaseApplication.fileTemp;
            File filesTemp = new File(imagePath);
            if (filesTemp.length() > 0) {
                BaseApplication.strList.put(10, imagePath);
            }
        }

        // 相册
        if (type == 23) {
            if (data != null) {
                ArrayList<String> tempStrrings = data
                        .getStringArrayListExtra("datalist");
                if (tempStrrings != null) {
                    if (tempStrrings.size() >= 1) {
                        BaseApplication.strList.put(11, tempStrrings.get(0));
                    }
                }
            }
        }
        // 拍摄
        if (type == 24) {
            String imagePath = BaseApplication.fileTemp;
            File filesTemp = new File(imagePath);
            if (filesTemp.length() > 0) {
                BaseApplication.strList.put(11, imagePath);
            }
        }
        // Crop result: the cropped file at Urlclass.icon_path2 is shown at once and
        // UploadImageService is started with uploadType 0. The overlay is shown and avatar taps
        // are disabled, the same state getCharmAndLuckval sets for an avatar awaiting review.
        if (type == CROP_PHOTO && !Urlclass.icon_path2.equals("")) {
            data.getExtras().getString("icon_path");
            // decodeFile returns null for a file it cannot decode, and setImageBitmap(null) then
            // clears the avatar.
            Bitmap bitmap2 = BitmapFactory.decodeFile(Urlclass.icon_path2);
            imageView.setImageBitmap(bitmap2);
            BaseApplication.uploadType = 0;
            Intent serviceIntent = new Intent(MainActivity.this, UploadImageService.class);
            startService(serviceIntent);
            re_sh.setVisibility(View.VISIBLE);
            linear_icon.setEnabled(false);
        }
        // The base class sees every result after the branches above have run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Used as both request code and Urlclass.TYPE for cropping; 100 is outside the 1 to 24 picker
     * and camera range, so the branches cannot clash.
     */
    private final int CROP_PHOTO = 100;

    /**
     * 获取礼金、公德心和爱情运势文字
     */
    final void getCharmAndLuckval() {
        // The request body is the JSON object {"memberid": id}.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("memberid", UserManager.getUser().getId());
        // The address is the base URL plus the endpoint plus the getLASTURL suffix. onResponse
        // changes views directly, so it relies on the callback being delivered on the UI thread.
        new OkHttpRequest.Builder()
                .url(Urlclass.URL + "memberController/getCharmAndLuckval.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {

                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void onAfter() {
                    }

                    // Network failures are ignored, and the header keeps whatever values it showed
                    // before.
                    @Override
                    public void onError(Request arg0, Exception arg1) {
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("wb", response);
                        if (response != null && !response.equals("")) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // getString throws if a key is missing. That jumps to the catch
                                // and skips every update after the failing line, while the lines
                                // already run keep their effect.
                                registe_user_num.setText(object
                                        .getString("allnum"));
                                // Formats money to two decimals: "12.5" shows as "12.50" and "3"
                                // as "3.00". A non-numeric value throws NumberFormatException,
                                // which lands in the catch below.
                                DecimalFormat df = new DecimalFormat("0.00");

                                Double.valueOf(object
                                        .getString("luckval"));
                                // The luck value is shown exactly as received, while money on the
                                // next lines is reformatted.
                                tv_luck.setText(object.getString("luckval"));
                                luckStr = object.getString("luckval");
                                tv_charm.setText(df.format(Double.valueOf(object
                                        .getString("money"))));
                                charmStr = object.getString("money");
                                Log.i("wb", "礼金这儿" + object.getString("money"));
                                // Level and money are also kept in BaseApplication so other
                                // screens can read them without calling the server.
                                BaseApplication.dengji = UiUtils
                                        .returnDJ(object.getString("luckval"));
                                BaseApplication.lijin = object.getString("money");
                                // letterStatus 0 hides the letter flag, and any other value shows
                                // it.
                                if (object.getInt("letterStatus") == 0) {
                                    iv_flag.setVisibility(View.GONE);
                                } else {
                                    iv_flag.setVisibility(View.VISIBLE);
                                }

                                // rentStatus 1 shows the flag icon and 0 hides it. The text label
                                // is made visible in both cases, and any other value changes
                                // nothing.
                                if (object.getInt("rentStatus") == 1) {
                                    rentStatus = object.getInt("rentStatus");
                                    iv_flag_time.setVisibility(View.VISIBLE);
                                    tv_flag_text.setVisibility(View.VISIBLE);
                                }
                                if (object.getInt("rentStatus") == 0) {
                                    rentStatus = object.getInt("rentStatus");
                                    iv_flag_time.setVisibility(View.GONE);
                                    tv_flag_text.setVisibility(View.VISIBLE);
                                }
                                // memberFile holds the avatar records, and only its first entry
                                // drives the header.
                                if (object.getJSONArray("memberFile") != null) {
                                    JSONArray array = object
                                            .getJSONArray("memberFile");
                                    // With no avatar records the default image for the user's sex
                                    // is shown, the overlay is hidden, taps are enabled again and
                                    // the state becomes 2.
                                    if (array.length() < 1) {
                                        if (UserManager.getUser().getSex() == 1) {
                                            imageView
                                                    .setImageResource(R.mipmap.nanshi);
                                        } else {
                                            imageView
                                                    .setImageResource(R.mipmap.nvshi);
                                        }
                                        re_sh.setVisibility(View.GONE);
                                        linear_icon.setEnabled(true);
                                        verifyStatus = 2;
                                    }
                                    // The first record's filename becomes the user's head path and
                                    // its id is kept in BaseApplication.iconId for later upload
                                    // work.
                                    PersonDateBean dateBean = new Gson()
                                            .fromJson(
                                                    array.getJSONObject(0)
                                                            .toString(),
                                                    PersonDateBean.class);
                                    UserManager.getUser().setHeadpath(
                                            dateBean.getFilename());
                                    BaseApplication.iconId = dateBean.getId();

                                    // isverify 0 means awaiting review: the overlay is shown and
                                    // avatar taps are blocked. 1 means reviewed: the overlay is
                                    // hidden and taps are allowed. Other values keep the previous
                                    // state.
                                    if (dateBean.getIsverify() == 0) {
                                        re_sh.setVisibility(View.VISIBLE);
                                        linear_icon.setEnabled(false);
                                        verifyStatus = 0;
                                    }
                                    if (dateBean.getIsverify() == 1) {
                                        re_sh.setVisibility(View.GONE);
                                        linear_icon.setEnabled(true);
                                        verifyStatus = 1;
                                    }
                                } else {
                                    // With no record array the stored head path is cleared and the
                                    // state becomes 2.
                                    UserManager.getUser().setHeadpath("");
                                    verifyStatus = 2;
                                    if (UserManager.getUser().getSex() == 1) {
                                        imageView
                                                .setImageResource(R.mipmap.man);
                                    } else {
                                        imageView
                                                .setImageResource(R.mipmap.woman);
                                    }
                                }
                            } catch (Exception e) {
                                // Any parse or format failure falls back to the default avatar by
                                // sex and unlocks avatar changes; labels set before the failure
                                // stay as they are.
                                Log.i("wb", e.toString());
                                if (UserManager.getUser().getSex() == 1) {
                                    imageView.setImageResource(R.mipmap.man);
                                } else {
                                    imageView.setImageResource(R.mipmap.woman);
                                }
                                re_sh.setVisibility(View.GONE);
                                linear_icon.setEnabled(true);
                            }
                        } else {

                            // An empty reply is treated as a lost session. relogin "1", sessionid
                            // "no" and memberid 0 are written, then the login screen opens and
                            // this activity finishes.
                            SPUtil.getInstance(MainActivity.this).put("relogin",
                                    "1");
                            SPUtil.getInstance(MainActivity.this).put(
                                    "sessionid", "no");
                            SPUtil.getInstance(MainActivity.this).put(
                                    "memberid", 0);
                            Intent intent = new Intent(MainActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });

    }

    /**
     * Lighter first load, called once from initViews. It uses the same endpoint but updates only
     * the cached level and money, the letter flag and the avatar picture. It has no re-login
     * handling for an empty reply, and it ignores failures.
     */
    private void getCharmAndLuckval2() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("memberid", UserManager.getUser().getId());
        new OkHttpRequest.Builder()
                .url(Urlclass.URL + "memberController/getCharmAndLuckval.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {

                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onError(Request arg0, Exception arg1) {
                    }

                    @Override
                    public void onResponse(String response) {

                        if (response != null && !response.equals("")) {
                            try {
                                JSONObject object = new JSONObject(response);
                                BaseApplication.lijin = object
                                        .getString("money");
                                BaseApplication.dengji = UiUtils
                                        .returnDJ(object.getString("luckval"));

                                if (object.getInt("letterStatus") == 0) {
                                    iv_flag.setVisibility(View.GONE);
                                } else {
                                    iv_flag.setVisibility(View.VISIBLE);
                                }
                                if (object.getJSONArray("memberFile") != null) {
                                    JSONArray array = object
                                            .getJSONArray("memberFile");
                                    // The first record's filename, framed by PICURL and the
                                    // getLASTURL suffix, is the image address.
                                    PersonDateBean dateBean = new Gson()
                                            .fromJson(
                                                    array.getJSONObject(0)
                                                            .toString(),
                                                    PersonDateBean.class);
                                    // Sex 0 loads through the Girl variant of the loader, and any
                                    // other value through the Boy variant.
                                    if (UserManager.getUser().getSex() == 0) {
                                        UniversalDisplayImageLoader
                                                .getInstance(MainActivity.this)
                                                .displayImageGirl(
                                                        Urlclass.PICURL
                                                                + dateBean.getFilename()
                                                                + Urlclass
                                                                .getLASTURL(),
                                                        imageView);
                                    } else {
                                        UniversalDisplayImageLoader
                                                .getInstance(MainActivity.this)
                                                .displayImageBoy(
                                                        Urlclass.PICURL
                                                                + dateBean.getFilename()
                                                                + Urlclass
                                                                .getLASTURL(),
                                                        imageView);
                                    }
                                } else {
                                    // This fallback uses the nanshi and nvshi images, while the
                                    // other fallbacks in the class use man and woman.
                                    if (UserManager.getUser().getSex() == 1) {
                                        imageView
                                                .setImageResource(R.mipmap.nanshi);
                                    } else {
                                        imageView
                                                .setImageResource(R.mipmap.nvshi);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });

    }

    /**
     * True while the drawer is closed, so that only one fetch runs per opening even if
     * onDrawerOpened fires more than once; onDrawerClosed sets it back.
     */
    boolean drawerFlag = true;

    @Override
    protected void initListeners() {

        // Each of these rows is routed to onClick by its view id.
        sm_next_activity.setOnClickListener(this);
        linear_sm_person.setOnClickListener(this);
        linear_sm_qualification.setOnClickListener(this);
        linear_sm_fate.setOnClickListener(this);
        linear_sm_love.setOnClickListener(this);
        linear_sm_shop.setOnClickListener(this);
        linear_sm_date.setOnClickListener(this);
        linear_sm_rent.setOnClickListener(this);
        linear_sm_luck.setOnClickListener(this);
        linear_sm_charge.setOnClickListener(this);

        linear_luck.setOnClickListener(this);
        linear_charm.setOnClickListener(this);
        // Every avatar tap builds a new chooser popup, centred on the root view.
        linear_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                picturePopupWindowPhoto = new ChoosePicturePopupWindow(
                        MainActivity.this, "拍摄");
                picturePopupWindowPhoto
                        .setOnoptionsSelectListener(new onPhotoSelectListener() {
                            @Override
                            public void onPhotoCancle() {
                            }

                            @Override
                            public void onPhotoCamera() {
                                // The capture goes to a new file in the public DCIM folder, named
                                // from the current time in milliseconds so each capture gets its
                                // own name.
                                Intent intent1 = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                File files = new File(
                                        Environment
                                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                                .getAbsolutePath() // 获取SD卡默认的公共目录
                                        , System.currentTimeMillis() + ".jpg");
                                // The file is created empty beforehand; a failure here is ignored
                                // and the camera is still launched.
                                if (!files.exists()) {
                                    try {
                                        files.createNewFile();
                                    } catch (Exception e) {
                                    }
                                }
                                // EXTRA_OUTPUT makes the camera write the full image into that
                                // file instead of returning a thumbnail in the result.
                                intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(files));

                                // TYPE 6 and fileTemp must be set before launching, because
                                // onActivityResult reads both to find and check the captured file.
                                Urlclass.TYPE = 6;
                                BaseApplication.fileTemp = files
                                        .getAbsolutePath();
                                startActivityForResult(intent1, 6);
                                sendBroadcast(intent1);
                                picturePopupWindowPhoto.dismiss();
                            }

                            @Override
                            public void onPhotoBook() {
                                // Opens the picker limited to one photo; TYPE 5 sends its result
                                // to the avatar branch.
                                Intent intent = new Intent(MainActivity.this,
                                        CustomSelectPicActivity.class);
                                Urlclass.TYPE = 5;
                                intent.putExtra("photoNum", 1);
                                BaseApplication.uploadType = 0;
                                startActivityForResult(intent, 5);
                                picturePopupWindowPhoto.dismiss();
                            }
                        });
                picturePopupWindowPhoto.showAtLocation(view, Gravity.CENTER, 0,
                        0);
            }
        });
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Fetches only on the first open event after a close.
                if (drawerFlag) {
                    getCharmAndLuckval();
                    drawerFlag = false;
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                // Re-armed so the next opening fetches again.
                drawerFlag = true;

                // Example: tapping the shop row while the drawer is open runs showLeft, which
                // starts the close, and then sets tempInt to 6. The close animates, so
                // onDrawerClosed runs afterwards and case 6 puts shopFragment into the frame.
                switch (tempInt) {
                    case 2:
                        switchFragment(personFragment);
                        break;
                    case 3:
                        switchFragment(qualificationFragment);
                        break;
                    case 4:
                        switchFragment(fateFragment);
                        break;
                    case 5:
                        switchFragment(letterFragment);
                        break;
                    case 6:
                        switchFragment(shopFragment);
                        break;
                    case 7:
                        switchFragment(dateFragment);
                        break;
                    case 8:
                        switchFragment(luckFragment);
                        break;
                    case 9:
                        switchFragment(moneyFragment);
                        break;
                    case 10:
                        switchFragment(rentFragment);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onDrawerStateChanged(int istate) {
            }
        });
        // The activity is registered with BaseApplication.addActivity before the about screen
        // starts.
        about_us.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MainActivity.this,
                        AboutUsActivity.class);
                BaseApplication.addActivity(MainActivity.this);
                startActivity(intent);
            }
        });
        // Empty listeners make these areas clickable, so taps on them are used up here instead of
        // reaching the views underneath.
        linear_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        linear_bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    protected void initViews() {
        if (UserManager.getUser() == null) {
            startActivity(new Intent(this, LeadingActivity.class));
            finish();
        }
        super.initViews();
        // Inflated by hand rather than by id so the root can be kept in view as the popup anchor.
        view = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        setContentView(view);
        // Turns on encrypted analytics reporting and a silent update check.
        MobclickAgent.enableEncrypt(true);
        UmengUpdateAgent.silentUpdate(this);
        if (UserManager.getUser() != null) {
            // Registers the user id, as a string, as the push alias with no tags; the callback
            // result is not used.
            JPushInterface.setAliasAndTags(this,
                    "" + UserManager.getUser().getId(), null,
                    new TagAliasCallback() {
                        @Override
                        public void gotResult(int code, String str,
                                              Set<String> hashSet) {

                        }
                    });
        }
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        sm_next_activity = (LinearLayout) findViewById(R.id.sm_next_activity);
        linear_sm_person = (LinearLayout) findViewById(R.id.linear_sm_person);
        linear_sm_qualification = (LinearLayout) findViewById(R.id.linear_sm_qualification);
        linear_sm_fate = (LinearLayout) findViewById(R.id.linear_sm_fate);
        linear_sm_love = (LinearLayout) findViewById(R.id.linear_sm_love);
        linear_sm_shop = (LinearLayout) findViewById(R.id.linear_sm_shop);
        linear_sm_date = (LinearLayout) findViewById(R.id.linear_sm_date);
        linear_sm_rent = (LinearLayout) findViewById(R.id.linear_sm_rent);
        linear_sm_luck = (LinearLayout) findViewById(R.id.linear_sm_luck);
        linear_sm_charge = (LinearLayout) findViewById(R.id.linear_sm_charge);
        linear_header = (RelativeLayout) findViewById(R.id.linear_header);
        linear_charm = (LinearLayout) findViewById(R.id.linear_charm);
        linear_luck = (LinearLayout) findViewById(R.id.linear_luck);
        linear_all = (LinearLayout) findViewById(R.id.linear_all);
        linear_bottom = (RelativeLayout) findViewById(R.id.linear_bottom);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear_icon = (RelativeLayout) findViewById(R.id.linear_icon_sm);
        about_us = (LinearLayout) findViewById(R.id.about_us);
        imageView = (CircleImageView) findViewById(R.id.imageView);
        re_sh = (RelativeLayout) findViewById(R.id.re_sh);
        user_phone = (TextView) findViewById(R.id.user_phone);
        user_name = (TextView) findViewById(R.id.user_name);
        tv_charm = (TextView) findViewById(R.id.tv_charm);
        tv_luck = (TextView) findViewById(R.id.tv_luck);
        registe_user_num = (TextView) findViewById(R.id.registe_user_num);
        iv_flag = (ImageView) findViewById(R.id.iv_flag);
        tv_flag_text = (TextView) findViewById(R.id.tv_flag_text);
        iv_flag_time = (ImageView) findViewById(R.id.iv_flag_time);

        if (UserManager.getUser() != null) {
            // Masks the middle of the phone: "12345678901" shows as "123****8901". substring(7)
            // needs at least 7 characters.
            if (UserManager.getUser().getTelephone() != null
                    && !UserManager.getUser().getTelephone().equals("")) {
                user_phone.setText(UserManager.getUser().getTelephone()
                        .substring(0, 3)
                        + "****"
                        + UserManager.getUser().getTelephone().substring(7));
            } else {
                user_phone.setText("");
            }
            // Sex 0 uses the yanghong colour and 1 uses blue; both set the placeholder name. Any
            // other value keeps the layout's colour and text.
            if (UserManager.user.getSex() == 0) {
                user_name
                        .setTextColor(getResources().getColor(R.color.yanghong));
                user_name.setText("甜心达人");
                user_phone.setTextColor(getResources().getColor(
                        R.color.yanghong));
            }
            if (UserManager.user.getSex() == 1) {
                user_name.setTextColor(getResources().getColor(R.color.blue));
                user_name.setText("甜心达人");
                user_phone
                        .setTextColor(getResources().getColor(R.color.blue));
            }
            // A real name replaces the placeholder set just above.
            if (UserManager.getUser().getName() != null
                    && !UserManager.getUser().getName().equals("")) {
                user_name.setText(UserManager.getUser().getName());
            }
            getCharmAndLuckval2();
        }

        resetLayout();
    }

    /**
     * Sizes the header pieces from the window width, truncated by integer division. For a width of
     * 1080: 18% is 194, 16% is 172, 14% is 151, and the drawer header is 1080 × 0.618 = 667
     * pixels.
     */
    private void resetLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                UiUtils.getWindowWidth(this) * 18 / 100,
                UiUtils.getWindowWidth(this) * 18 / 100);
        params.gravity = Gravity.CENTER;

        // Built as LinearLayout parameters, so linear2's parent must be a LinearLayout; the other
        // views here take RelativeLayout parameters for the same reason.
        linear2.setLayoutParams(params);

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                UiUtils.getWindowWidth(this) * 16 / 100,
                UiUtils.getWindowWidth(this) * 16 / 100);

        // The avatar frame, image and overlay are all centred, so the 14% image sits inside the
        // 16% frame and the 16% overlay covers that frame exactly.
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        linear_icon.setLayoutParams(imageParams);

        RelativeLayout.LayoutParams imageParams2 = new RelativeLayout.LayoutParams(
                UiUtils.getWindowWidth(this) * 14 / 100,
                UiUtils.getWindowWidth(this) * 14 / 100);

        imageParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageView.setLayoutParams(imageParams2);

        RelativeLayout.LayoutParams paramsRL = new RelativeLayout.LayoutParams(
                UiUtils.getWindowWidth(this) * 16 / 100,
                UiUtils.getWindowWidth(this) * 16 / 100);
        paramsRL.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        re_sh.setLayoutParams(paramsRL);

        // The golden-ratio width with LEFT gravity makes linear_header the left drawer.
        DrawerLayout.LayoutParams layoutParams = new DrawerLayout.LayoutParams(
                (int) (UiUtils.getWindowWidth(this) * 0.618),
                DrawerLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        linear_header.setLayoutParams(layoutParams);

    }

    @Override
    protected void inits() {
        super.inits();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (UserManager.getUser() != null) {
            getUploadedPhoto();
        }

    }

    /**
     * Static so other screens can refresh the header. It calls into the user's name and phone
     * without checks, so a logged-in user and a phone of at least 7 characters are required.
     */
    public static void setUserName() {
        if (UserManager.getUser().getName() != null
                && !UserManager.getUser().getName().equals("")) {
            user_name.setText(UserManager.getUser().getName());
        }
        user_phone.setText(UserManager.getUser().getTelephone()
                .substring(0, 3)
                + "****"
                + UserManager.getUser().getTelephone().substring(7));
    }

    /**
     * Null until the first getCharmAndLuckval reply has arrived.
     */
    public static String getLuckString() {
        return luckStr;
    }

    public static String getLijinString() {
        return charmStr;
    }

    /**
     * Loads the member's photo list. Whatever the reply, it puts a new RentFragment in the centre
     * frame using the transaction begun in inits. BaseApplication.newStatus is set true except
     * when the list has entries and all four profile fields are filled. onError only logs, so on a
     * network failure the frame stays empty.
     */
    private void getUploadedPhoto() {
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("memberid", UserManager.getUser().getId());
        new OkHttpRequest.Builder()
                .url(Urlclass.URL + "memberFileController/getPhotoAndVideo.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(maps))
                .post(new ResultCallback<String>() {

                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onAfter() {


                    }

                    @Override
                    public void onError(Request arg0, Exception arg1) {

                        Log.i("wb", "user数据" + arg1.toString());

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("wb", "用户图片数据" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // The "list" value is parsed as JSON array text; a missing key or bad
                            // text goes to the catch, which still shows the fragment.
                            JSONArray array = new JSONArray(
                                    object.getString("list"));

                            if (array != null && array.length() >= 1) {
                                // Example: a user with name, birthday, height and addr1 all set
                                // and at least one photo gets 4, so newStatus is left unchanged.
                                if (isNew() == 4) {
                                    Log.i("wb", "isNew" + isNew());
                                    rentFragment = new RentFragment();
                                    fragmentTransaction.replace(
                                            R.id.center_frame, rentFragment);
                                    fragmentTransaction.commit();
                                } else {
                                    rentFragment = new RentFragment();
                                    BaseApplication.newStatus = true;
                                    fragmentTransaction.replace(
                                            R.id.center_frame, rentFragment);
                                    fragmentTransaction.commit();
                                }
                            } else {
                                rentFragment = new RentFragment();
                                BaseApplication.newStatus = true;
                                fragmentTransaction.replace(
                                        R.id.center_frame, rentFragment);
                                fragmentTransaction.commit();
                            }
                        } catch (Exception e) {
                            rentFragment = new RentFragment();
                            BaseApplication.newStatus = true;
                            fragmentTransaction.replace(
                                    R.id.center_frame, rentFragment);
                            fragmentTransaction.commit();
                        }
                    }
                });

    }

    /**
     * Counts filled profile fields, from 0 to 4. The placeholder name written by initViews counts
     * as not filled.
     */
    public int isNew() {
        int filled = 0;
        if (UserManager.getUser().getName() != null
                && !UserManager.getUser().getName().equals("甜心达人")
                && !UserManager.getUser().getName().equals("")) {
            filled += 1;
        }
        if (UserManager.getUser().getBirthday() != null
                && !UserManager.getUser().getBirthday().equals("")) {
            filled += 1;
        }
        if (UserManager.getUser().getHeight() != null
                && !UserManager.getUser().getHeight().equals("")) {
            filled += 1;
        }
        if (UserManager.getUser().getAddr1() != null
                && !UserManager.getUser().getAddr1().equals("")) {
            filled += 1;
        }
        return filled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果滑动菜单是关闭状态
            if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                moveTaskToBack(true);
                return true;
            } else {
                // 如果滑动菜单是打开状态 则关闭菜单
                mDrawerLayout.closeDrawers();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sm_next_activity:
                // The user id goes in twice, as a serializable list under "title".
                ArrayList<Object> ids = new ArrayList<Object>();
                Intent intent3 = new Intent(MainActivity.this, persondataNoContent.class);
                ids.add(UserManager.user.getId());
                ids.add(UserManager.user.getId());
                intent3.putExtra("title", ids);
                intent3.putExtra("username", UserManager.getUser().getName());
                intent3.putExtra("type", "person");
                BaseApplication.addActivity(MainActivity.this);
                // Closing here also fires onDrawerClosed, which swaps in the last chosen fragment
                // again because tempInt is unchanged.
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawers();
                }
                startActivity(intent3);
                break;
            case R.id.linear_sm_person:
                personFragment = new PersonFragment();
                showLeft();
                tempInt = 2;
                break;
            case R.id.linear_sm_qualification:
                qualificationFragment = new QualificationFragment();
                showLeft();
                tempInt = 3;
                break;
            case R.id.linear_sm_rent:
                rentFragment = new RentFragment();
                showLeft();
                tempInt = 10;
                break;
            case R.id.linear_sm_date:
                // The date row waits for the server check in isVerify before the drawer toggles.
                isVerify();
                break;
            case R.id.linear_sm_fate:
                fateFragment = new FateFragment();
                showLeft();
                tempInt = 4;
                break;
            case R.id.linear_sm_love:
                letterFragment = new LetterFragment();
                showLeft();
                tempInt = 5;
                break;
            case R.id.linear_sm_shop:
                shopFragment = new MainShopFragment();
                showLeft();
                tempInt = 6;
                break;
            case R.id.linear_sm_charge:
                // tempInt is set before showLeft here and again after it; either way it holds 9
                // before the close animation ends.
                tempInt = 9;
                moneyFragment = new ChargeMoneyFragment();
                showLeft();
                tempInt = 9;
                break;

            case R.id.linear_sm_luck:
                luckFragment = new LuckFragment();
                showLeft();
                tempInt = 8;
                break;
            // Both charge screens get the cached strings, the avatar state and a type, 1 for this
            // one and 2 for the other.
            case R.id.linear_charm:
                Intent intent = new Intent(MainActivity.this, ChargeLine2.class);
                intent.putExtra("tv_charm", luckStr);
                intent.putExtra("tv_luck", charmStr);
                intent.putExtra("verifystatus", verifyStatus);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.linear_luck:
                Intent intent4 = new Intent(MainActivity.this, ChargeLine.class);
                intent4.putExtra("tv_charm", luckStr);
                intent4.putExtra("tv_luck", charmStr);
                intent4.putExtra("verifystatus", verifyStatus);
                intent4.putExtra("type", 2);
                startActivity(intent4);
                break;
            default:
                break;
        }
    }

    /**
     * A null fragment is ignored. Otherwise a new transaction replaces whatever is in
     * center_frame.
     */
    public void switchFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        } else {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.center_frame, fragment);
            transaction.commit();
        }
    }

    /**
     * Toggles the drawer; menu rows inside an open drawer therefore close it, and that close
     * triggers the swap.
     */
    public void showLeft() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Swaps at once without the drawer, for codes 1 letter, 2 money, 3 luck, 4 qualification and 5
     * person. It also updates tempInt so a later drawer close shows the same fragment.
     */
    public void switchFragment2(int num) {
        switch (num) {
            case 1:
                letterFragment = new LetterFragment();
                switchFragment(letterFragment);
                tempInt = 5;
                break;
            case 2:
                moneyFragment = new ChargeMoneyFragment();
                switchFragment(moneyFragment);
                tempInt = 9;
                break;
            case 3:
                luckFragment = new LuckFragment();
                switchFragment(luckFragment);
                tempInt = 8;
                break;
            case 4:
                qualificationFragment = new QualificationFragment();
                switchFragment(qualificationFragment);
                tempInt = 3;
                break;
            case 5:
                personFragment = new PersonFragment();
                switchFragment(personFragment);
                tempInt = 2;
                break;
            default:
                break;
        }

    }

    @Override
    public void praiseClick() {
        qualificationFragment = new QualificationFragment();
        switchFragment(qualificationFragment);

    }

    /**
     * Posts the member id as a string. On a readable reply it saves "status" under verifyStatus in
     * preferences, builds a DateFragment listening to this activity, toggles the drawer and sets
     * tempInt to 7. Network errors or a reply without status change nothing.
     */
    private void isVerify() {
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("memberid", "" + UserManager.getUser().getId());
        new OkHttpRequest.Builder().url(Urlclass.URL + "appointmentController/isVerify.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(maps)).post(new ResultCallback<String>() {

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onError(Request arg0, Exception arg1) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    SPUtil.getInstance(MainActivity.this).put("verifyStatus", status);
                    dateFragment = new DateFragment();
                    dateFragment.setOnFragmentLitener(MainActivity.this);
                    showLeft();
                    tempInt = 7;
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        if (SPUtil.getInstance(this).get("fragmentIndex", "0").equals("1")) {
            switchFragment2(5);
            SPUtil.getInstance(this).put("fragmentIndex", "0");
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * An empty path is ignored. Otherwise the crop screen opens with a side length of 200, and
     * TYPE is set to CROP_PHOTO so onActivityResult takes the crop branch.
     */
    public void starCropPhoto(String path) {
        if (!path.equals("")) {
            Intent intent = new Intent();
            intent.setClass(this, ClipHeaderActivity.class);
            intent.putExtra("icon_path", path);
            intent.putExtra("side_length", 200);
            Urlclass.TYPE = CROP_PHOTO;
            startActivityForResult(intent, CROP_PHOTO);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
