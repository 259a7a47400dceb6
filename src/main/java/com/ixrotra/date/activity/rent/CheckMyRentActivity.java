/*
 * Loads records for the rentid passed in the intent and shows them in a grid. getDatas posts
 * rentid, pageIndex and pageSize as JSON to rentController/getAccept.do. The response fills
 * personBean, the list the RentedAdapter was built over. initViews must create that adapter before
 * inits calls getDatas, because the response callback notifies it. Nothing in this class changes
 * pageIndex, so every request asks for page 1 and its result replaces the grid's rows. Tapping a
 * cell opens persondataNoContent with the current user's id and the tapped bean's id.
 */
package com.ixrotra.date.activity.rent;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.activity.persondataNoContent;
import com.ixrotra.date.adapter.RentedAdapter;
import com.ixrotra.date.bean.RentedBean;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckMyRentActivity extends BaseActivity {
    private GridView gv;
    /**
     * Read from the "rentid" int extra. It is 0 when the extra is absent.
     */
    private int rentid;
    RentedAdapter rentAdapter;
    int pageIndex = 1;
    private int pageSize = 11;
    /**
     * The adapter holds this same list and sees changes made in place, so the list is cleared and
     * added to but never reassigned.
     */
    ArrayList<RentedBean> personBean = new ArrayList<RentedBean>();
    private Toolbar mToolbar;
    private TextView nTextViewTitle;
    private Button btn_lady_arrive;

    private void getDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("rentid", rentid);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // Gson turns the map into the request body, for example
        // {"rentid":5,"pageIndex":1,"pageSize":11}. The key order follows the HashMap and may
        // differ.
        String jsonStr =new Gson().toJson(map);
        new OkHttpRequest.Builder().url(Urlclass.getURL()+"rentController/getAccept.do"+Urlclass.getLASTURL()).content(jsonStr).post(new ResultCallback<String>() {

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without a "list" key, or with a value that isn't a JSON array,
                    // throws into the empty catch. The grid then keeps its old rows.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
                    // On page 1, old rows are dropped so a reload doesn't append duplicates. The
                    // adapter is notified at once, so a response with an empty array still empties
                    // the grid.
                    if(pageIndex==1){
                        if (personBean.size()>=1){
                            personBean.clear();
                        }
                        rentAdapter.notifyDataSetChanged();
                    }
                    for (int j=0;j<jsonArray.length();j++){
                        RentedBean bean =new Gson().fromJson(jsonArray.getJSONObject(j).toString(),RentedBean.class);
                        personBean.add(bean);
                        // Notifies only once, after the last bean is added, not once per bean. An
                        // empty array never reaches this branch.
                        if(j==jsonArray.length()-1){
                            rentAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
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

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList list = new ArrayList();
                Intent intent1 = new Intent(CheckMyRentActivity.this, persondataNoContent.class);
                // UserManager.user is read directly here and must already be set when a cell is
                // tapped.
                int sendid = UserManager.user.getId();
                // The grid has no leading row, so position indexes personBean directly. The list
                // screen in MyRentActivity uses position-1 instead.
                int acceptid = personBean.get(position).getId();

                list.add(sendid);
                list.add(acceptid);
                // The ids go as one Serializable ArrayList under the "title" key, sender first and
                // then the tapped bean's id.
                intent1.putExtra("title", list);
                intent1.putExtra("username", "");
                intent1.putExtra("type", "persons");
                startActivity(intent1);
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
        nTextViewTitle.setText("查看");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_rent_check);
        gv = (GridView) findViewById(R.id.gv_rent);
        rentid =getIntent().getIntExtra("rentid",0);
        // The adapter gets the shared list, the constant 2 and rentid.
        rentAdapter = new RentedAdapter(CheckMyRentActivity.this,personBean,2,rentid);
        gv.setAdapter(rentAdapter);
        // super.initViews runs only after the layout is set and the adapter is attached.
        super.initViews();

    }
    @Override
    protected void inits() {
        super.inits();
        // The first request starts here, once the views and adapter exist.
        getDatas();
    }
}
