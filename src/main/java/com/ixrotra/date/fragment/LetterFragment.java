/*
 * Shows a screen with two tabs of letters, received and sent, in a ViewPager paired with a
 * TabLayout, under a toolbar whose navigation button opens the host activity's left panel.
 * onActivityCreated builds the child fragments and adapter, then binds the pager, the toolbar and
 * the listeners in that order. On resume it reads the shared "fragmentIndex" preference. The value
 * "5" or "6" selects the sent tab, and "24" switches the activity to a charge fragment. Each
 * handled value is reset to "0" so it acts only once. Page start and end are reported to analytics
 * on resume and pause.
 */
package com.ixrotra.date.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.adapter.LetterFragmentAdapter;
import com.ixrotra.date.fragment.letter.LetterGetFragment;
import com.ixrotra.date.fragment.letter.LetterOutFragment;
import com.ixrotra.date.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class LetterFragment extends Fragment{
	// 根视图与标题栏
	private View view;
	private TextView nTextViewTitle;
	private Toolbar mToolbar;

	// select view
	private ViewPager letter_vp_view;// 情书的内容
	private TabLayout letter_tabs;

	// 事先定义好的装fragment的数组
	private List<Fragment> listFragments;
	// title数组
	private String[] titles = {"收到的情书","发出的情书"};
	// 设置适配器
	private LetterFragmentAdapter adapter;


	/**
	 * 初始化views
	 */
	private void initViews() {
		// These views are looked up through the activity rather than this fragment's view, so they
		// must already be attached to the activity's hierarchy. inits must have run first so the
		// adapter is non-null.
		letter_vp_view = (ViewPager)getActivity().findViewById(R.id.letter_vp_view);
		letter_tabs = (TabLayout)getActivity().findViewById(R.id.letter_tabs);
		// 为ViewPager设置适配器
		letter_vp_view.setAdapter(adapter);
		// Creates one tab per adapter page, in the same order as listFragments and titles.
		letter_tabs.setupWithViewPager(letter_vp_view);

	}

	protected void initListeners() {
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).showLeft();
			}
		});
		// 拦截触摸事件，不传递到下层视图
		this.view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Returning true consumes every touch on the root view, so touches do not fall
				// through to views underneath.
				return true;
			}
		});
	}

	protected void initToolbars(){
		this.mToolbar = (Toolbar) this.view.findViewById(R.id.toolbar);
		this.mToolbar.setTitleTextColor(Color.WHITE);
		this.mToolbar.setTitle("");
		this.mToolbar.setNavigationIcon(R.mipmap.sliding_icon);
		this.nTextViewTitle = (TextView) this.view.findViewById(R.id.tv_title);
		this.nTextViewTitle.setText("我的情书");
		((MainActivity)this.getActivity()).setSupportActionBar(this.mToolbar);
		((MainActivity)this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * 初始化参数
	 */
	public void inits(){
		// The null check means repeated calls reuse the same child fragments and adapter instead
		// of building new ones.
		if (listFragments == null){
			// listFragments 来装其他的fragment
			listFragments = new ArrayList<Fragment>();
			// 收到的情书
			LetterGetFragment letterGetFragment = new LetterGetFragment();
			listFragments.add(letterGetFragment);
			// 发出的情书
			LetterOutFragment letterOutFragment = new LetterOutFragment();
			listFragments.add(letterOutFragment);
			// 设置适配器
			adapter = new LetterFragmentAdapter(getChildFragmentManager(),listFragments,titles);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Order matters: inits creates the adapter that initViews binds, and initToolbars assigns
		// mToolbar before initListeners reads it.
		this.inits();
		this.initViews();
		this.initToolbars();
		this.initListeners();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragment_letter,null);
		return this.view;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的情书");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的情书");
		
		//第几个子Fragment的管理
		if(SPUtil.getInstance(this.getActivity()).get("fragmentIndex", "0").equals("5")){//切换到发出的情书Fragment中
			// Page 1 is the sent-letters fragment, because it was added to listFragments second.
			letter_vp_view.setCurrentItem(1);
			SPUtil.getInstance(this.getActivity()).put("fragmentIndex", "0");
		}
		
		// Each check reads the preference again, so once "5" has been reset to "0" the later
		// checks see "0" and do nothing.
		if(SPUtil.getInstance(this.getActivity()).get("fragmentIndex", "0").equals("24")){//切换到充值Fragment中
			((MainActivity)this.getActivity()).switchFragment(new ChargeMoneyFragment());
			SPUtil.getInstance(this.getActivity()).put("fragmentIndex", "0");
		}
		
		if(SPUtil.getInstance(this.getActivity()).get("fragmentIndex", "0").equals("6")){//切换到发出的情书Fragment中
			letter_vp_view.setCurrentItem(1);
			SPUtil.getInstance(this.getActivity()).put("fragmentIndex", "0");
		}
	}
}
