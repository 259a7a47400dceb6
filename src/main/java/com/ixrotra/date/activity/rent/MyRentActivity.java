/*
 * Shows a paged, pull-to-refresh list of rent records whose acceptid is the current user, kept in
 * rentLis behind MyRentAdapter. getMyRent posts pageIndex, pageSize and acceptid to
 * rentController/getMyAcceptRent.do. Page 1 replaces the rows, later pages are appended, and the
 * response's "more" flag turns pull-up loading on or off. Pulling down resets pageIndex to 1, and
 * pulling up advances it. Tapping a row opens persondataRent. A long press asks for confirmation
 * and then calls deleteRent, which removes the row locally only when the server answers status 1.
 * initViews sets the layout and starts the first load before the toolbar and listeners are set up.
 */
package com.ixrotra.date.activity.rent;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.lib.DensityUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.activity.persondataRent;
import com.ixrotra.date.adapter.MyRentAdapter;
import com.ixrotra.date.bean.RentBean;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyRentActivity extends BaseActivity{
    PullToRefreshListView lv_rent_publish;
    MyRentAdapter myRentAdapter;
    /**
     * A 1-based page number shared by the refresh listener and the request callbacks.
     */
    int pageIndex =1;
    private int pageSize=11;
    /**
     * The adapter holds this same list. List-view positions count one leading row, so each handler
     * indexes it with position-1.
     */
    ArrayList<RentBean> rentLis = new ArrayList<RentBean>();
    private Toolbar mToolbar;
    private TextView nTextViewTitle;
    final void getMyRent(){
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // UserManager.getUser() must return a user here. If it returns null, the call throws
        // before any request is sent.
        map.put("acceptid", UserManager.getUser().getId());
        String jsonStr =new Gson().toJson(map);
        new OkHttpRequest.Builder().url(Urlclass.getURL()+"rentController/getMyAcceptRent.do"+Urlclass.getLASTURL()).content(jsonStr).post(new ResultCallback<String>() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks end the refresh, so the loading indicator stops whether the
                // request fails or succeeds.
                lv_rent_publish.onRefreshComplete();
                // The guard keeps pageIndex at 1 or above: a failed pull-down on page 1 leaves it
                // at 1.
                if(pageIndex>1){
                    pageIndex-=1;
                }
                Toast.makeText(MyRentActivity.this, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                lv_rent_publish.onRefreshComplete();
                // A null or empty body changes nothing: the rows and the pull mode stay as they
                // were.
                if(response!=null&&!response.equals("")){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
                        // Page 1 clears old rows and notifies at once, so a refresh that returns
                        // an empty array still empties the list.
                        if(pageIndex==1){
                            if (rentLis.size()>=1){
                                rentLis.clear();
                            }
                            myRentAdapter.notifyDataSetChanged();
                        }
                        for (int i=0;i<jsonArray.length();i++){
                            RentBean bean =new Gson().fromJson(jsonArray.getJSONObject(i).toString(),RentBean.class);
                            rentLis.add(bean);
                            // The adapter is notified and the mode is set only after the last
                            // item. An empty array skips this, so pull-up stays in whatever mode
                            // it was.
                            if(i==jsonArray.length()-1){
                                myRentAdapter.notifyDataSetChanged();
                                // When "more" is false, only pull-down is allowed; when true, both
                                // directions are. A missing "more" key throws into the catch after
                                // the rows were already added and shown.
                                if (!jsonObject.getBoolean("more")){
                                    lv_rent_publish.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }else{
                                    lv_rent_publish.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            }
                        }
                    }catch (Exception  e){

                    }

                }
            }
        });
    }

    private void init() {
        // The adapter is attached before the first getMyRent, so the response can notify it.
        myRentAdapter = new MyRentAdapter(MyRentActivity.this,rentLis);
        lv_rent_publish.setAdapter(myRentAdapter);
        getMyRent();
        lv_rent_publish.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex=1;
                getMyRent();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageIndex is advanced before the request and rolled back on error, so a failed
                // load asks for the same page on the next pull-up.
                pageIndex+=1;
                getMyRent();
            }
        });

        // getLoadingLayoutProxy(false, true) sets the bottom (pull-up) labels; the (true, false)
        // calls below set the top (pull-down) labels.
        lv_rent_publish.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        lv_rent_publish.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        lv_rent_publish.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载.");
        lv_rent_publish.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        lv_rent_publish.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        lv_rent_publish.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
    }

    /**
     * Posts {"id": rentid}. location is the index in rentLis captured when the dialog was opened,
     * and it is the row removed on success.
     */
    public void deleteRent(int rentid,final int location){
        Map<String, Object> map = new HashMap<>();
        map.put("id", rentid);
        String jsonStr =new Gson().toJson(map);
        new OkHttpRequest.Builder().url(Urlclass.URL + "rentController/deleteRent.do"+Urlclass.getLASTURL()).content(jsonStr).post(new ResultCallback<String>() {

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status 1 removes the row. Any other status, a network error or an
                    // unparsable body leaves the list unchanged without telling the user.
                    if(jsonObject.getInt("status")==1){
                        rentLis.remove(location);
                        myRentAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                }
            }
        });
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
        lv_rent_publish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    ArrayList list = new ArrayList();
                    Intent intent1 = new Intent(MyRentActivity.this, persondataRent.class);
                    int sendid = UserManager.user.getId();
                    // Tapping the leading row gives index -1. The resulting exception is logged by
                    // the catch below instead of ending the activity.
                    int acceptid = rentLis.get(position-1).getMemberid();
                    list.add(sendid);
                    list.add(acceptid);
                    intent1.putExtra("title",list);
                    intent1.putExtra("username","");
                    intent1.putExtra("type","rent");
                    // Passes the record's own id as "rentid" and the constant 1 as "renttype",
                    // along with the member id pair in "title".
                    intent1.putExtra("rentid",rentLis.get(position-1).getId());
                    intent1.putExtra("renttype",1);
                    startActivity(intent1);
                }catch (Exception e){
                    Log.i("wb",e.toString());
                }

            }
        });

        // The listener goes on the inner ListView. Returning true consumes the long press, so the
        // item click above doesn't also fire.
        lv_rent_publish.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(MyRentActivity.this).create();
                dialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // The dialog is 86% of the window width, multiplied before dividing in integers: a
                // 1080-pixel window gives 1080*86/100 = 928.
                params.width = DensityUtil.getWindowWidth(MyRentActivity.this) * 86 / 100;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().setGravity(Gravity.CENTER);
                View inflate = View.inflate(MyRentActivity.this, R.layout.dialog_rent, null);

                TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
                TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
                tv_title.setText("删除本条租赁信息？");
                tv_confirm.setText("确定");
                dialog.setView(inflate, 0, 0, 0, 0);
                dialog.show();
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The dialog closes first, then the id and index are taken from the same
                        // position-1 used by the item click.
                        deleteRent(rentLis.get(position-1).getId(),position-1);
                    }
                });
                return true;
            }
        });
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        nTextViewTitle = (TextView) findViewById(R.id.tv_title);
        nTextViewTitle.setText("租赁信息");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_rent_my_rent);
        lv_rent_publish = (PullToRefreshListView) findViewById(R.id.lv_rent_publish);
        // init needs lv_rent_publish found first; super.initViews runs after the adapter is
        // attached and the first load has started.
        init();
        super.initViews();
    }
}
