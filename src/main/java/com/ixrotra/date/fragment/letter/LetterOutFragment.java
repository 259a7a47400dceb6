/*
 * Shows a paged list of the letters the current user has sent and opens a tapped one in the same
 * detail activity used for received letters. getDatas posts the member id with pageIndex and
 * pageSize, and a non-empty response goes to parseData. parseData sets the pull modes from the
 * page size, then clears or appends listbean before redrawing. Refresh gestures, onResume and
 * onError all drive the shared pageIndex field, which decides whether the next response replaces
 * or extends the rows.
 */
package com.ixrotra.date.fragment.letter;

import android.content.Intent;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.lettergetshowActivity;
import com.ixrotra.date.adapter.LetterBothFragmentAdapter;
import com.ixrotra.date.bean.lettergetBean;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我发出的情书
 */

public class LetterOutFragment extends Fragment {
    private LetterBothFragmentAdapter madapter;

    private PullToRefreshListView lv_out;
    /**
     * Same instance the adapter renders, so it is only cleared or appended to, never replaced.
     */
    ArrayList<lettergetBean.letterBean> listbean = new ArrayList<>();
    private View view;
    private lettergetBean mlettergetBean = new lettergetBean();

    /**
     * Page last requested; parseData replaces the rows when it is 1 and appends otherwise.
     */
    int pageIndex = 1;
    int pageSize = 11;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is asynchronous, and its handlers use lv_out and madapter, which initviews
        // assigns.
        inits();
        initviews();
        initListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_letter_out, null);
        return view;

    }

    /**
     * 请求情书数据
     *
     * @param memberId
     */
    final void getDatas(int memberId, int pageindex, int pagesize) {
        // Serialized with Gson as the POST body, e.g. {"memberid":7,"pageIndex":1,"pageSize":11}.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("memberid", memberId);
        map.put("pageIndex", pageindex);
        map.put("pageSize", pagesize);
        // 创建一个请求参数
        new OkHttpRequest.Builder()
                .url(Urlclass.getURL() + "letterController/querySendLetterList.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        lv_out.onRefreshComplete();
                        // Rolls back the pull-up increment so the same page is retried: if page 2
                        // fails, pageIndex returns to 1 and the next pull-up asks for 2 again.
                        if (pageindex > 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("wb", "发出的情书数据" + response);
                        // Empty or null bodies are ignored, so parseData does not run for them.
                        if (response != null && !(response.equals(""))) {
                            parseData(response);
                        }
                    }
                });
    }

    private void initListeners() {

        lv_out.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> list = new ArrayList<String>();
                // Position 0 is the pull-to-refresh header row, so the tapped row sits at position
                // - 1 in listbean.
                lettergetBean.letterBean bean = listbean.get(position - 1);
                //id,recid,name,height,addr1,addr2,addr3,manifesto,charmval,headpath,age
                list.add(String.valueOf((UserManager.user.getId())));
                list.add(String.valueOf((bean.getId())));
                list.add(bean.getName());
                list.add(bean.getHeight());
                list.add(bean.getAddr1());
                list.add(bean.getAddr2());
                list.add(bean.getAddr3());
                list.add(bean.getManifesto());
                list.add(bean.getCharmval());
                list.add(bean.getHeadpath());
                list.add(bean.getAge());

                Intent intent = new Intent(getActivity(), lettergetshowActivity.class);
                // "out" with the "outlist" key tells the detail activity this is a sent letter,
                // unlike the "get"/"getlist" pair from LetterGetFragment.
                intent.putExtra("type", "out");
                intent.putStringArrayListExtra("outlist", list);
                startActivity(intent);
            }
        });
    }

    private void inits() {
        // Requests page 1 for the logged-in user through the static user field.
        getDatas(UserManager.user.getId(), pageIndex, pageSize);
    }

    private void initviews() {
        lv_out = (PullToRefreshListView) view.findViewById(R.id.lv_out);
        lv_out.setMode(Mode.BOTH);

        lv_out.setOnRefreshListener
                (new OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down returns to page 1, so its response replaces the rows.
                        pageIndex = 1;
                        getDatas(UserManager.getUser().getId(),pageIndex, pageSize);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-up moves to the next page; onError moves back on failure.
                        pageIndex++;
                                        getDatas(UserManager.getUser().getId(),pageIndex, pageSize);
                    }
                });
        // The (false, true) proxy holds the bottom loader's labels, and (true, false) holds the
        // top loader's.
        lv_out.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        lv_out.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        lv_out.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        lv_out.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        lv_out.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载");
        lv_out.getLoadingLayoutProxy(true, false).setReleaseLabel("松开加载");

        //设置适配器
        madapter = new LetterBothFragmentAdapter(getActivity(), listbean, "send");
        // The adapter works on listbean directly, so parseData only has to change it and notify.
        lv_out.setAdapter(madapter);
    }

    /**
     * 数据解析
     *
     * @param json
     */

    final void parseData(String json) {
        // Ends the running refresh animation before the rows are updated.
        lv_out.onRefreshComplete();
        Gson gson = new Gson();
        lettergetBean datas = gson.fromJson(json, lettergetBean.class);
        //更新状态图
        if (datas.getList().size() < 11) {
            lv_out.setMode(Mode.PULL_FROM_START);
        } else {
            lv_out.setMode(Mode.BOTH);
        }
        // Page 1 clears then refills the list; later pages append, so two full pages give 22 rows.
        if (pageIndex == 1) {
            listbean.clear();
            if (datas != null)
                listbean.addAll(datas.getList());
        } else {
            if (datas != null)
                listbean.addAll(datas.getList());
        }
        // listbean was modified in place, so the adapter must be told to redraw.
        madapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // ImageLoader.getInstance() is shared across the app, so both caches are emptied for every
        // screen, not just this one.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets pageIndex to 1 inside the argument, so each resume reloads the first page and
        // discards any appended pages. On first display this also follows the request made from
        // onActivityCreated.
        getDatas(UserManager.user.getId(), pageIndex = 1, pageSize);
    }
}
