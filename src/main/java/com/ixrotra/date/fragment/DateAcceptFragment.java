/*
 * Shows the current user's accepted dates as a pull-to-refresh list that loads pages from the
 * server. getMyAcceptedDateList posts the member id, sex, pageIndex and pageSize, then adds the
 * parsed items to lis, which the adapter displays. Pulling down resets pageIndex to 1, and pulling
 * up advances it. A first page replaces what lis held, and a failed request steps pageIndex back
 * so the same page is asked for again.
 */
package com.ixrotra.date.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.adapter.DateAcceptAdapter;
import com.ixrotra.date.bean.DateAcceptBean;
import com.ixrotra.date.bean.DatePublishBean;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DateAcceptFragment extends Fragment {
    ArrayList<DateAcceptBean> lis = new ArrayList<>();
    PullToRefreshListView lv_date_accept;
    private View view;
    DateAcceptAdapter adapter;
    DatePublishBean bean;
    /**
     * 1-based page number, set by the pull listeners and onResume before each request and read by
     * the callbacks when the reply arrives.
     */
    int pageIndex = 1;
    private int pageSize = 11;

    final void getMyAcceptedDateList() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("memberid", UserManager.getUser().getId());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("sex", UserManager.getUser().getSex());

        OkHttpRequest.Builder ok = new OkHttpRequest.Builder().url(Urlclass.URL + "appointmentController/getMyAcceptedDateList.do" + Urlclass.getLASTURL()).content(new Gson().toJson(params));
        ok.post(new ResultCallback<String>() {

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            // Stops the pull indicator and undoes a load-more step, so a failed request for page 3
            // leaves pageIndex at 2 and the next pull-up asks for page 3 again.
            @Override
            public void onError(Request request, Exception e) {
                Log.i("wb", "错误" + e.toString());
                lv_date_accept.onRefreshComplete();
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
            }

            @Override
            public void onResponse(String json) {
                lv_date_accept.onRefreshComplete();
                Log.i("wb", json);
                try {
                    // Expects a JSON object whose list field holds an array; Gson turns each
                    // element into a DateAcceptBean. Any parse error is swallowed and leaves lis
                    // as it was.
                    JSONObject jo = new JSONObject(json);
                    JSONArray array = new JSONArray(jo.getString("list"));

                    // A reply for page 1 replaces the list instead of adding to it.
                    if (pageIndex == 1 && lis.size() >= 1) {
                        lis.clear();
                        adapter.notifyDataSetChanged();
                    }

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        DateAcceptBean b = new Gson().fromJson(o.toString(), DateAcceptBean.class);
                        lis.add(b);
                        if (i == array.length() - 1) {
                            adapter.notifyDataSetChanged();
                        }

                        // A page of fewer than 10 items turns off pull-up loading: 9 items leaves
                        // only pull-down, while 10 or 11 enable both. An empty page adds nothing
                        // and leaves the mode unchanged.
                        if (array.length() < 10) {
                            lv_date_accept.setMode(Mode.PULL_FROM_START);
                        } else {
                            lv_date_accept.setMode(Mode.BOTH);
                        }
                    }
                } catch (Exception e) {

                }


            }
        });
    }

    private void init() {
        adapter = new DateAcceptAdapter(getActivity(), lis);
        lv_date_accept.setAdapter(adapter);
        getMyAcceptedDateList();

        lv_date_accept.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                getMyAcceptedDateList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = pageIndex + 1;
                getMyAcceptedDateList();
            }
        });

        // getLoadingLayoutProxy(false, true) targets the bottom load-more indicator, and (true,
        // false) targets the top refresh indicator.
        lv_date_accept.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        lv_date_accept.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        lv_date_accept.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");

        lv_date_accept.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        lv_date_accept.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        lv_date_accept.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
    }

    private void initListeners() {
        lv_date_accept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void initViews() {

    }

    /**
     * init needs lv_date_accept, which onCreateView has already looked up. It also creates the
     * adapter before the first reply can call notifyDataSetChanged.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        init();
        initViews();
        initListeners();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_date_accept, null);
        lv_date_accept = (PullToRefreshListView) view.findViewById(R.id.lv_date_accept);
        return view;
    }

    /**
     * Reloads from page 1 each time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        getMyAcceptedDateList();
    }

    /**
     * Frees the adapter's media player along with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.mediaPlayer.release();
    }
}
