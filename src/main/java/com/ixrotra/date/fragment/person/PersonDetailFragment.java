/*
 * Shows the signed-in user's stored profile (nation, education, income, marital status, manifesto
 * and a masked phone number) taken from UserManager, and lets the user edit and save it.
 * onCreateView inflates the root into view, then onActivityCreated fills the fields and wires the
 * listeners, which is why initViews can rely on view. Picker popups write a chosen option into a
 * text view, whose TextWatcher reveals the hidden save button; saving posts every field as JSON
 * and, on status "1", replaces UserManager.user with the returned member. Changing the phone
 * number goes through a dialog that requests an SMS code, registers an SMS content observer given
 * the code field, and posts the new number to resetTel. The telephone field is shared by the
 * watchers and resetUserTel.
 */
package com.ixrotra.date.fragment.person;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.bigkoo.pickerview.OptionsPopupWindow.OnOptionsSelectListener;
import com.bigkoo.pickerview.lib.DensityUtil;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.bean.UserBean;
import com.ixrotra.date.util.ReadSmsContent;
import com.ixrotra.date.util.TimerCount;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 修改用户信息界面
 */
public class PersonDetailFragment extends Fragment implements OnClickListener {
	/**
	 * Set in onCreateView and used by initViews for every findViewById and as the anchor for every
	 * picker popup, so it is null until onCreateView has run.
	 */
	private View view; // 父视图，用于showPopWindow时找到父视图

	/**
	 * Each popup is rebuilt on every click of its field in onClick, so these fields hold only the
	 * latest instance.
	 */
	OptionsPopupWindow familyOptions, eduOptions, earnOptions, weddingOptions;

	TextView person_tv_phone, person_tv_family, person_tv_edu, person_tv_earn,
			person_tv_wedding;
	EditText person_tv_say;
	Button btn_save_detail;

