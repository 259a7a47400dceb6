/*
 * Shows the pictures of one goods item in a list. initViews reads the item id from the launching
 * intent and requests that item's picture list with type 6. A progress dialog is shown while the
 * request runs. Each element of the reply's list array becomes an ImgpictureBean appended to
 * beanList, which DetailAdapter displays. The toolbar back arrow closes the screen.
 */
package com.ixrotra.date.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.activity.LoginActivity;
import com.ixrotra.date.adapter.DetailAdapter;
import com.ixrotra.date.bean.ImgpictureBean;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点击商品item进入的处图片界面
 * 
 */
public class ImgActivity extends BaseActivity implements OnClickListener {
	private DetailAdapter detailAdapter;
	private ArrayList<ImgpictureBean> beanList = new ArrayList<ImgpictureBean>();
	private ListView id_lv;
	/**
	 * Each getDatas call creates a new dialog, and that call's onBefore and onAfter show and
	 * dismiss it.
	 */
	CustomProgressDialog progressDialog;
    
	@Override
	protected void initViews() {
		super.initViews();
		setContentView(R.layout.activity_image);
		id_lv = (ListView) findViewById(R.id.id_lv);
		detailAdapter = new DetailAdapter(beanList, this);
		id_lv.setAdapter(detailAdapter);
		Intent intent = getIntent();
		intent.getStringExtra("pic");
		// Falls back to 0 when the intent carries no id, and that 0 is still sent in the request.
		int itemid = intent.getIntExtra("id", 0);
		getDatas(itemid,6);
	}

	@Override
	public void onClick(View v) {
	}

	private void getDatas(int itemid,int type) {
		// The dialog is built before the request starts, so both onBefore and onAfter can reach
		// it.
		progressDialog = CustomProgressDialog.createDialog(this);
		Map<String, Object> paramst = new HashMap<String, Object>();
		paramst.put("itemid", itemid);
		paramst.put("type", type);
		String jsonstr = new Gson().toJson(paramst);

		new OkHttpRequest.Builder()
				.url(Urlclass.getURL()
						+ "itemController/getItemPictureList.do"
						+ Urlclass.getLASTURL()).content(jsonstr)
				.post(new ResultCallback<String>() {

					@Override
					public void onAfter() {
                        progressDialog.dismiss();
					}

					@Override
					public void onBefore(Request request) {
						progressDialog.setMessage("正在加载数据，亲等等....");
						progressDialog.show();
					}

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
					}

					@Override
					public void onResponse(String response) {
						Log.i("wb", "图片数据" + response);
						// A null or empty body is treated as a lost session: a toast appears,
						// LoginActivity opens and this screen closes.
						if (response != null && !response.equals("")) {
							parseData(response);
						} else {
							ImgActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ImgActivity.this,
											"账号在其它地方登录，请重新登录", Toast.LENGTH_SHORT).show();
								}
							});
							Intent intent = new Intent(ImgActivity.this,
									LoginActivity.class);
							ImgActivity.this.startActivity(intent);
							ImgActivity.this.finish();
						}
					}
				});
	}

	/**
	 * Each list element is read back out as a JSON string and parsed by Gson into a bean. Rows are
	 * appended without clearing, so beanList grows with each call.
	 */
	final void parseData(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				String string = jsonArray.getString(i);
				ImgpictureBean bean = new Gson().fromJson(string,
						ImgpictureBean.class);
				beanList.add(bean);
			}
			detailAdapter.notifyDataSetChanged();
		} catch (Exception e) {

		}
	}
    Toolbar mToolbar;
    TextView tv_title;
	@Override
	protected void initListeners() {
		super.initListeners();
		mToolbar.setNavigationOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initToolbars() {
		super.initToolbars();
		// findViewById finds these views only after initViews has set the layout with
		// setContentView.
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		tv_title = (TextView) findViewById(R.id.tv_title);
		mToolbar.setTitle("");
		tv_title.setText("商品详情");
		mToolbar.setTitleTextColor(Color.WHITE);
		mToolbar.setNavigationIcon(R.mipmap.fanhui);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
