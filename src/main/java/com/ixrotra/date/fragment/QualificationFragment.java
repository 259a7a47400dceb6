/*
 * Shows the member's qualification rows for identity, marriage, education, driver, house, car,
 * skill, vocation, honor and star, each with an image, a name and a charm value written as "+n".
 * onCreateView inflates the layout and sizes the banner; onActivityCreated then sets up the
 * toolbar, finds the row views, attaches click handlers and posts two requests, one for the
 * member's saved files and one for banner images. Rows are filled by response handlers keyed by
 * featureType 2 to 11, by popup choices that write row text directly, and in onResume from
 * BaseApplication's static strList and name and value fields.
 */
package com.ixrotra.date.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.CustomSelectPicActivity;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.bean.LunBoImgBean;
import com.ixrotra.date.bean.LunboImg;
import com.ixrotra.date.bean.MarriageBean;
import com.ixrotra.date.bean.QualicationListBean;
import com.ixrotra.date.bean.QulificationBean;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.util.ViewFactory;
import com.ixrotra.date.util.image.ImageLoader.Type;
import com.ixrotra.date.view.CustomProgressDialog;
import com.ixrotra.date.view.CycleViewPager;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 资历认证
 */
public class QualificationFragment extends Fragment {
	/**
	 * Root of the inflated fragment_qualification layout, set in onCreateView; every findViewById
	 * in initViews, initToolbars and the popup handlers goes through it.
	 */
	View view;
	/**
	 * Pages handed to the cycle pager; initialize only appends to it, building a wrap-around copy
	 * of infos.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	/**
	 * Banner URLs, Urlclass.PICURL joined with each entry's filename, in the order the response
	 * lists them.
	 */
	private List<String> infos = new ArrayList<String>();
	CycleViewPager cycleViewPager;
	ArrayList<String> arrmarriage, arreducation, arrcar, arrdhouse, arrvocation, arrskill;
	OptionsPopupWindow marriageoptins, educationoptions, caroptions, houseoptions,
			vocationoptions, skilloptions;
	/**
	 * Clickable rows, one per qualification; both initViews and initListeners set their click
	 * listeners.
	 */
	RelativeLayout rl_identity;
	RelativeLayout rl_marriage;
	RelativeLayout rl_education;
	RelativeLayout rl_driver;
	RelativeLayout rl_house;
	RelativeLayout rl_car;
	RelativeLayout rl_skill;
	RelativeLayout rl_vocation;
	RelativeLayout rl_honor;
	RelativeLayout rl_star;
	RelativeLayout relative_identity;
	RelativeLayout relative_marriage;
	RelativeLayout relative_education;
	RelativeLayout relative_driver;
	RelativeLayout relative_house;
	RelativeLayout relative_car;
	RelativeLayout relative_skill;
	RelativeLayout relative_vocation;
	RelativeLayout relative_honor;
	RelativeLayout relative_star;
	TextView tv_marriage_name, tv_marriage_charm, tv_education_name, tv_education_charm;
	/**
	 * Name, charm and image views per row; file responses, popup choices and onResume all write
	 * into them.
	 */
	TextView tv_driver_name, tv_driver_charm, tv_house_name, tv_house_charm, tv_car_name,
			tv_car_charm, tv_skill_name, tv_skill_charm, tv_vocation_name, tv_vocation_charm,
			tv_star_name, tv_star_charm, tv_honor_name, tv_honor_charm, tv_identity_name,
			tv_identity_charm, tv_identity_code;
	ImageView  iv_marriage, iv_education, iv_driver,
			iv_house, iv_car, iv_skill, iv_vocation, iv_honor, iv_star, iv_identity;
	CustomProgressDialog progressDialog = null;
	/**
	 * Set true, together with idState, by the inline identity handler on a code-200 reply and
	 * never reset in this class; isIdLegal returns it.
	 */
	boolean flag = false;
	/**
	 * The identity or honor dialog currently shown; each row click replaces it with a new dialog,
	 * and IdentityCancelListener dismisses it through outer.fragment, so it stays package-visible.
	 */
	AlertDialog QualertDialog;
	boolean idState = false;
    private Toolbar mToolbar;
    private TextView tv_title;
    Button btn_save;
    TextView tv_warning,tv_confirm, tv_cancel, tv_honor_cancel, tv_honor_confirm;
	AlertDialog.Builder builder;
    /**
     * Looked up from the dialog window each time a dialog opens, so they refer to the latest
     * dialog and stay null until one has been opened.
     */
    EditText et_name, et_code, et_honor;
	private LinearLayout linear_vp;
	/**
	 * Replaced by the response's file list on each successful member-file reply rather than merged
	 * with it.
	 */
	ArrayList<QulificationBean> lisBean = new ArrayList<>();
	ArrayList<LunboImg> imgList = new ArrayList<LunboImg>();
	private TextView nTextViewTitle,tv_photos,tv_albun;
	private TextView cancel;
	private RelativeLayout relative_marriage2;

