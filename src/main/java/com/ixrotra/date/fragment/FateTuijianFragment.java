/*
 * Loads a paged list of members into a two-column staggered grid with pull-to-refresh in both
 * directions. initData passes the signed-in user's id and the current pageIndex to getDatas, whose
 * callback hands a non-empty response to parseData. An empty response instead sends the user to
 * the login screen. parseData replaces the list on page 1, appends on later pages, and narrows the
 * refresh mode when a page is short, changing personBean only in place.
 */
package com.ixrotra.date.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.LoginActivity;
import com.ixrotra.date.adapter.TuijianAdapter;
import com.ixrotra.date.bean.WaterfallBean;
import com.ixrotra.date.bean.WaterfallBean.PersonBean;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.MyGridLayoutManager;
import com.ixrotra.date.view.recyclerview.WRecyclerView;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class FateTuijianFragment extends Fragment {
	private View view;
	WRecyclerView recyclerView;
	TuijianAdapter adapter;
	SpacesItemDecoration decoration;
	/**
	 * 1-based page number, advanced by pull-up and reset to 1 by pull-down before each initData
	 * call.
	 */
	int pageIndex = 1;
	private ArrayList<PersonBean> personBean = new ArrayList<PersonBean>();
	private int pageSize = 11;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fate_tuijian, null);
		recyclerView = (WRecyclerView) view.findViewById(R.id.recycler_tuijian);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Each card gets 16 pixels of spacing from the decoration below.
		decoration = new SpacesItemDecoration(16);
		recyclerView.getRefreshableView().addItemDecoration(decoration);
		// Two columns
		recyclerView.getRefreshableView().setLayoutManager(new MyGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		adapter = new TuijianAdapter(personBean, getActivity());
		recyclerView.getRefreshableView().setAdapter(adapter);
		// Lets the grid keep scrolling while a refresh is running.
		recyclerView.setScrollingWhileRefreshingEnabled(true);
		recyclerView.setMode(Mode.BOTH);

		recyclerView.setOnRefreshListener(new OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				pageIndex = 1;
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				pageIndex = pageIndex + 1;
				initData();
			}
		});

		// Loads the first page as soon as the list is ready.
		initData();
		super.onActivityCreated(savedInstanceState);

	}

	class SpacesItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public SpacesItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.left = space;
			outRect.right = space;
			outRect.bottom = space;
			// Only position 0 gets a top offset; other items are separated vertically by the
			// bottom offset of the item above.
			if (parent.getChildAdapterPosition(view) == 0) {
				outRect.top = space;
			}
		}
	}

	final void initData() {
		getDatas(UserManager.getUser().getId(), pageIndex, pageSize);
	}

	/**
	 * The parameters shadow the fields of the same name, so the request uses the values passed in.
	 * onError compares the parameter but decrements the field through FateTuijianFragment.this.
	 */
	private void getDatas(int memberId, int pageIndex, int pageSize) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", memberId);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", pageSize);
		OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
		builder.url(Urlclass.getURL() + "memberController/getVipMemberList.do" + Urlclass.getLASTURL()).content(new Gson().toJson(map)).post(new ResultCallback<String>() {
			@Override
			public void onBefore(Request request) {

			}

			@Override
			public void onAfter() {

			}

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				recyclerView.onRefreshComplete();
				if (pageIndex > 1) {
					FateTuijianFragment.this.pageIndex--;
				}
			}

			@Override
			public void onResponse(String response) {
				recyclerView.onRefreshComplete();
				// An empty response means the session was taken over elsewhere
				if (response == null || response.equals("")) {
					// The fragment may already be detached when the reply arrives, and in that
					// case nothing is shown.
					if (getActivity() == null) {
						return;
					}
					Toast.makeText(getActivity(), "账号在其它地方登录，请重新登录", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
					// Finishing the host activity means Back from the login screen does not return
					// to it.
					getActivity().finish();
				} else {
					parseData(response);
				}
			}

		});
	}

	final void parseData(String response) {
		Gson gson = new Gson();
		WaterfallBean bean = gson.fromJson(response, WaterfallBean.class);
		Log.i("wb", "size+" + personBean.size());
		// With pageSize 11 and a threshold of 10, a page of 10 or 11 keeps both directions, while
		// 0 to 9 items allows pull-down only and stops further pull-ups.
		if (bean.getList().size() < 10) {
			recyclerView.setMode(Mode.PULL_FROM_START);
		} else {
			recyclerView.setMode(Mode.BOTH);
		}
		// Page 1 replaces the shown items; any later page is appended after them.
		if (pageIndex == 1) {
			personBean.clear();
			personBean.addAll(bean.getList());
		} else {
			personBean.addAll(bean.getList());
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// ImageLoader is a process-wide singleton, so both caches are emptied for every screen
		// that uses it, not only this grid.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}

}
