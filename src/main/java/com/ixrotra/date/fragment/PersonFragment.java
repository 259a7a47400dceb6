/*
 * Shows a profile screen with four child pages in tabs, backed by a ViewPager, under a toolbar
 * whose navigation button opens the host's side menu. onCreateView only inflates the layout.
 * onActivityCreated creates the four child fragments and their adapter once, binds the pager and
 * tabs, sets up the toolbar and then attaches its listener. Analytics page tracking is started in
 * onResume and ended in onPause.
 */
package com.ixrotra.date.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.adapter.PersonFragmentAdapter;
import com.ixrotra.date.fragment.person.PersonBaseFragment;
import com.ixrotra.date.fragment.person.PersonDetailFragment;
import com.ixrotra.date.fragment.person.PersonPhotoFragment;
import com.ixrotra.date.fragment.person.PersonSexFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonFragment extends Fragment {

    private PersonFragmentAdapter fragmentAdapter;
    /**
     * Tab titles, index-aligned with the order in which init adds the fragments to listFra.
     */
    private String[] mTitles = new String[]{"基本资料","详细资料","生活照片","交友条件"};
    /**
     * Created only when null, so a second onActivityCreated on the same instance reuses the
     * existing fragments and adapter.
     */
    private List<Fragment> listFra;

    private View view;

    private Toolbar mToolbar;
    private TextView nTextViewTitle;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;


    /**
     * init must run before initViews because the pager needs the adapter, and initToolbars must
     * run before initListeners because the listener is set on mToolbar.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        init();
        initViews();
        initToolbars();
        initListeners();
        super.onActivityCreated(savedInstanceState);
    }

    private void init() {
        if (listFra == null) {
            listFra = new ArrayList<>();
            PersonBaseFragment baseFragment = new PersonBaseFragment();
            listFra.add(baseFragment);

            PersonDetailFragment detailFragment = new PersonDetailFragment();
            listFra.add(detailFragment);
            PersonPhotoFragment photoFragment = new PersonPhotoFragment();
            listFra.add(photoFragment);
            PersonSexFragment sexFragment = new PersonSexFragment();
            listFra.add(sexFragment);



            // The child fragment manager is used so the four pages are nested inside this
            // fragment.
            fragmentAdapter = new PersonFragmentAdapter(getChildFragmentManager(), listFra, mTitles);

        }

    }

    private void initViews() {
        // Both widgets are looked up through the activity's view hierarchy, which works only after
        // this fragment's view has been attached.
        mViewPager =(ViewPager)getActivity().findViewById(R.id.person_vp_view);
        // 将TabLayout与ViewPager对应起来。
        mTabLayout = (TabLayout)getActivity().findViewById(R.id.person_tabs);
        mViewPager.setAdapter(fragmentAdapter);
        // The tabs are created from the adapter's page titles, and tab and page selection then
        // stay in step.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    protected void initListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).showLeft();
            }
        });
    }


    /**
     * The toolbar title is left empty because the visible title goes in tv_title. The toolbar
     * becomes the activity's action bar, which requires the host to be a MainActivity.
     */
    protected void initToolbars() {

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.sliding_icon);

        nTextViewTitle = (TextView) view.findViewById(R.id.tv_title);
        nTextViewTitle.setText("个人资料");

        ((MainActivity)getActivity()).setSupportActionBar(mToolbar);
        ((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_person, null);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume, using the same page name.
        MobclickAgent.onPageEnd("个人资料");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("个人资料");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