	/**
	 * Given to setData; banner clicks do nothing.
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(String info, int position, View imageView) {
		}

	};

	/**
	 * Posts {"type":1} as JSON to the shop goods endpoint for banner images. On a non-empty body
	 * with code 200 it parses LunBoImgBean, keeps its list in imgList and builds the pager through
	 * initialize; any other code shows the server's msg as a toast. Parse errors are only printed
	 * and onError is empty, so a failed request leaves the banner unbuilt.
	 */
	private void getImgFromNet() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("type", 1);
		OkHttpRequest.Builder builder = new OkHttpRequest.Builder()
				.url(Urlclass.URL + "itemController/getShopRecGoodsList.do")
				.content(new Gson().toJson(param));
		builder.post(new StringCallback() {
			@Override
			public void onResponse(String response) {
				// An empty body skips parsing and leaves imgList and the banner as they were.
				if (response.length() > 0) {
					Log.i("wb", response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						// A body that is not JSON or has no code throws JSONException, which the
						// catch below only prints.
						if (jsonObject.getInt("code") == 200) {
							Gson gson = new Gson();
							final LunBoImgBean lunboImgBean = gson.fromJson(response, LunBoImgBean.class);
							imgList = lunboImgBean.getImgList();
							// initialize appends, so the pager receives every URL collected so
							// far.
							initialize(imgList);
						} else {
							Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onError(Call call, Exception e) {

			}
		});
	}


	/**
	 * Posts {"memberid": current user's id} to the member-file endpoint with Urlclass.getLASTURL()
	 * appended and hands the reply to MemberFileListCallback; UserManager.getUser() must already
	 * return a user or the id lookup throws.
	 */
	private void getMemberFileList() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("memberid", UserManager.getUser().getId());
		OkHttpRequest.Builder builder = new OkHttpRequest.Builder()
				.url(Urlclass.URL + "memberFileController/getMemberFile.do" + Urlclass.getLASTURL())
				.content(new Gson().toJson(param));
		// The thinner version of this answer; the fuller one, MemberFileListCallback, is posted.
		StringCallback thinner = new StringCallback() {
			@Override
			public void onResponse(String response) {
				// An empty body leaves every row untouched.
				if (response.length() > 0) {
					Log.i("wb", response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						// Only code 200 fills rows; otherwise the server's msg is toasted and the
						// rows keep their current text.
						if (jsonObject.getInt("code") == 200) {
							Gson gson = new Gson();
							final QualicationListBean qualicationListBean = gson.fromJson(response, QualicationListBean.class);
							lisBean = qualicationListBean.getFileList();
							// Each entry picks its row by featureType: 2 identity, 3 marriage, 4
							// education, 5 driver, 6 house, 7 car, 8 skill, 9 vocation, 10 honor,
							// 11 star. Other types are skipped, and when two entries share a type
							// the later one's text and image win.
							for (int i = 0; i < lisBean.size(); i++) {
								if (lisBean.get(i).getFeatureType() == 2) {
									String strId = "";
									try {
										// The image is requested before the description is split,
										// so a malformed description still shows the identity
										// picture.
										com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(lisBean.get(i).getFeaturesrc(), iv_identity);
										strId = lisBean.get(i).getDescription_();
										// The description holds "name,code", the form isIdLegal
										// sends; "A,B" yields name A and code B. Without a comma
										// str[1] throws, and this inner catch keeps the loop going
										// for later entries.
										String[] str = strId.split(",");
										tv_identity_name.setText(str[0]);
										tv_identity_code.setText(str[1]);
										tv_identity_charm.setText("+3");
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
								if (lisBean.get(i).getFeatureType() == 3) {
									com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(lisBean.get(i).getFeaturesrc(), iv_marriage);
									tv_marriage_name.setText(lisBean.get(i).getDescription_());
									// Charm comes from the entry with a plus in front, so a charm
									// of 4 shows "+4".
									tv_marriage_charm.setText("+" + lisBean.get(i).getCharm() + "");
								}
								if (lisBean.get(i).getFeatureType() == 4) {
									com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(lisBean.get(i).getFeaturesrc(), iv_education);
									tv_education_name.setText(lisBean.get(i).getDescription_());
									tv_education_charm.setText("+" + lisBean.get(i).getCharm() + "");
								}
								if (lisBean.get(i).getFeatureType() == 5) {
									com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(lisBean.get(i).getFeaturesrc(), iv_driver);
									// The driver row ignores the entry's description and charm and
									// always shows +1 with a fixed label.
									tv_driver_charm.setText("+1");
									tv_driver_name.setText("驾照认证");
								}
								if (lisBean.get(i).getFeatureType() == 6) {
									com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(lisBean.get(i).getFeaturesrc(), iv_house);
									tv_house_name.setText(lisBean.get(i).getDescription_());
									tv_house_charm.setText("+" + lisBean.get(i).getCharm() + "");
								}
								if (lisBean.get(i).getFeatureType() == 7) {
									com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(lisBean.get(i).getFeaturesrc(), iv_car);
									tv_car_name.setText(lisBean.get(i).getDescription_());
									tv_car_charm.setText("+" + lisBean.get(i).getCharm() + "");
								}
								if (lisBean.get(i).getFeatureType() == 8) {
									com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(lisBean.get(i).getFeaturesrc(), iv_skill);
									tv_skill_name.setText(lisBean.get(i).getDescription_());
									tv_skill_charm.setText("+" + lisBean.get(i).getCharm() + "");
								}
								if (lisBean.get(i).getFeatureType() == 9) {
									com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(lisBean.get(i).getFeaturesrc(), iv_vocation);
									tv_vocation_name.setText(lisBean.get(i).getDescription_());
									tv_vocation_charm.setText("+" + lisBean.get(i).getCharm() + "");
								}
								if (lisBean.get(i).getFeatureType() == 10) {
									com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(lisBean.get(i).getFeaturesrc(), iv_honor);
									tv_honor_name.setText(lisBean.get(i).getDescription_());
									tv_honor_charm.setText("+" + lisBean.get(i).getCharm() + "");
								}
								// Honor and star follow the same pattern as marriage through
								// vocation: image, description as name and "+charm".
								if (lisBean.get(i).getFeatureType() == 11) {
									com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(lisBean.get(i).getFeaturesrc(), iv_star);
									tv_star_name.setText(lisBean.get(i).getDescription_());
									tv_star_charm.setText("+" + lisBean.get(i).getCharm() + "");
								}
							}
						} else {
							Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onError(Call call, Exception e) {

			}
		};
		builder.post(new MemberFileListCallback(this));
	}

	/**
	 * Binds the image, name and charm views of the ten rows from view, creates the progress
	 * dialog, and attaches an inline click handler to each rl_ row that opens a dialog or a bottom
	 * popup. It relies on view from onCreateView and must run before initListeners, which reads
	 * btn_save and the rl_ fields found here.
	 */
	private void initViews() {
		btn_save = (Button) view.findViewById(R.id.btn_save);
		tv_identity_name = (TextView) view.findViewById(R.id.tv_identity_name);
		tv_identity_code = (TextView) view.findViewById(R.id.tv_identity_code);
		tv_identity_charm = (TextView) view.findViewById(R.id.tv_identity_charm);
		iv_identity = (ImageView) view.findViewById(R.id.iv_identity);
		relative_identity = (RelativeLayout) view.findViewById(R.id.relative_identity);

		iv_marriage = (ImageView) view.findViewById(R.id.iv_marriage);
		tv_marriage_name = (TextView) view.findViewById(R.id.tv_marriage_name);
		tv_marriage_charm = (TextView) view.findViewById(R.id.tv_marriage_charm);
		relative_marriage = (RelativeLayout) view.findViewById(R.id.relative_marriage);

		tv_education_name = (TextView) view.findViewById(R.id.tv_education_name);
		tv_education_charm = (TextView) view.findViewById(R.id.tv_education_charm);
		iv_education = (ImageView) view.findViewById(R.id.iv_education);
		relative_education = (RelativeLayout) view.findViewById(R.id.relative_education);

		tv_driver_charm = (TextView) view.findViewById(R.id.tv_driver_charm);
		tv_driver_name = (TextView) view.findViewById(R.id.tv_driver_name);
		iv_driver = (ImageView) view.findViewById(R.id.iv_driver);
		relative_driver = (RelativeLayout) view.findViewById(R.id.relative_driver);

		tv_house_name = (TextView) view.findViewById(R.id.tv_house_name);
		tv_house_charm = (TextView) view.findViewById(R.id.tv_house_charm);
		iv_house = (ImageView) view.findViewById(R.id.iv_house);
		relative_house = (RelativeLayout) view.findViewById(R.id.relative_house);

		tv_car_name = (TextView) view.findViewById(R.id.tv_car_name);
		tv_car_charm = (TextView) view.findViewById(R.id.tv_car_charm);
		iv_car = (ImageView) view.findViewById(R.id.iv_car);
		relative_car = (RelativeLayout) view.findViewById(R.id.relative_car);

		tv_skill_name = (TextView) view.findViewById(R.id.tv_skill_name);
		tv_skill_charm = (TextView) view.findViewById(R.id.tv_skill_charm);
		iv_skill = (ImageView) view.findViewById(R.id.iv_skill);
		relative_skill = (RelativeLayout) view.findViewById(R.id.relative_skill);

		tv_vocation_name = (TextView) view.findViewById(R.id.tv_vocation_name);
		tv_vocation_charm = (TextView) view.findViewById(R.id.tv_vocation_charm);
		iv_vocation = (ImageView) view.findViewById(R.id.iv_vocation);
		relative_vocation = (RelativeLayout) view.findViewById(R.id.relative_vocation);

		tv_honor_name = (TextView) view.findViewById(R.id.tv_honor_name);
		tv_honor_charm = (TextView) view.findViewById(R.id.tv_honor_charm);
		iv_honor = (ImageView) view.findViewById(R.id.iv_honor);
		relative_honor = (RelativeLayout) view.findViewById(R.id.relative_honor);

		tv_star_name = (TextView) view.findViewById(R.id.tv_star_name);
		tv_star_charm = (TextView) view.findViewById(R.id.tv_star_charm);
		iv_star = (ImageView) view.findViewById(R.id.iv_star);
		relative_star = (RelativeLayout) view.findViewById(R.id.relative_star);

		if (UserManager.getUser().getIdentitynum() != null && !UserManager.getUser().getIdentitynum().equals("")) {
			String str = UserManager.getUser().getIdentitynum().substring(0, 11) + "****";
		}
		progressDialog = CustomProgressDialog.createDialog(getActivity());
		rl_identity = (RelativeLayout) view.findViewById(R.id.rl_identity);
		rl_identity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh dialog is built per click; its content is set after show(), because an
				// AlertDialog installs its own layout when first shown and would overwrite content
				// set earlier.
				QualertDialog = new android.app.AlertDialog.Builder(getActivity(), R.style.custom_dialog1).create();
				QualertDialog.show();
				Window window = QualertDialog.getWindow();
				window.setContentView(R.layout.qualication_dialog);
				tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
				tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
				et_name = (EditText) window.findViewById(R.id.et_name);
				et_code = (EditText) window.findViewById(R.id.et_code);
				tv_warning = (TextView) window.findViewById(R.id.tv_warning);
				tv_warning.setVisibility(TextView.VISIBLE);
				// The warning, made visible just above, stays visible only when the identity name
				// row's text equals the empty string, that is before any identity is shown there.
				if (tv_identity_name.getText().equals("")||tv_identity_name.getText()==null){
					tv_warning.setVisibility(TextView.VISIBLE);
				}else {
					tv_warning.setVisibility(TextView.GONE);
				}
				tv_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						QualertDialog.dismiss();
					}
				});
				tv_confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Checks run in order: an empty trimmed name stops first, then the trimmed
						// code must be exactly 18 characters (17 or 19 is refused), and only then
						// does isIdLegal submit both.
						String strName = et_name.getText().toString().trim();
						String strCode = et_code.getText().toString().trim();
						if (strName.length() == 0) {
							Toast.makeText(getActivity(), "输入的姓名不对", Toast.LENGTH_SHORT).show();
						} else {
							if (strCode.length() != 18) {
								Toast.makeText(getActivity(), "身份证位数不对", Toast.LENGTH_SHORT).show();
							} else {
								isIdLegal(strName, strCode);
							}
						}
					}
				});
			}
		});
		rl_marriage = (RelativeLayout) view.findViewById(R.id.rl_marriage);
		rl_marriage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Bottom popup built from dialog_marriage, with a dismiss entry plus three
				// options, at full width; the transparent background together with
				// outside-touchable and focusable lets a tap outside or the back key close it.
				View popup = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_marriage, null);
				PopupWindow popupWindow = new PopupWindow(popup, RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});

				TextView tv_dimiss = (TextView) popup.findViewById(R.id.tv_dimiss);
				final TextView tv_married = (TextView) popup.findViewById(R.id.tv_married);
				final TextView tv_sinlge = (TextView) popup.findViewById(R.id.tv_sinlge);
				final TextView tv_divorced = (TextView) popup.findViewById(R.id.tv_divorced);
				// linear_bottom comes from the fragment view, not the popup, because it is the
				// anchor the popup is shown over.
				final LinearLayout linearMarriage = (LinearLayout) view.findViewById(R.id.linear_bottom);
				relative_marriage2 = (RelativeLayout) view.findViewById(R.id.relative_marriage);
				tv_married.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Choosing married opens CustomSelectPicActivity with request code 3, sets
						// Urlclass.TYPE to 3 and stores in fileManager a MarriageBean carrying
						// featureType 3 and the user id, with marriage state 3; the popup stays
						// open.
						Intent intent = new Intent(getActivity(), CustomSelectPicActivity.class);
						startActivityForResult(intent, 3);
						Urlclass.TYPE = 3;
						MarriageBean marriageBean = new MarriageBean();
						marriageBean.setFeatureType(3);
						marriageBean.setMemberId(UserManager.getUser().getId());
						BaseApplication.fileManager.setMarriage(marriageBean);
						BaseApplication.fileManager.setMarriageState(3);

					}
				});
				tv_sinlge.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				tv_divorced.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				tv_dimiss.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// popupWindow is local to each click, so every click builds a new popup
						// and this entry closes only its own.
						popupWindow.dismiss();
					}
				});
				// Shown at the bottom centre of the window holding linear_bottom, with no offset.
				popupWindow.showAtLocation(linearMarriage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		rl_education = (RelativeLayout) view.findViewById(R.id.rl_education);
		rl_education.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reuses the dialog_marriage popup with its options relabelled as three degrees;
				// each choice only writes the education row, charm +4, +5 or +6 from the first
				// degree to the third, and closes the popup. Nothing is sent to the server.
				View popup = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_marriage, null);
				final PopupWindow popupWindow = new PopupWindow(popup, RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});

				TextView tv_dimiss = (TextView) popup.findViewById(R.id.tv_dimiss);
				TextView tv_married = (TextView) popup.findViewById(R.id.tv_married);
				TextView tv_sinlge = (TextView) popup.findViewById(R.id.tv_sinlge);
				TextView tv_divorced = (TextView) popup.findViewById(R.id.tv_divorced);
				final LinearLayout linearMarriage = (LinearLayout) view.findViewById(R.id.linear_bottom);
				relative_marriage2 = (RelativeLayout) view.findViewById(R.id.relative_marriage);
				tv_married.setText("本科");
				tv_married.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_education_name.setText("本科");
						tv_education_charm.setText("+4");
						popupWindow.dismiss();
					}
				});
				tv_sinlge.setText("硕士");
				tv_sinlge.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_education_name.setText("硕士");
						tv_education_charm.setText("+5");
						popupWindow.dismiss();
					}
				});
				tv_divorced.setText("博士");
				tv_divorced.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_education_name.setText("博士");
						tv_education_charm.setText("+6");
						popupWindow.dismiss();
					}
				});
				tv_dimiss.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				popupWindow.showAtLocation(linearMarriage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		rl_driver = (RelativeLayout) view.findViewById(R.id.rl_driver);
		rl_driver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same popup for the driver row, with the first two options relabelled and the
				// third hidden.
				View popup = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_marriage, null);
				PopupWindow popupWindow = new PopupWindow(popup, RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});

				TextView tv_dimiss = (TextView) popup.findViewById(R.id.tv_dimiss);
				TextView tv_married = (TextView) popup.findViewById(R.id.tv_married);
				TextView tv_sinlge = (TextView) popup.findViewById(R.id.tv_sinlge);
				TextView tv_divorced = (TextView) popup.findViewById(R.id.tv_divorced);
				final LinearLayout linearMarriage = (LinearLayout) view.findViewById(R.id.linear_bottom);
				relative_marriage2 = (RelativeLayout) view.findViewById(R.id.relative_marriage);
				tv_married.setText("拍照上传");
				tv_married.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				tv_sinlge.setText("从相册中选择");
				tv_sinlge.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				// GONE removes the third option from the layout, so the popup shows two choices
				// plus dismiss.
				tv_divorced.setVisibility(View.GONE);
				tv_dimiss.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				popupWindow.showAtLocation(linearMarriage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		// The housing choice writes the row directly: the first option gives +8 and the second +3,
		// each closing the popup.
		rl_house = (RelativeLayout) view.findViewById(R.id.rl_house);
		rl_house.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View popup = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_marriage, null);
				final PopupWindow popupWindow = new PopupWindow(popup, RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});

				TextView tv_dimiss = (TextView) popup.findViewById(R.id.tv_dimiss);
				TextView tv_married = (TextView) popup.findViewById(R.id.tv_married);
				TextView tv_sinlge = (TextView) popup.findViewById(R.id.tv_sinlge);
				TextView tv_divorced = (TextView) popup.findViewById(R.id.tv_divorced);
				final LinearLayout linearMarriage = (LinearLayout) view.findViewById(R.id.linear_bottom);
				relative_marriage2 = (RelativeLayout) view.findViewById(R.id.relative_marriage);
				tv_married.setText("自有住房");
				tv_married.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_house_name.setText("自有住房");
						tv_house_charm.setText("+8");
						popupWindow.dismiss();
					}
				});
				tv_sinlge.setText("租房");
				tv_sinlge.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_house_name.setText("租房");
						tv_house_charm.setText("+3");
						popupWindow.dismiss();
					}
				});
				tv_divorced.setVisibility(View.GONE);
				tv_dimiss.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				popupWindow.showAtLocation(linearMarriage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		rl_car = (RelativeLayout) view.findViewById(R.id.rl_car);
		rl_car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View popup = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_marriage, null);
				final PopupWindow popupWindow = new PopupWindow(popup, RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});

				TextView tv_dimiss = (TextView) popup.findViewById(R.id.tv_dimiss);
				TextView tv_married = (TextView) popup.findViewById(R.id.tv_married);
				TextView tv_sinlge = (TextView) popup.findViewById(R.id.tv_sinlge);
				TextView tv_divorced = (TextView) popup.findViewById(R.id.tv_divorced);
				final LinearLayout linearMarriage = (LinearLayout) view.findViewById(R.id.linear_bottom);
				relative_marriage2 = (RelativeLayout) view.findViewById(R.id.relative_marriage);
				tv_married.setText("有");
				// The first option writes a row name that differs from its own label, with +8; the
				// second writes its label with +3.
				tv_married.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_car_name.setText("自有汽车");
						tv_car_charm.setText("+8");
						popupWindow.dismiss();
					}
				});
				tv_sinlge.setText("无");
				tv_sinlge.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_car_name.setText("无");
						tv_car_charm.setText("+3");
						popupWindow.dismiss();
					}
				});
				tv_divorced.setVisibility(View.GONE);
				tv_dimiss.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				popupWindow.showAtLocation(linearMarriage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		// Skill options write a name and +7 but, unlike the education, house and car popups, do
		// not dismiss, so the popup stays until the dismiss entry or an outside tap.
		rl_skill = (RelativeLayout) view.findViewById(R.id.rl_skill);
		rl_skill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View popup = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_marriage, null);
				PopupWindow popupWindow = new PopupWindow(popup, RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {

					}
				});

				TextView tv_dimiss = (TextView) popup.findViewById(R.id.tv_dimiss);
				final TextView tv_married = (TextView) popup.findViewById(R.id.tv_married);
				TextView tv_sinlge = (TextView) popup.findViewById(R.id.tv_sinlge);
				TextView tv_divorced = (TextView) popup.findViewById(R.id.tv_divorced);
				LinearLayout linearMarriage = (LinearLayout) view.findViewById(R.id.linear_bottom);
				tv_married.setText("钢琴");
				tv_married.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_skill_name.setText("钢琴");
						tv_skill_charm.setText("+7");
					}
				});
				tv_sinlge.setText("书法");
				tv_sinlge.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_skill_name.setText("书法");
						tv_skill_charm.setText("+7");
					}
				});
				tv_divorced.setVisibility(View.GONE);
				tv_dimiss.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				popupWindow.showAtLocation(linearMarriage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		// All three vocation options give +8 and, as with skills, leave the popup open.
		rl_vocation = (RelativeLayout) view.findViewById(R.id.rl_vocation);
		rl_vocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View popup = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_marriage, null);
				PopupWindow popupWindow = new PopupWindow(popup, RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {

					}
				});

				TextView tv_dimiss = (TextView) popup.findViewById(R.id.tv_dimiss);
				final TextView tv_married = (TextView) popup.findViewById(R.id.tv_married);
				TextView tv_sinlge = (TextView) popup.findViewById(R.id.tv_sinlge);
				TextView tv_divorced = (TextView) popup.findViewById(R.id.tv_divorced);
				LinearLayout linearMarriage = (LinearLayout) view.findViewById(R.id.linear_bottom);
				tv_married.setText("外企");
				tv_married.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_vocation_name.setText("外企");
						tv_vocation_charm.setText("+8");
					}
				});
				tv_sinlge.setText("国企");
				tv_sinlge.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_vocation_name.setText("国企");
						tv_vocation_charm.setText("+8");
					}
				});
				tv_divorced.setText("私企");
				tv_divorced.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_vocation_name.setText("私企");
						tv_vocation_charm.setText("+8");
					}
				});
				tv_dimiss.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				popupWindow.showAtLocation(linearMarriage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		rl_honor = (RelativeLayout) view.findViewById(R.id.rl_honor);
		rl_honor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens honor_dialog the same show-then-setContentView way; in that layout the
				// text field has the id et_name, held here as et_honor.
				QualertDialog = new android.app.AlertDialog.Builder(getActivity(), R.style.custom_dialog1).create();
				QualertDialog.show();
				Window window = QualertDialog.getWindow();
				window.setContentView(R.layout.honor_dialog);
				tv_honor_confirm = (TextView) window.findViewById(R.id.tv_confirm);
				tv_honor_cancel = (TextView) window.findViewById(R.id.tv_cancel);
				et_honor = (EditText) window.findViewById(R.id.et_name);
				// Cancel closes the honor dialog without reading the field.
				tv_honor_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						QualertDialog.dismiss();
					}
				});
				tv_honor_confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only an empty entry gets an answer, a toast; the dialog stays open
						// either way.
						String strHonor = et_honor.getText().toString();
						if (strHonor.length() == 0) {
							Toast.makeText(getActivity(), "请输入自己的荣耀", Toast.LENGTH_SHORT).show();
						}

					}
				});
			}
		});

		rl_star = (RelativeLayout) view.findViewById(R.id.rl_star);
		rl_star.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Star popup: each of the three signs writes its name with +1 and leaves the popup
				// open.
				View popup = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_marriage, null);
				PopupWindow popupWindow = new PopupWindow(popup, RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {

					}
				});

				TextView tv_dimiss = (TextView) popup.findViewById(R.id.tv_dimiss);
				final TextView tv_married = (TextView) popup.findViewById(R.id.tv_married);
				TextView tv_sinlge = (TextView) popup.findViewById(R.id.tv_sinlge);
				TextView tv_divorced = (TextView) popup.findViewById(R.id.tv_divorced);
				LinearLayout linearMarriage = (LinearLayout) view.findViewById(R.id.linear_bottom);
				tv_married.setText("白羊座");
				tv_married.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_star_name.setText("白羊座");
						tv_star_charm.setText("+1");
					}
				});
				tv_sinlge.setText("金牛座");
				tv_sinlge.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_star_name.setText("金牛座");
						tv_star_charm.setText("+1");
					}
				});
				tv_divorced.setText("双子座");
				tv_divorced.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_star_name.setText("双子座");
						tv_star_charm.setText("+1");
					}
				});
				tv_dimiss.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				popupWindow.showAtLocation(linearMarriage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}

	/**
	 * Turns banner entries into URLs and builds a wrap-around page list: with URLs A, B, C the
	 * views become C, A, B, C, A, five pages, with a copy of the last page before the first and a
	 * copy of the first after the last. One URL gives A, A and none gives an empty list. Both
	 * lists only grow here, so a later call appends to what earlier calls built.
	 */
	final void initialize(ArrayList<LunboImg> imgList) {
		for (int i = 0; i < imgList.size(); i++) {
			// A filename f.jpg becomes Urlclass.PICURL followed directly by f.jpg, with no
			// separator added here.
			infos.add(Urlclass.PICURL + imgList.get(i).getFilename());
		}
		// The pager fragment must already be in the child fragment manager under
		// fragment_cycle_viewpager_contentf; otherwise this is null and setCycle throws.
		cycleViewPager = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_contentf);
		if (infos.size() > 1) {
			views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1)));
		}
		// The middle holds every URL in order, between the two copies.
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(getActivity(), infos.get(i)));
		}
		// This tail copy needs only one URL, while the head copy above needs at least two.
		if (infos.size() >= 1)
			views.add(ViewFactory.getImageView(getActivity(), infos.get(0)));
		cycleViewPager.setCycle(true);
		// 在加载数据前设置是否循环
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		cycleViewPager.setWheel(true);
		// 设置轮播
		cycleViewPager.setTime(3000);
		cycleViewPager.setIndicatorCenter();
		// 设置显示圆点指示图标居中显示

	}

	/**
	 * Points the toolbar's navigation button at MainActivity.showLeft, then attaches this
	 * package's listener classes, each given this fragment, to btn_save and every rl_ row. A view
	 * holds one click listener, so these replace the inline ones from initViews.
	 */
	protected void initListeners() {
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).showLeft();
			}
		});

		btn_save.setOnClickListener(new SaveClickListener(this));
		rl_identity.setOnClickListener(new IdentityClickListener(this));
		rl_marriage.setOnClickListener(new MarriageClickListener(this));
		rl_education.setOnClickListener(new EducationClickListener(this));
		rl_driver.setOnClickListener(new DriverClickListener(this));
		rl_house.setOnClickListener(new HouseClickListener(this));
		rl_car.setOnClickListener(new CarClickListener(this));
		rl_skill.setOnClickListener(new VocationClickListener(this));
		rl_vocation.setOnClickListener(new SkillClickListener(this));
		rl_honor.setOnClickListener(new HonorClickListener(this));
		rl_star.setOnClickListener(new StarClickListener(this));
	}

	/**
	 * The toolbar's own title is left empty and the page title goes into tv_title; the host
	 * activity must be a MainActivity, because it is cast to install the toolbar as the action
	 * bar.
	 */
	protected void initToolbars() {
		mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
		mToolbar.setTitleTextColor(Color.WHITE);
		mToolbar.setTitle("");
		mToolbar.setNavigationIcon(R.mipmap.sliding_icon);
		nTextViewTitle = (TextView) view.findViewById(R.id.tv_title);
		nTextViewTitle.setText("资质认证");
		((MainActivity) getActivity()).setSupportActionBar(mToolbar);
		((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 后退图片
	}

	/**
	 * Sends the user id as a string and the description "name,code" to the name-card endpoint,
	 * posting IdentityCheckCallback with the same name and code. The inline handler shows the
	 * success path: a full-screen popup announcing 3 charm, closing QualertDialog, setting flag
	 * and idState, and writing +3, the name and the code into the identity row.
	 */
	public boolean isIdLegal(final String name, final String code) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("id", UserManager.user.getId() + "");
		// getMemberFileList reads this back by splitting on commas and keeps parts 0 and 1, so a
		// name "A,B" with code C comes back as name A and code B.
		param.put("description", name + "," + code);
		OkHttpRequest.Builder builder = new OkHttpRequest.Builder()
				.url(Urlclass.URL + "memberFileController/modifyMemberNameCard.do" + Urlclass.getLASTURL()).content(new Gson().toJson(param));
		// The thinner version of this answer; the fuller one, IdentityCheckCallback, is posted.
		StringCallback thinner = new StringCallback() {
			@Override
			public void onError(Call arg0, Exception arg1) {
				// Any transport failure shows a generic failure toast, and the dialog stays open.
				Toast.makeText(getActivity(), "更新失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response) {
				// A null or empty body is ignored with no toast; only onError reports a failure.
				if (response != null && response.length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						if (jsonObject.getInt("code") == 200) {
							// The success popup is inflated from tl_popup and covers the whole
							// window; its background drawable lets the outside-touchable setting
							// take effect.
							View v = View.inflate(getActivity(), R.layout.tl_popup, null);
							final PopupWindow mPopupWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT,
									 WindowManager.LayoutParams.MATCH_PARENT);
							mPopupWindow.setOutsideTouchable(true);
							mPopupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.mipmap.transparent02));
							TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
							tv_content.setText("恭喜您资历成功验证,此后可享有各项特权哟\n" + "恭喜您获得\n" + 3 + "魅力值");
							cancel = (TextView) v.findViewById(R.id.windows_close);
							cancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent=new Intent(getActivity(),MainActivity.class);
									intent.putExtra("state", "update");
									// Closing starts MainActivity with state "update" and charm
									// sent as the string "3", not an int, so a reader must use
									// getStringExtra.
									intent.putExtra("charm",3+"");
									startActivity(intent);
									mPopupWindow.dismiss();

								}
							});
							// Centred over the activity's decor view, so it appears above the
							// whole screen.
							mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
							// The dialog closes only on code 200; any other code toasts the
							// server's msg and leaves the dialog open for another try.
							QualertDialog.dismiss();
							// flag and idState turn true together, and nothing in this class
							// clears them.
							flag = true;
							idState = true;
							// The identity row is written from the submitted name and code, not
							// from the server reply.
							tv_identity_charm.setText("+3");
							tv_identity_name.setText(name);
							tv_identity_code.setText(code);
						} else {
							Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		builder.post(new IdentityCheckCallback(this, name, code));
		// flag is read right after posting, so it reflects what earlier replies set, not this
		// request's answer.
		return flag;
	}

	/**
	 * Order matters: initToolbars sets mToolbar and initViews sets btn_save and the rl_ rows, all
	 * read by initListeners, and the two requests start only after the views their replies write
	 * to exist.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		initToolbars();
		initViews();
		initListeners();
		getMemberFileList();
		getImgFromNet();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only calls super and logs; the request code, result code and data are not read here.
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("wb","进到这儿");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so layout_ attributes on the layout's root are not applied.
		view = inflater.inflate(R.layout.fragment_qualification, null);
		linear_vp = (LinearLayout) view.findViewById(R.id.linear_vp);
		// The banner is as wide as the window and 9/20 of that in height, using integer division:
		// 1080 px wide gives 1080 x 486.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(getActivity()),
				UiUtils.getWindowWidth(getActivity()) * 9 / 20);
		linear_vp.setLayoutParams(params);
		return view;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// This is the Universal Image Loader singleton, so its memory cache is cleared for the
		// whole app, not only for this fragment's images.
		ImageLoader.getInstance().clearMemoryCache();
	}


	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page opened in onResume under the same name; the two names must
		// match.
		MobclickAgent.onPageEnd("资历认证");
	}

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("资历认证");

		// btn_save shows only while BaseApplication.strList holds at least one entry and is hidden
		// when the map is empty.
		if (BaseApplication.strList.entrySet().size()>=1){
			btn_save.setVisibility(View.VISIBLE);
		}else {
			btn_save.setVisibility(View.GONE);
		}
        // Keys use the same numbering as featureType in the member-file reply; each value is an
        // image location for that row, while names and charm values come from separate
        // BaseApplication fields, so each row combines the map entry with those fields.
        for (Map.Entry<Integer, String> entry : BaseApplication.strList.entrySet()) {
            int key = entry.getKey();
            String val = entry.getValue();
			if (key==2){//身份认证
				com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(val, iv_identity);
				// idStr must hold "name,code": without a comma str[1] throws, and nothing in this
				// loop catches it.
				String strId = BaseApplication.idStr;
				String[] str = strId.split(",");
				tv_identity_name.setText(str[0] + "");
				tv_identity_code.setText(str[1] + "");
				tv_identity_charm.setText("+3");
			}
			if (key==3){//婚姻
				com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(val, iv_marriage);
				tv_marriage_name.setText(BaseApplication.marriageStr);
                // Marriage charm comes from marriageVal, so a value of 5 shows "+5".
                tv_marriage_charm.setText("+" + BaseApplication.marriageVal);
			}
			if (key==4){//教育经历
				com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(val, iv_education);
				tv_education_name.setText(BaseApplication.educationStr);
				tv_education_charm.setText("+" + BaseApplication.educationVal);
			}
			if (key==5){//驾驶执照
				com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(val, iv_driver);
				// The driver row again uses a fixed +1 and a fixed label.
				tv_driver_charm.setText("+1");
				tv_driver_name.setText("驾照认证");
			}
			if (key==6){//房产信息
				com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(val, iv_house);
				tv_house_name.setText(BaseApplication.houseStr);
				tv_house_charm.setText("+" + BaseApplication.houseVal);
			}
			if (key==7){//汽车信息
				com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(val, iv_car);
				tv_car_name.setText(BaseApplication.carStr);
				tv_car_charm.setText("+" + BaseApplication.carVal);
			}
			if (key==8){//专业技能
				com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(val, iv_skill);
				tv_skill_name.setText(BaseApplication.skillStr);
				tv_skill_charm.setText("+" + BaseApplication.skillVal);
			}
			if (key==9){//从业经历
				com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(val, iv_vocation);
				tv_vocation_name.setText(BaseApplication.vocationStr);
				tv_vocation_charm.setText("+" + BaseApplication.vocationVal);
			}
			if (key==10){//荣耀经历
				com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(val, iv_honor);
				tv_honor_name.setText(BaseApplication.honorStr);
				// The honor charm is fixed at +3 here, while most other rows print their stored
				// value.
				tv_honor_charm.setText("+3");
			}
			if (key==11){//星座认证
				com.ixrotra.date.util.image.ImageLoader.getInstance(8, Type.LIFO).loadImage(val, iv_star);
				tv_star_name.setText(BaseApplication.starStr);
				tv_star_charm.setText("+" + BaseApplication.starVal);
			}
        }
    }
}
