/*
 * Fragment that shows a looping, auto-advancing image carousel whose images come from a network
 * request. onCreateView builds the views and the WheelHandler, then starts the request. The
 * ShopGoodsCallback response handler fills imgList and calls initialize. initialize turns the
 * images into a page list, padded with a copy of the last image in front and a copy of the first
 * image at the end, and passes it to setData, which builds the indicator dots and the
 * ViewPagerAdapter. onPageSelected and onPageScrollStateChanged map padding pages back to real
 * ones, while WheelRunnable and WheelHandler share currentPosition, isScrolling and releaseTime to
 * advance one page every time ms.
 */
package com.ixrotra.date.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.bean.LunboImg;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.ViewFactory;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * CycleViewPager左右循环 自定义控件
 */
@SuppressLint("NewApi")
public class CycleViewPagerCopy extends Fragment implements ViewPager.OnPageChangeListener {

    BaseViewPager viewPager;
    private BaseViewPager parentViewPager;//上级BaseViewPager，用来拦截touch event
    private ViewPagerAdapter adapter;
    private ImageView[] indicators;

    private LinearLayout indicatorLayout;//指示器布局
    private FrameLayout viewPagerFragmentLayout;//ViewPager布局

    List<ImageView> imageViews = new ArrayList<ImageView>();//图片集合
    /**
     * Delay in milliseconds given to postDelayed between automatic steps; initialize calls
     * setWheel before setTime(3000), so the first step waits this initial 3600 and later steps
     * wait 3000.
     */
    int time = 3600;//轮播间隔时间
    /**
     * Index of the current ViewPager page counting the padding pages; in cycle mode page 1 is the
     * first real image.
     */
    int currentPosition = 0;//当前位置
    /**
     * True while the user drags a page; WheelHandler skips its step while it is set.
     */
    boolean isScrolling = false;//是否滚动
    private boolean isCycle = false;//是否循环
    boolean isWheel = false;//是否轮播
    /**
     * Moment of the last user release or automatic step, compared by WheelRunnable against time to
     * decide whether to step.
     */
    long releaseTime = 0; // 释放时间
    /**
     * Message codes read by WheelHandler: WHEEL advances a page, WHEEL_WAIT only reschedules the
     * runnable.
     */
    int WHEEL = 100; // 转动
    int WHEEL_WAIT = 101; // 等待

    List<String> infos = new ArrayList<String>();//图片地址
    private List<ImageView> views = new ArrayList<ImageView>();// 每个页面的view数据

