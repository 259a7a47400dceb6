/*
 * Shows a paged grid of rent listings fetched from the server and lets the user narrow them by
 * area, sex and project. The filter fields, pageIndex and personBean are shared state. Each filter
 * choice and each pull-down sets pageIndex to 1 and calls getDatas, while pull-up increments it
 * first. The asynchronous reply clears personBean on page 1, appends the parsed items and notifies
 * the adapter, which holds that same list. onActivityCreated wires views, toolbar and listeners
 * before the first fetch, and three buttons open other activities.
 */
package com.ixrotra.date.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.AboutUsRentActivity;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.activity.persondataRent;
import com.ixrotra.date.activity.rent.MyRentActivity;
import com.ixrotra.date.activity.rent.MyRentPublishActivity;
import com.ixrotra.date.activity.rent.RentPublishActivity;
import com.ixrotra.date.adapter.RentAdapter;
import com.ixrotra.date.bean.MyRentMainBean;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.ChooseAreaPopupWindow;
import com.ixrotra.date.view.MyGridView;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class RentFragment extends Fragment
        implements View.OnClickListener
{

    /**
     * Starts on page 1 of 12 items, with the province and city filters set to the fixed strings
     * here, no district, no sex filter and no project name.
     */
    public RentFragment()
    {
        pageIndex = 1;
        pageSize = 12;
        personBean = new ArrayList<MyRentMainBean>();
        tempStr1 = "\u91CD\u5E86";
        tempStr2 = "\u91CD\u5E86\u5E02";
        tempStr3 = "";
        // sexType 2 means no sex filter, which matches the picker's first entry.
        sexType = 2;
        selName = "";
    }

    /**
     * Posts the current filters and page as JSON, then fills personBean from the "list" array in
     * the reply.
     */
    final void getDatas()
    {
        // The keys are the request's field names. memberid comes from the current user, so
        // getUser() must return a user or this line throws. pageIndex is read at this point, so
        // the value a caller sets just before calling is the page requested.
        HashMap hashmap = new HashMap();
        hashmap.put("memberid", UserManager.getUser().getId());
        hashmap.put("pageIndex", Integer.valueOf(pageIndex));
        hashmap.put("pageSize", Integer.valueOf(pageSize));
        hashmap.put("selAddr1", tempStr1);
        hashmap.put("selAddr2", tempStr2);
        hashmap.put("selAddr3", tempStr3);
        hashmap.put("sex", Integer.valueOf(sexType));
        hashmap.put("selName", selName);
        // After logging, the map is serialised by Gson and POSTed as the body to Urlclass's base
        // URL plus the rent query path and suffix; the callbacks below run when the reply arrives.
        Log.i("wb", "map" + hashmap.toString());
        (new OkHttpRequest.Builder()).url(Urlclass.getURL() + "rentController/queryAllRentList.do" + Urlclass.getLASTURL()).content((new Gson()).toJson(hashmap)).post(new ResultCallback<String>() {

            public void onAfter()
            {
            }

            public void onBefore(Request request)
            {
            }

            public void onError(Request request, Exception exception)
            {
                exception.printStackTrace();
                Log.i("wb", "\u9519\u8BEF\u4FE1\u606F" + exception.toString());
                // The pull indicator is stopped on failure too; otherwise the scroll view would
                // stay in its refreshing state.
                lv_rent.onRefreshComplete();
                // A failed pull-up gives its page back; page 1 (pull-down, filters) stays 1.
                if(pageIndex > 1)
                    pageIndex = pageIndex - 1;
            }

            public void onResponse(String response)
            {
                Log.i("wb", "\u6570\u636E" + response);
                // Stopping the indicator before parsing means a malformed reply still ends the
                // refresh.
                lv_rent.onRefreshComplete();
                try
                {
                    JSONObject jsonobject = new JSONObject(response);
                    // The "list" value is read as a string and parsed again as an array. A missing
                    // key throws into the empty catch and leaves personBean as it was.
                    JSONArray jsonarray = new JSONArray(jsonobject.getString("list"));
                    // Page 1 replaces the data: the list is emptied and the grid is told at once.
                    // If the reply holds no items, the grid ends up empty and the pull mode stays
                    // as it was, since setMode is called only inside the loop.
                    if(pageIndex == 1)
                    {
                        if(personBean.size() >= 1)
                            personBean.clear();
                        rentAdapter.notifyDataSetChanged();
                    }
                    for(int i = 0; i < jsonarray.length(); i++)
                    {
                        // Each element is turned back into JSON text and mapped onto
                        // MyRentMainBean by Gson field names.
                        MyRentMainBean myrentmainbean = (new Gson()).fromJson(jsonarray.getJSONObject(i).toString(), MyRentMainBean.class);
                        personBean.add(myrentmainbean);
                        // After the last item, refresh the list and allow paging only if more data exists
                        if(i == jsonarray.length() - 1)
                        {
                            rentAdapter.notifyDataSetChanged();
                            // With "more" false, only pull-down stays enabled, so no page past the
                            // last can be requested. For example, page 3 returning 12 items with
                            // more false blocks a pull-up to page 4.
                            if(!jsonobject.getBoolean("more"))
                                lv_rent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            else
                                lv_rent.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                }
                catch(Exception exception)
                {
                }
            }
        });
    }

    /**
     * The first load uses the constructor's defaults, so it asks for page 1 with the initial
     * filters.
     */
    private void initData()
    {
        getDatas();
    }

    /**
     * Needs the fields found in initViews, so it must run after them. This fragment's onClick
     * handles the three filter rows and the three navigation buttons.
     */
    private void initListeners()
    {
        // The cast requires the host activity to be MainActivity; the navigation icon opens its
        // left panel through showLeft.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                ((MainActivity)getActivity()).showLeft();
            }
        });
        zyz_fabu.setOnClickListener(this);
        zyz_wo.setOnClickListener(this);
        re_place.setOnClickListener(this);
        re_sex.setOnClickListener(this);
        re_xm.setOnClickListener(this);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterview, View view, int position, long l)
            {
                // position indexes personBean directly, which lines up because the adapter was
                // built on that same list. The viewer's id and the listing owner's memberid travel
                // as a two-element list under "title", with the listing id and renttype 1.
                ArrayList arraylist = new ArrayList();
                Intent intent = new Intent(getActivity(), persondataRent.class);
                int id = UserManager.user.getId();
                int memberid = personBean.get(position).getMemberid();
                arraylist.add(Integer.valueOf(id));
                arraylist.add(Integer.valueOf(memberid));
                intent.putExtra("title", arraylist);
                intent.putExtra("username", "");
                intent.putExtra("type", "rent");
                intent.putExtra("rentid", personBean.get(position).getId());
                intent.putExtra("renttype", 1);
                getActivity().startActivity(intent);
            }
        });
        zyz_dingdan.setOnClickListener(this);
        tv_bangzhu.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                // The help text opens AboutUsRentActivity with an empty "type" extra.
                Intent intent = new Intent(getActivity(), AboutUsRentActivity.class);
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
    }

    /**
     * Reads from the layout stored by onCreateView, so it cannot run before that. The flag image
     * is visible when MainActivity.rentStatus is 1 and gone otherwise.
     */
    private void initViews()
    {
        zyz_fabu = (LinearLayout)view.findViewById(R.id.zyz_fabu);
        zyz_wo = (RelativeLayout)view.findViewById(R.id.zyz_wo);
        iv_flag_time = (ImageView)view.findViewById(R.id.iv_flag_time);
        tv_bangzhu = (TextView)view.findViewById(R.id.tv_bangzhu);
        if(MainActivity.rentStatus == 1)
            iv_flag_time.setVisibility(View.VISIBLE);
        else
            iv_flag_time.setVisibility(View.GONE);
        zyz_dingdan = (LinearLayout)view.findViewById(R.id.zyz_dingdan);
        linear_gray = (LinearLayout)view.findViewById(R.id.linear_gray);
        re_place = (RelativeLayout)view.findViewById(R.id.re_place);
        re_sex = (RelativeLayout)view.findViewById(R.id.re_sex);
        re_xm = (RelativeLayout)view.findViewById(R.id.re_xm);
        tv_place = (TextView)view.findViewById(R.id.tv_place);
        tv_sex = (TextView)view.findViewById(R.id.tv_sex);
        tv_xm = (TextView)view.findViewById(R.id.tv_xm);
        gv = (MyGridView)view.findViewById(R.id.gv_rent);
        // The adapter is given personBean itself, so getDatas updates the grid by changing that
        // list and calling notifyDataSetChanged.
        rentAdapter = new RentAdapter(getActivity(), personBean, 1);
        gv.setAdapter(rentAdapter);
        lv_rent = (PullToRefreshScrollView)view.findViewById(R.id.lv_rent);
        // Pull-down restarts at page 1. Pull-up asks for the next page, for example moving from 2
        // to 3, and onError steps it back if that request fails.
        lv_rent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pulltorefreshbase)
            {
                pageIndex = 1;
                getDatas();
            }

            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pulltorefreshbase)
            {
                pageIndex = pageIndex + 1;
                getDatas();
            }
        });
        // Labels set through (false, true) go to the bottom pull-up view, and those set through
        // (true, false) go to the top pull-down view.
        lv_rent.getLoadingLayoutProxy(false, true).setPullLabel("\u4E0A\u62C9\u52A0\u8F7D");
        lv_rent.getLoadingLayoutProxy(false, true).setRefreshingLabel("\u6B63\u5728\u52A0\u8F7D");
        lv_rent.getLoadingLayoutProxy(false, true).setReleaseLabel("\u677E\u5F00\u52A0\u8F7D.");
        lv_rent.getLoadingLayoutProxy(true, false).setPullLabel("\u4E0B\u62C9\u5237\u65B0");
        lv_rent.getLoadingLayoutProxy(true, false).setRefreshingLabel("\u6B63\u5728\u5237\u65B0");
        lv_rent.getLoadingLayoutProxy(true, false).setReleaseLabel("\u677E\u5F00\u5237\u65B0");
    }

    /**
     * Clears the toolbar's own title so only the separate title TextView shows text. Then it
     * installs the toolbar as the host's action bar with the up affordance enabled.
     */
    protected void initToolbars()
    {
        mToolbar = (Toolbar)view.findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.sliding_icon);
        nTextViewTitle = (TextView)view.findViewById(R.id.tv_title);
        nTextViewTitle.setText("\u65F6\u95F4\u51FA\u79DF");
        ((MainActivity)getActivity()).setSupportActionBar(mToolbar);
        ((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The order matters: initViews fills the fields that initToolbars and initListeners use, and
     * the getDatas callback needs lv_rent and rentAdapter from initViews. super is called last.
     */
    public void onActivityCreated(Bundle bundle)
    {
        initViews();
        initToolbars();
        initListeners();
        initData();
        super.onActivityCreated(bundle);
    }

    public void onClick(View view)
    {
        // Each filter click builds a new popup and option list, replacing the previous one. A
        // selection updates the shown text and the filter field, resets to page 1 and fetches
        // again.
        switch(view.getId())
        {
        case R.id.re_place:
            areaPopupWindow = new ChooseAreaPopupWindow(getActivity(), "*\u9009\u62E9\u533A\u57DF");
            areaPopupWindow.setOnoptionsSelectListener(new ChooseAreaPopupWindow.onAreaSelectListener() {

                public void setArea(String province, String city, String district)
                {
                    // When the district equals this fixed label, province and city are kept, the
                    // district filter is cleared and the label is left out of tv_place.
                    if(district.equals("\u4E0D\u9650"))
                    {
                        tempStr1 = province;
                        tempStr2 = city;
                        tempStr3 = "";
                        tv_place.setText(province + " " + city);
                    } else
                    {
                        tempStr1 = province;
                        tempStr2 = city;
                        tempStr3 = district;
                        tv_place.setText(province + " " + city + " " + district);
                    }
                    pageIndex = 1;
                    getDatas();
                }

                public void setCancle()
                {
                }
            });
            areaPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            break;

        case R.id.re_sex:
            // The sex list is rebuilt on each click, and setSelectOptions(1) preselects the second
            // entry each time the popup opens.
            sexPopupWindow = new OptionsPopupWindow(getActivity(), true, "*\u9009\u62E9\u6027\u522B");
            sexList = new ArrayList<String>();
            sexList.add("\u7537\u5973\u4E0D\u9650");
            sexList.add("\u7537\u6027");
            sexList.add("\u5973\u6027");
            sexPopupWindow.setPicker(sexList);
            sexPopupWindow.setSelectOptions(1);
            sexPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

                public void onOptionsSelect(int options1, int options2, int options3)
                {
                    String s = sexList.get(options1);
                    tv_sex.setText(s);
                    // The picked text is matched against the literals added above: the third entry
                    // gives sexType 0, the second 1 and the first 2.
                    if(s.equals("\u5973\u6027"))
                        sexType = 0;
                    if(s.equals("\u7537\u6027"))
                        sexType = 1;
                    if(s.equals("\u7537\u5973\u4E0D\u9650"))
                        sexType = 2;
                    pageIndex = 1;
                    getDatas();
                }
            });
            sexPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            break;

        case R.id.re_xm:
            // Choosing the first entry of lis clears the project filter; any other entry is sent
            // verbatim as selName.
            xmPopupWindow = new OptionsPopupWindow(getActivity(), true, "*\u9009\u62E9\u51FA\u79DF\u9879\u76EE");
            lis = new ArrayList<String>();
            lis.add("\u4E0D\u9650");
            lis.add("\u901B\u8857");
            lis.add("\u5496\u5561");
            lis.add("\u5403\u996D");
            lis.add("\u7535\u5F71");
            lis.add("\u5531\u6B4C");
            lis.add("\u6563\u6B65");
            lis.add("\u65C5\u6E38\u6444\u5F71");
            lis.add("\u5B66\u751F\u517C\u804C");
            lis.add("\u5546\u52A1\u53F8\u673A");
            lis.add("\u6A21\u7279\u793C\u4EEA");
            lis.add("\u516C\u5173\u5546\u52A1");
            lis.add("\u89D2\u8272\u626E\u6F14");
            lis.add("\u4E3B\u6301\u5316\u5986");
            lis.add("\u821E\u8E48\u5065\u8EAB");
            lis.add("\u8425\u9500\u7B56\u5212");
            lis.add("\u521B\u4F5C\u8BBE\u8BA1");
            lis.add("\u6559\u80B2\u57F9\u8BAD");
            lis.add("\u91D1\u878D\u7406\u8D22");
            lis.add("\u6CD5\u5F8B\u8D22\u52A1");
            lis.add("\u8425\u517B\u5065\u5EB7");
            lis.add("\u4F11\u95F2\u5A31\u4E50");
            xmPopupWindow.setPicker(lis);
            xmPopupWindow.setSelectOptions(1);
            xmPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

                public void onOptionsSelect(int options1, int options2, int options3)
                {
                    String s = lis.get(options1);
                    // The first entry sends an empty selName but its text is still shown in tv_xm.
                    if(!s.equals("\u4E0D\u9650"))
                        selName = s;
                    else
                        selName = "";
                    tv_xm.setText(s);
                    pageIndex = 1;
                    getDatas();
                }
            });
            xmPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            break;

        case R.id.zyz_fabu:
            startActivity(new Intent(getActivity(), RentPublishActivity.class));
            break;

        case R.id.zyz_wo:
            startActivity(new Intent(getActivity(), MyRentPublishActivity.class));
            break;

        case R.id.zyz_dingdan:
            startActivity(new Intent(getActivity(), MyRentActivity.class));
            break;

        default:
            break;
        }
    }

    /**
     * Adds the entries of menu_main_bangzhu to the options menu before the default handling.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater)
    {
        menuinflater.inflate(R.menu.menu_main_bangzhu, menu);
        super.onCreateOptionsMenu(menu, menuinflater);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Inflated with a null parent, so the root element's layout_ attributes are not applied.
        // The view is kept for the later findViewById calls.
        view = layoutinflater.inflate(R.layout.fragment_rent, null);
        return view;
    }

    public void onResume()
    {
        super.onResume();
        // When the stored "fragmentIndex" is "10", the host switches with switchFragment2(4), and
        // the value is then set to "0" so the switch happens once per setting.
        if(SPUtil.getInstance(getActivity()).get("fragmentIndex", "0").equals("10"))
        {
            ((MainActivity)getActivity()).switchFragment2(4);
            SPUtil.getInstance(getActivity()).put("fragmentIndex", "0");
        }
    }

    private ChooseAreaPopupWindow areaPopupWindow;
    private MyGridView gv;
    private ImageView iv_flag_time;
    private LinearLayout linear_gray;
    ArrayList<String> lis;
    PullToRefreshScrollView lv_rent;
    private Toolbar mToolbar;
    private TextView nTextViewTitle;
    /**
     * 1-based page number sent to the server, changed by the refresh listeners, the filter
     * selections and onError.
     */
    int pageIndex;
    private int pageSize;
    /**
     * Backing list shared with rentAdapter and filled by getDatas; positions in the grid index
     * into it.
     */
    ArrayList<MyRentMainBean> personBean;
    private RelativeLayout re_place;
    private RelativeLayout re_sex;
    private RelativeLayout re_xm;
    RentAdapter rentAdapter;
    ArrayList<String> sexList;
    OptionsPopupWindow sexPopupWindow;
    /**
     * Sent as "sex", with the values 0, 1 or 2 set by the sex picker.
     */
    int sexType;
    String selName;
    /**
     * Area filter sent as selAddr1 to selAddr3; an empty tempStr3 means no district filter.
     */
    String tempStr1;
    String tempStr2;
    String tempStr3;
    TextView tv_place;
    private TextView tv_bangzhu;
    TextView tv_sex;
    TextView tv_xm;
    OptionsPopupWindow xmPopupWindow;
    private RelativeLayout zyz_wo;
    private View view;
    private LinearLayout zyz_dingdan;
    private LinearLayout zyz_fabu;
}
