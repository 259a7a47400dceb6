/*
 * Shows the signed-in user's released dates in a pull-to-refresh list that pages through the
 * server. getMyDate posts the member id with the shared pageIndex and pageSize. Its callback
 * replaces the list on page 1 and appends on later pages, then notifies the adapter. Pull-down
 * resets pageIndex to 1, pull-up advances it, and onResume reloads page 1, so every load goes
 * through the same pageIndex field and the same backing list lis.
 */
package com.ixrotra.date.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.adapter.DatePublishAdapter;
import com.ixrotra.date.bean.DatePublishBean;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class DatePublishFragment extends Fragment {
	private View view;
	PullToRefreshListView lv_date_publish;
	/**
	 * Backing list shared with the adapter; it is only cleared and added to in place, and the
	 * adapter is notified after each change.
	 */
	ArrayList<DatePublishBean> lis = new ArrayList<DatePublishBean>();
	DatePublishAdapter adapter;
	DatePublishBean bean = null;
	/**
	 * 1-based page number sent with each request; set by the refresh listeners and onResume, and
	 * lowered in onError after a failed pull-up.
	 */
	int pageIndex = 1;
	private int pageSize = 11;

	private void init() {
		adapter = new DatePublishAdapter(getActivity(), lis);
		lv_date_publish.setAdapter(adapter);
		// BOTH allows pull-down and pull-up; onResponse later narrows this to pull-down only when
		// a page comes back short.
		lv_date_publish.setMode(Mode.BOTH);
		// This loads page 1 once here, and onResume loads page 1 again, so a first display
		// requests page 1 twice.
		getMyDate();
		lv_date_publish
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageIndex = 1;
						if (lis.size() >= 1) {
							// Clearing before the request empties the list at once; onResponse
							// clears again for page 1, so items are not duplicated whichever runs
							// first.
							lis.clear();
							adapter.notifyDataSetChanged();
						}
						getMyDate();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is advanced before the request, and it is rolled back if the
						// request fails.
						pageIndex = pageIndex + 1;
						getMyDate();

					}

				});

		// getLoadingLayoutProxy(false, true) selects the footer (pull-up) labels, and (true,
		// false) selects the header (pull-down) labels.
		ILoadingLayout footerLabels = lv_date_publish.getLoadingLayoutProxy(
				false, true);
		footerLabels.setPullLabel("上拉加载");
		footerLabels.setRefreshingLabel("正在加载");
		footerLabels.setReleaseLabel("松开加载.");
		ILoadingLayout headerLabels = lv_date_publish.getLoadingLayoutProxy(true,
				false);
		headerLabels.setPullLabel("下拉刷新");
		headerLabels.setRefreshingLabel("正在刷新");
		headerLabels.setReleaseLabel("松开刷新");
	}

	final void getMyDate() {
		// The request body is this map serialized by Gson into JSON, such as
		// {"memberid":7,"pageIndex":2,"pageSize":11}.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("memberid", UserManager.getUser().getId());
		map.put("pageIndex", pageIndex);
		map.put("pageSize", pageSize);
		OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
		builder.url(
				Urlclass.URL + "appointmentController/getMyReleasedDateList.do"
						+ Urlclass.getLASTURL()).content(new Gson().toJson(map))
				.post(new ResultCallback<String>() {
					@Override
					public void onBefore(Request request) {

					}

					@Override
					public void onAfter() {

					}

					@Override
					public void onError(Request request, Exception e) {
						Log.i("wb", "错误" + e.toString());
						lv_date_publish.onRefreshComplete();
						// Undo the pull-up increment so the next pull-up asks for the same page
						// again; page 1 is never lowered.
						if (pageIndex > 1) {
							pageIndex = pageIndex - 1;
						}
					}

					@Override
					public void onResponse(String response) {
						Log.i("wb", "发布的约会数据" + response);
						// Ending the refresh first stops the spinner whether or not the parse
						// below succeeds.
						lv_date_publish.onRefreshComplete();
						// A parse failure is swallowed by the catch below, so the list keeps
						// whatever was added before the failure.
						try {
							JSONObject object = new JSONObject(response);
							// The items come from the "list" field, which is read as a string and
							// parsed as a JSON array.
							JSONArray array = new JSONArray(
									object.getString("list"));
							if (pageIndex == 1) {
								if (lis.size() >= 1) {
									lis.clear();
									adapter.notifyDataSetChanged();
								}
							}
							// An empty array never enters the loop, so neither the adapter refresh
							// nor the mode change happens.
							for (int i = 0; i < array.length(); i++) {
								Gson gson = new Gson();
								DatePublishBean bean = gson.fromJson(array.getJSONObject(i)
										.toString(), DatePublishBean.class);
								lis.add(bean);
								// The adapter is notified once, after the last item is added.
								if (i == array.length() - 1) {
									adapter.notifyDataSetChanged();
								}
								// A short page means there is nothing more to load
								if (array.length() < 10) {
									// With pageSize 11 and a threshold of 10, a page of 9 items
									// allows pull-down only, while a page of 10 or 11 keeps both
									// directions.
									lv_date_publish
											.setMode(Mode.PULL_FROM_START);
								} else {
									lv_date_publish.setMode(Mode.BOTH);
								}
							}
						} catch (Exception e) {
						}
					}
				});

	}

	private void initViews() {
	}

	private void initToolbars() {
	}

	private void initListeners() {
		// Item clicks are registered with an empty handler, so taps have no effect.
		lv_date_publish.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}

		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means layout params from the container are not applied to
		// the root view.
		view = inflater.inflate(R.layout.fragment_date_publish, null);
		lv_date_publish = (PullToRefreshListView) view
				.findViewById(R.id.lv_date_publish);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// init needs lv_date_publish, which onCreateView has already set by the time this callback
		// runs.
		init();
		initViews();
		initToolbars();
		initListeners();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		pageIndex = 1;
		getMyDate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the media player held by the adapter; adapter is only set in init, so this
		// needs onActivityCreated to have run.
		adapter.mediaPlayer.release();
	}

}