    ImageCycleViewListener mImageCycleViewListener; //监听接口
    CycleViewPagerHandler handler;
    ArrayList<LunboImg> imgList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_viewpager_contet, null);
        viewPager = (BaseViewPager) view.findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
        viewPagerFragmentLayout = (FrameLayout) view.findViewById(R.id.layout_viewager_content);
        // The handler must exist before the request starts, because the response ends in setWheel,
        // which posts to it.
        handler = new WheelHandler(this, getActivity());
        getImgFromNet();
        return view;
    }

    /**
     * 轮播定时任务
     */
    final Runnable runnable = new WheelRunnable(this);

    /**
     * 通过轮播数据，填充图片,设置轮播
     */
    final void initialize(ArrayList<LunboImg> imgList) {
        // infos and views are appended to here, not cleared, so each call adds to whatever an
        // earlier call left.
        for (int i = 0; i < imgList.size(); i++) {
            infos.add(Urlclass.PICURL + imgList.get(i).getFilename() + Urlclass.getLASTURL());
        }
        /**
         * 如果图片列表的数量大于一张则在列表开头添加最后一张图片
         * 目的是当从第一张图片切换至最后一张图片时实现平滑切换
         */
        if (infos.size() > 1) {//
            views.add(ViewFactory.getImageView((MainActivity) getActivity(), infos.get(infos.size() - 1)));
        }
        /**
         * 新建ImageView列表存储网络请求回的图片的信息，
         */
        for (int i = 0; i < infos.size(); i++) {// 初始化图片资源
            views.add(ViewFactory.getImageView((MainActivity) getActivity(), infos.get(i)));
        }
        /**
         * 平滑切换的原理是在列表的最后添加一张和第一张相同的图片
         */
        if (infos.size() >= 1) {
            // With 3 images views ends as [img2, img0, img1, img2, img0], five pages; a single
            // image gives two pages and no leading copy.
            views.add(ViewFactory.getImageView((MainActivity) getActivity(), infos.get(0)));
        }
        // Cycle mode must be on before setData, so the dots leave out the two padding pages and
        // the pager starts at page 1.
        setCycle(true);
        /**
         * 此处设置数据
         */
        setData(views, infos, null);
        /** 设置轮播 */
        setWheel(true);
        /** 设置轮播时间为3000ms */
        setTime(3000);
        /** 设置圆点指示图标组居中显示 */
        setIndicatorCenter();
    }


    /**
     * 设置指示器
     */
    private void setIndicator(int position) {
        // Every dot is reset to the unselected image first, then only the one at position is
        // marked; an out-of-range position leaves all dots unselected.
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(R.mipmap.lunbo1);
        }
        if (position >= 0 && indicators.length > position)
            indicators[position].setBackgroundResource(R.mipmap.lunbo2);
    }

    /**
     * 禁用cycleViewpager的上级容器ViewPager的touch event
     */
    public void disableParentViewPagerTouchEvent(BaseViewPager parentViewPager) {
        // Only the passed pager is locked; onPageScrollStateChanged re-enables the parentViewPager
        // field when a scroll ends, if that field is set.
        if (parentViewPager != null) {
            parentViewPager.setScrollable(false);
        }
    }

    public int getCurrentPostion() {
        return currentPosition;
    }

    public BaseViewPager getViewPager() {
        return viewPager;
    }

    public void hide() {
        viewPagerFragmentLayout.setVisibility(View.GONE);
    }

    public boolean isCycle() {
        return isCycle;
    }

    public boolean isWheel() {
        return isWheel;
    }

    /**
     * ViewPager状态改变监听
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Settling falls through and only clears isScrolling.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {//拖拽时
            isScrolling = true;
            return;
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {//滚动结束时
            if (parentViewPager != null) {
                parentViewPager.setScrollable(true);
            }
            releaseTime = System.currentTimeMillis();
            // When a swipe lands on a padding page, onPageSelected has already moved
            // currentPosition to the matching real page, so this jump without animation keeps the
            // loop seamless.
            viewPager.setCurrentItem(currentPosition, false);
        }
        isScrolling = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example with 3 images: 5 pages and max 4; page 0 maps to currentPosition 3 and dot 2,
        // page 4 maps to currentPosition 1 and dot 0, and page 2 gives dot 1.
        int max = imageViews.size() - 1;
        currentPosition = position;
        // 当是循环的情况下对当前位置处理
        if (isCycle) {
            if (position == 0) {
                currentPosition = max - 1;
            } else if (position == max) {
                currentPosition = 1;
            }
            position = currentPosition - 1;
        }
        // 设置指示图标状态
        setIndicator(position);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置全部载入后的高度
     */
    public void releaseHeight() {
        // getView is read directly, so this needs the fragment's view to exist already.
        getView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        refreshData();
    }

    /**
     * 设置是否循环
     */
    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    /**
     * 设置图片
     */
    public void setData(List<ImageView> views, List<String> infos, ImageCycleViewListener mImageCycleViewListener) {
        setData(views, infos, mImageCycleViewListener, 0);
    }

    /**
     * 设置图片
     */
    public void setData(List<ImageView> views, List<String> infos, ImageCycleViewListener mImageCycleViewListener,
                        int initPosition) {
        this.mImageCycleViewListener = mImageCycleViewListener;
        // The list is stored by reference; the click listener reads captions from it at
        // currentPosition - 1.
        this.infos = infos;
        imageViews.clear();// 防止重利用时出错
        // An empty list returns before the dots and adapter are built, so any earlier adapter
        // stays in place.
        if (views.size() == 0) { // 添加0个就隐藏这个组件
            viewPagerFragmentLayout.setVisibility(View.GONE);
            return;
        }
        for (ImageView view : views) {
            imageViews.add(view);
        }
        /**
         * 根据图片个数初始化指示图标并添加到布局
         */
        int size = views.size();
		indicators = new ImageView[size];
        if (isCycle) {
            // In cycle mode the two padding pages get no dot; Math.max keeps the length at zero
            // when there are fewer than two pages.
            indicators = new ImageView[Math.max(size - 2, 0)];
        }
        indicatorLayout.removeAllViews();
        /** 为指示器组件添加指示图标 */
        for (int i = 0; i < indicators.length; i++) {
            View indicator = LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_viewpager_indicator, null);
            indicators[i] = (ImageView) indicator.findViewById(R.id.image_indicator);
            indicatorLayout.addView(indicator);
        }
        /** 创建适配器 */
        adapter = new ViewPagerAdapter(this);
        setIndicator(0);
        /** 设置缓存最大值 */
        viewPager.setOffscreenPageLimit(3);
        /** 设置事件，主要是执行循环切换 */
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        /** 获得初始化位置 */
        if (initPosition < 0 || initPosition >= views.size())
            initPosition = 0;
        if (isCycle) {
            initPosition = initPosition + 1;
        }
        /** 设置初始化的图标位置 */
        viewPager.setCurrentItem(initPosition);
    }

    /**
     * 设置指示器居中
     */
    public void setIndicatorCenter() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(params);
    }

    /**
     * 设置ViewPager是否可滚动
     */
    public void setScrollable(boolean scrollable) {
        viewPager.setScrollable(scrollable);
    }

    /**
     * 设置轮播间隔时间
     */
    public void setTime(int time) {
        this.time = time;
    }

    /**
     * 设置轮播
     */
    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        // Setting the wheel, on or off, also forces cycle mode on.
        isCycle = true;
        if (isWheel) {
            // Only the first step is posted here; WheelHandler reposts every later one.
            handler.postDelayed(runnable, time);
        }
    }

    /**
     * 从网上获取轮播的图片，并添加到ViewPager中
     */
    void getImgFromNet() {

        // The request body is the JSON form of this map, {"type":1}, posted to Urlclass.URL plus
        // the path; ShopGoodsCallback handles the reply.
        HashMap hashMap = new HashMap();
        hashMap.put("type", 1);
        new OkHttpRequest.Builder()
                .url(Urlclass.URL + "itemController/getShopRecGoodsList.do")
                .content(new Gson().toJson(hashMap))
                .post(new ShopGoodsCallback(this));
    }

    /**
     * 监听接口
     */
    public interface ImageCycleViewListener {

        /**
         * 单击图片事件
         */
        public void onImageClick(String info, int position, View view);
    }

}