	/**
	 * Unmasked number, read from UserManager in initViews and replaced after a successful phone
	 * change; every watcher compares its field's text with the masked form of this value.
	 */
	String telephone;
	CustomProgressDialog progressDialog = null;

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first, because initListeners sets listeners on the views it looks up.
		initViews();
		initListeners();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because initViews runs later, in onActivityCreated, and needs this root.
		view = inflater.inflate(R.layout.fragment_person_detail, null);
		return view;
	}

	/**
	 * 初始化界面view
	 */
	private void initViews() {

		// UserManager.getUser() must return a user here; this and every prefill line below would
		// throw on null.
		telephone = UserManager.getUser().getTelephone();

		person_tv_phone = (TextView) view.findViewById(R.id.person_tv_phone);
		person_tv_edu = (TextView) view.findViewById(R.id.person_tv_edu);
		person_tv_earn = (TextView) view.findViewById(R.id.person_tv_earn);
		person_tv_wedding = (TextView) view
				.findViewById(R.id.person_tv_wedding);
		person_tv_family = (TextView) view.findViewById(R.id.person_tv_family);
		person_tv_say = (EditText) view.findViewById(R.id.person_tv_say);
		progressDialog = CustomProgressDialog.createDialog(getActivity());
		btn_save_detail = (Button) view.findViewById(R.id.btn_save_detail);
		// The prefill setText calls below run before any watcher is attached, so loading the
		// stored values does not reveal the button.
		btn_save_detail.setVisibility(View.GONE);
		if (UserManager.getUser().getEducation() != null) {
			person_tv_edu.setText(UserManager.getUser().getEducation());
		}
		if (UserManager.getUser().getMarital() != null) {
			person_tv_wedding.setText(UserManager.getUser().getMarital());
		}
		if (UserManager.getUser().getIncome() != null) {
			person_tv_earn.setText(UserManager.getUser().getIncome());
		}
		if (UserManager.getUser().getNation() != null) {
			person_tv_family.setText(UserManager.getUser().getNation());
		}
		if (UserManager.getUser().getManifesto() != null) {
			person_tv_say.setText(UserManager.getUser().getManifesto());
		}
		// Only an 11-character number is masked: 13812345678 becomes "138" + "****" + substring(7)
		// "5678", giving 138****5678; any other value leaves the field with its layout text.
		if(UserManager.getUser().getTelephone()!=null&&UserManager.getUser().getTelephone().length()==11){
			person_tv_phone.setText(UserManager.getUser().getTelephone()
				.substring(0, 3)
				+ "****"
				+ UserManager.getUser().getTelephone().substring(7));
		}
		person_tv_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The masked form is rebuilt on each change so it follows a telephone updated by
				// resetUserTel. If telephone is null, masked is null, equals returns false and any
				// change shows the button; any text other than the masked number, including empty,
				// does the same.
				String masked = telephone != null && telephone.length() == 11 ? telephone.substring(0, 3) + "****"
						+ telephone.substring(7) : telephone;
				if (!s.subSequence(0, s.length()).toString().equals(masked)) {
					btn_save_detail.setVisibility(View.VISIBLE);
				}

			}
		});
		person_tv_family.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same comparison as the phone field, so any nation text that differs from the
				// masked number reveals the save button.
				String masked = telephone != null && telephone.length() == 11 ? telephone.substring(0, 3) + "****"
						+ telephone.substring(7) : telephone;
				if (!s.subSequence(0, s.length()).toString().equals(masked)) {
					btn_save_detail.setVisibility(View.VISIBLE);
				}
			}
		});
		person_tv_edu.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String masked = telephone != null && telephone.length() == 11 ? telephone.substring(0, 3) + "****"
						+ telephone.substring(7) : telephone;
				if (!s.subSequence(0, s.length()).toString().equals(masked)) {
					btn_save_detail.setVisibility(View.VISIBLE);
				}

			}
		});
		person_tv_earn.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String masked = telephone != null && telephone.length() == 11 ? telephone.substring(0, 3) + "****"
						+ telephone.substring(7) : telephone;
				if (!s.subSequence(0, s.length()).toString().equals(masked)) {
					btn_save_detail.setVisibility(View.VISIBLE);
				}

			}
		});
		person_tv_wedding.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String masked = telephone != null && telephone.length() == 11 ? telephone.substring(0, 3) + "****"
						+ telephone.substring(7) : telephone;
				if (!s.subSequence(0, s.length()).toString().equals(masked)) {
					btn_save_detail.setVisibility(View.VISIBLE);
				}

			}
		});
		person_tv_say.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires on every keystroke in the manifesto; once shown, the button stays visible
				// until a successful save hides it again.
				String masked = telephone != null && telephone.length() == 11 ? telephone.substring(0, 3) + "****"
						+ telephone.substring(7) : telephone;
				if (!s.subSequence(0, s.length()).toString().equals(masked)) {
					btn_save_detail.setVisibility(View.VISIBLE);
				}

			}
		});

	}

	/**
	 * 初始化点击事件
	 */
	private void initListeners() {
		// person_tv_say gets no click listener; as an EditText it is edited in place and reaches
		// the save button only through its watcher.
		person_tv_phone.setOnClickListener(this);
		person_tv_edu.setOnClickListener(this);
		person_tv_earn.setOnClickListener(this);
		person_tv_wedding.setOnClickListener(this);
		person_tv_family.setOnClickListener(this);
		btn_save_detail.setOnClickListener(this);
	}

	/**
	 * Rebuilt on each click; each select callback reads its list by index, so a list must stay the
	 * one handed to its picker.
	 */
	ArrayList<String> arrFamily;
	ArrayList<String> arrWedding;
	ArrayList<String> arrEdu;
	ArrayList<String> arrEarn;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_tv_family:

			arrFamily = new ArrayList<String>();
			arrFamily.add("回族");
			arrFamily.add("汉族");
			arrFamily.add("蒙古族");
			arrFamily.add("藏族");
			arrFamily.add("维吾尔族");
			arrFamily.add("苗族");
			arrFamily.add("彝族");
			arrFamily.add("壮族");
			arrFamily.add("布依族");
			arrFamily.add("朝鲜族");
			arrFamily.add("满族");
			arrFamily.add("侗族");
			arrFamily.add("瑶族");
			arrFamily.add("白族");
			arrFamily.add("土家族");
			arrFamily.add("哈尼族");
			arrFamily.add("哈萨克族");
			arrFamily.add("傣族");
			arrFamily.add("黎族");
			arrFamily.add("傈僳族");
			arrFamily.add("佤族");
			arrFamily.add("畲族");
			arrFamily.add("高山族");
			arrFamily.add("拉祜族");
			arrFamily.add("水族");
			arrFamily.add("东乡族");
			arrFamily.add("纳西族");
			arrFamily.add("景颇族");
			arrFamily.add("柯尔克孜族");
			arrFamily.add("土族");
			arrFamily.add("达斡尔族");
			arrFamily.add("仫佬族");
			arrFamily.add("羌族");
			arrFamily.add("布朗族");
			arrFamily.add("撒拉族");
			arrFamily.add("毛难族");
			arrFamily.add("仡佬族");
			arrFamily.add("锡伯族");
			arrFamily.add("阿昌族");
			arrFamily.add("普米族");
			arrFamily.add("塔吉克族");
			arrFamily.add("怒族");
			arrFamily.add("乌孜别克族");
			arrFamily.add("俄罗斯族");
			arrFamily.add("鄂温克族");
			arrFamily.add("崩龙族");
			arrFamily.add("保安族");
			arrFamily.add("裕固族");
			arrFamily.add("京族");
			arrFamily.add("塔塔尔族");
			arrFamily.add("独龙族");
			arrFamily.add("鄂伦春族");
			arrFamily.add("赫哲族");
			arrFamily.add("门巴族");
			arrFamily.add("珞巴族");
			arrFamily.add("基诺族");

			familyOptions = new OptionsPopupWindow(getActivity(),
					true, "*选择民族");
			familyOptions.setPicker(arrFamily);
			// Preselects index 1 every time, whatever the field currently shows.
			familyOptions.setSelectOptions(1);
			familyOptions
					.setOnoptionsSelectListener(new OnOptionsSelectListener() {

						@Override
						public void onOptionsSelect(int options1, int options2,
								int options3) {

							// options1 indexes arrFamily; setText then fires the field's watcher,
							// which can reveal the save button.
							person_tv_family.setText(arrFamily.get(options1));
						}
					});

			familyOptions.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;

		case R.id.person_tv_edu:
			arrEdu = new ArrayList<String>();
			eduOptions = new OptionsPopupWindow(getActivity(),
					true, "*选择学历");
			arrEdu.add("高中及以下");
			arrEdu.add("大专");
			arrEdu.add("本科");
			arrEdu.add("硕士");
			arrEdu.add("博士及以上");

			eduOptions.setPicker(arrEdu);
			// Preselects index 2, the third of five entries, regardless of the field's current
			// value.
			eduOptions.setSelectOptions(2);
			eduOptions
					.setOnoptionsSelectListener(new OnOptionsSelectListener() {

						@Override
						public void onOptionsSelect(int options1, int options2,
								int options3) {

							person_tv_edu.setText(arrEdu.get(options1));
						}
					});

			eduOptions.showAtLocation(view, Gravity.CENTER, 0, 0);

			;
			break;

		case R.id.person_tv_earn:
			arrEarn = new ArrayList<String>();
			earnOptions = new OptionsPopupWindow(getActivity(),
					true, "*选择收入");
			arrEarn.add("2000元及以下");
			arrEarn.add("2000-5000元");
			arrEarn.add("5000-10000元");
			arrEarn.add("10000-20000元");
			arrEarn.add("20000元以上");

			earnOptions.setPicker(arrEarn);
			// Also preselects index 2 of five; the field's current income is not used to pick the
			// start position.
			earnOptions.setSelectOptions(2);
			earnOptions
					.setOnoptionsSelectListener(new OnOptionsSelectListener() {

						@Override
						public void onOptionsSelect(int options1, int options2,
								int options3) {

							person_tv_earn.setText(arrEarn.get(options1));
						}
					});

			earnOptions.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;

		case R.id.person_tv_wedding:
			arrWedding = new ArrayList<String>();
			weddingOptions = new OptionsPopupWindow(
					getActivity(), true, "*选择婚史");
			arrWedding.add("离异");
			arrWedding.add("未婚");
			arrWedding.add("已婚");

			weddingOptions.setPicker(arrWedding);
			// Preselects index 1 of the three marital options.
			weddingOptions.setSelectOptions(1);
			weddingOptions
					.setOnoptionsSelectListener(new OnOptionsSelectListener() {

						@Override
						public void onOptionsSelect(int options1, int options2,
								int options3) {

							person_tv_wedding.setText(arrWedding.get(options1));
						}
					});

			weddingOptions.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;

		// Sends all five fields at once, not just the ones that changed.
		case R.id.btn_save_detail:
			saveUserDetail();
			break;
		case R.id.person_tv_phone:
			// Last case of the switch, so reaching its end runs nothing else.
			initPhoneDialog();
		}
	}

	/**
	 * 修改手机号码为xxx****xx的弹出层
	 */
	EditText et_phone, et_code;
	private EditText et_password;
	TextView tv_code;
	private TextView tv_cancel, tv_confirm;

	private void initPhoneDialog() {
		// Created first so its window attributes can be set before show is called.
		final AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.create();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Integer arithmetic: on a 1080 px wide window the dialog is 1080 * 86 / 100 = 928 px
		// wide.
		lp.width = (DensityUtil.getWindowWidth(getActivity()) * 86 / 100);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setGravity(Gravity.CENTER);

		View dialogView = View.inflate(getActivity(),
				R.layout.dialog_phone_number, null);

		et_phone = (EditText) dialogView.findViewById(R.id.et_phone);
		et_code = (EditText) dialogView.findViewById(R.id.et_code);
		// Created and registered each time the dialog opens; the field keeps only the newest
		// observer, and that is the one onDestroy unregisters.
		readSmsContent = new ReadSmsContent(new Handler(),
				getActivity(), et_code);
		getActivity().getContentResolver()
				.registerContentObserver(Uri.parse("content://sms/"), true,
						readSmsContent);
		et_password = (EditText) dialogView.findViewById(R.id.et_password);
		tv_code = (TextView) dialogView.findViewById(R.id.tv_code);
		tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
		tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);

		// 设置windows的布局
		dialog.setView(dialogView, 0, 0, 0, 0);
		dialog.show();

		tv_code.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (phoneTest(et_phone.getText().toString())) {
					// Only after phoneTest passes: TimerCount gets 60000 ms total, a 1000 ms
					// interval and tv_code, then the code request is sent.
					new TimerCount(60000, 1000, tv_code).start();
					smsUser(et_phone.getText().toString());
				}
			}
		});
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tv_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// codeTest reruns phoneTest, so an invalid number shows a toast and keeps the
				// dialog open; on success the dialog closes right after the request is sent,
				// before any response.
				if (codeTest(et_phone.getText().toString(), et_code.getText()
						.toString())) {
					resetUserTel(et_phone.getText().toString(), et_code
							.getText().toString());
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * 短信验证
	 */
	private ReadSmsContent readSmsContent;

	/**
	 * 在onDestroy（）中销毁contentObserver
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when the phone dialog was never opened, in which case nothing was registered.
		if (readSmsContent != null) {
			getActivity().getContentResolver()
					.unregisterContentObserver(readSmsContent);
		}
	}

	/****
	 * 修改用户手机号码
	 * 
	 * @param telephone
	 *            用户手机号码
	 * @param validateNum
	 *            验证码
	 */
	final void resetUserTel(final String telephone, String validateNum) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Only the new number goes in the JSON body; the code and the member id travel in the
		// query string after Urlclass.getLASTURL().
		map.put("telephone", telephone);

		new OkHttpRequest.Builder()
				.url(Urlclass.URL + "memberController/resetTel.do"
						+ Urlclass.getLASTURL()
						+ "&validateNum="
						+ validateNum
						+ "&id=" + UserManager.getUser().getId())
				.content(new Gson().toJson(map))
				.post(new ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						Log.i("wb", "错误信息" + e.toString());
					}

					@Override
					public void onResponse(String response) {
						Log.i("wb", "修改手机号返回数据" + response);
						try {
							JSONObject js = new JSONObject(response);
							// Status "1" replaces the whole cached user with the server's member;
							// "0" and "2" show toasts; any other status or a JSON error is
							// silently ignored by the empty catch.
							if (js.getString("status").equals("1")) {
								// 并获取几个参数
								UserManager.user = new Gson().fromJson(js.getString("member"), UserBean.class);
								// Updated before setText below so the phone watcher's masked value
								// already matches the new text and the save button stays hidden.
								PersonDetailFragment.this.telephone = UserManager.getUser().getTelephone();

								if(UserManager.getUser().getTelephone()!=null&&UserManager.getUser().getTelephone().length()==11){
									person_tv_phone.setText(UserManager.getUser().getTelephone()
										.substring(0, 3)
										+ "****"
										+ UserManager.getUser().getTelephone().substring(
												7));
								}
							}
							if (js.getString("status").equals("0")) {
								Toast.makeText(getActivity(),
										"手机号已被注册", Toast.LENGTH_SHORT).show();
							}
							if (js.getString("status").equals("2")) {
								Toast.makeText(getActivity(),
										"验证码错误", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
						}
					}

					public void onBefore(Request request) {
					}

					@Override
					public void onAfter() {
					}
				});
	}

	/**
	 * pas is the verification code: "" fails with a toast, "123" fails the length check, "12345"
	 * passes; there is no upper bound or digit check.
	 */
	public boolean codeTest(String phone, String pas) {
		if (!phoneTest(phone)) {
			return false;
		}
		if (pas.equals("")) {
			Toast.makeText(getActivity(), "输入密码不能为空",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (pas.length() < 4) {
			Toast.makeText(getActivity(), "验证码输入错误",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Checks in order: empty, a "154" prefix, then the regex; each rejection shows a toast and
	 * returns false, so at most one toast appears.
	 */
	public boolean phoneTest(String phone) {
		if (phone.equals("")) {
			Toast.makeText(getActivity(), "手机号码不能为空",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (phone.startsWith("154")) {
			Toast.makeText(getActivity(), "手机号码错误",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isNotMobileNO(phone)) {
			Toast.makeText(getActivity(), "手机号码错误",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Returns true when the whole string fails the regex; empty or null returns false, though
	 * phoneTest already rejects "" before reaching here.
	 */
	public static boolean isNotMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles))
			return false;
		String telRegex = "[1][3-9]\\d{9}";// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3到9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		// matches needs the entire string to fit: "13812345678" passes with 11 digits,
		// "12812345678" fails on the second digit, and "+8613812345678" fails on the plus sign.
		return !mobiles.matches(telRegex);
	}

	/**
	 * 调用短信接口
	 */
	final void smsUser(final String telephone) {
		// GET with telephone as a query parameter; the response is only logged and parsed, and
		// nothing in the UI changes.
		new OkHttpRequest.Builder()
				.url(Urlclass.URL + "userController/sendTemplateSMS.do")
				.addParams("telephone", telephone)
				.get(new ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						Log.i("wb", "错误信息" + e.toString());
					}

					@Override
					public void onResponse(String response) {
						Log.i("wb", "注册返回数据" + response);
						try {
							JSONObject js = new JSONObject(response);
							if (js.getString("success").equals("true")) {
							}
						} catch (Exception e) {
						}
					}

					public void onBefore(Request request) {
					}

					@Override
					public void onAfter() {
					}
				});
	}

	/**
	 * 保存用户综合信息
	 */
	private void saveUserDetail() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Every value is read from the current text, so unchanged fields are sent again as they
		// are; the id is turned into a string by concatenation.
		map.put("id", "" + UserManager.getUser().getId());
		map.put("nation", person_tv_family.getText().toString());
		map.put("education", person_tv_edu.getText().toString());
		map.put("income", person_tv_earn.getText().toString());
		map.put("marital", person_tv_wedding.getText().toString());
		map.put("manifesto", person_tv_say.getText().toString());
		new OkHttpRequest.Builder().url(Urlclass.URL + "memberController/updateMember.do" + Urlclass.getLASTURL()).content(new Gson().toJson(map)).post(
						new ResultCallback<String>() {
							@Override
							public void onError(Request request, Exception e) {
								Log.i("wb", "请求错误error: " + e);
								// Network failures show a toast, while the button stays visible so
								// the user can try saving again.
								Toast.makeText(getActivity(),
										"网络连接出错", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onResponse(String response) {
								Log.i("wb", "请求返回数据response: " + response);
								try {
									JSONObject json = new JSONObject(response);
									// 判断是否返回正确
									if (json.getString("status").equals("1")) {
										// 并获取几个参数
										UserManager.user = new Gson().fromJson(json.getString("member"), UserBean.class);
										btn_save_detail
												.setVisibility(View.GONE);
										Toast.makeText(getActivity(),
												"保存成功", Toast.LENGTH_SHORT)
												.show();
									} else {
										Toast.makeText(
												getActivity(),
												"保存失败", Toast.LENGTH_SHORT)
												.show();
									}
								} catch (Exception e) {

								}
							}
						});
	}
}
