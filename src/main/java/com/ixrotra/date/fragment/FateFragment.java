/*
 * Hosts two child fragments as tabs under a toolbar that becomes the host activity's action bar.
 * onActivityCreated builds the child list and adapter once and binds the pager and tab strip. It
 * then sets up the toolbar and its navigation click, in that order because each step uses fields
 * set by the one before. onResume also reports page analytics and reads a stored fragmentIndex
 * value that can redirect the host to another fragment.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.adapter.PersonFragmentAdapter;
import com.ixrotra.date.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class FateFragment extends Fragment {
	private View view;
	private Toolbar mToolbar;
	private TextView nTextViewTitle;
	private ViewPager mViewPager;
	private TabLayout mTabLayout;
	/**
	 * Tab titles, matched by index to the child fragments added in init.
	 */
	private String[] mTitles = { "展示", "寻找" };
	private List<Fragment> listFra;
	private PersonFragmentAdapter fragmentAdapter;

	private void init() {
		// The null check stops the child fragments and adapter from being rebuilt if
		// onActivityCreated runs again for this instance.
		if (listFra == null) {
			listFra = new ArrayList<Fragment>();
			FateTuijianFragment fragment0 = new FateTuijianFragment();
			listFra.add(fragment0);
			FateTongChengFragment fragment1 = new FateTongChengFragment();
			listFra.add(fragment1);
			// The child fragment manager keeps the tab fragments nested inside this fragment.
			fragmentAdapter = new PersonFragmentAdapter(getChildFragmentManager(), listFra, mTitles);
		}
	}

	private void initViews() {
		// Looked up through the activity's view hierarchy rather than through this fragment's
		// view.
		mViewPager = (ViewPager) getActivity().findViewById(R.id.person_vp_view);
		mTabLayout = (TabLayout) getActivity().findViewById(R.id.person_tabs);
		mViewPager.setAdapter(fragmentAdapter);
		mTabLayout.setupWithViewPager(mViewPager);
	}

	protected void initToolbars() {
		mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
		mToolbar.setTitleTextColor(Color.WHITE);
		// The toolbar's own title is blanked; tv_title carries the visible title.
		mToolbar.setTitle("");
		mToolbar.setNavigationIcon(R.mipmap.sliding_icon);
		nTextViewTitle = (TextView) view.findViewById(R.id.tv_title);
		nTextViewTitle.setText("寻找缘分");
		((MainActivity) getActivity()).setSupportActionBar(mToolbar);
		((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	protected void initListeners() {
		mToolbar.setNavigationOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).showLeft();
			}
		});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_fate, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		init();
		initViews();
		initToolbars();
		initListeners();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume under the same page name.
		MobclickAgent.onPageEnd("寻找缘分");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("寻找缘分");
		// A stored "fragmentIndex" asks this page to switch to another fragment
		if (SPUtil.getInstance(getActivity()).get("fragmentIndex", "0").equals("5")) {
			((MainActivity) getActivity()).switchFragment2(1);
			// The two writes leave "6" stored, so the "24" check just below does not match on the
			// same resume.
			SPUtil.getInstance(getActivity()).put("fragmentIndex", "0");
			SPUtil.getInstance(getActivity()).put("fragmentIndex", "6");
		}
		// "24" switches the host to index 2 and resets the stored value to "0".
		if (SPUtil.getInstance(getActivity()).get("fragmentIndex", "0").equals("24")) {
			((MainActivity) getActivity()).switchFragment2(2);
			SPUtil.getInstance(getActivity()).put("fragmentIndex", "0");
		}
	}

}
