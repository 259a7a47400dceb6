/*
 * Shows a swipeable two-page guide with a dot indicator, and steps aside on later launches.
 * Swiping and dot taps go through setCurView and setCurDot, which keep currentIndex and the dots'
 * enabled state in step, with the current dot disabled. On the last page the dots hide, the start
 * button shows and the pager stops taking touches. The button opens LoginActivity and stores
 * "isNotFirst" as "true", and initViews checks that flag to jump straight to LeadingActivity.
 */
package com.ixrotra.date.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrotra.date.R;
import com.ixrotra.date.adapter.NavigationAdapter;
import com.ixrotra.date.util.SPUtil;

import java.util.ArrayList;

public class NavigationActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, android.view.View.OnClickListener {
    LinearLayout ll_button;

    private ViewPager vp;
    private ArrayList<View> views;
    LinearLayout ll;
    /**
     * Its length sets the number of pages and the number of dots expected in the ll layout.
     */
    private Integer[] pics = {R.mipmap.leading_1, R.mipmap.leading_2};

    /**
     * The disabled dot marks the current page. All other dots stay enabled.
     */
    private ImageView[] dots;
    private int currentIndex;
    private NavigationAdapter vpAdapter;

    /**
     * Takes the first pics.length children of ll as ImageView dots, so the layout must supply at
     * least that many. Each dot's tag holds its index, which onClick reads.
     */
    private void initDots() {
        ll = (LinearLayout) findViewById(R.id.ll);
        ll_button = (LinearLayout)findViewById(R.id.ll_button);
        dots = new ImageView[pics.length];

        for (int i = 0; i < pics.length; i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(true);
            dots[i].setOnClickListener(this);
            dots[i].setTag(i);
        }

        currentIndex = 0;
        dots[currentIndex].setEnabled(false);
    }

    /**
     * 设置当前view
     */
    private void setCurView(int position) {
        // Out-of-range positions are ignored, so the pager is never asked for a page that does not
        // exist.
        if (position < 0 || position >= pics.length) {
            return;
        }

        vp.setCurrentItem(position);
    }

    /**
     * 设置当前指示点
     */
    private void setCurDot(int position) {
        // Also returns when position equals currentIndex, so the dot states are not flipped for
        // the page already shown.
        if (position < 0 || position > pics.length - 1 || currentIndex == position) {
            return;
        }

        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        currentIndex = position;
    }

    @Override
    public void onClick(View v) {
        // The tag is the dot index set in initDots.
        int position = (Integer) v.getTag();
        setCurView(position);
        setCurDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        setCurDot(pos);
        // With two pages this fires at index 1.
        if (pos == pics.length - 1) {
            ll.setVisibility(View.INVISIBLE);
            ll_button.setVisibility(View.VISIBLE);
            // Returning true consumes every touch, so the pager can no longer be swiped. The else
            // branch does not remove this listener.
            vp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            ll.setVisibility(View.VISIBLE);
            ll_button.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ll_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NavigationActivity.this,LoginActivity.class);
                startActivity(intent);
                // This flag makes initViews skip the guide on every later launch.
                SPUtil.getInstance(NavigationActivity.this).put("isNotFirst","true");
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // finish() does not end this method, so the layout and pager lookup below still run before
        // the activity closes.
        if(SPUtil.getInstance(NavigationActivity.this).get("isNotFirst","false").equals("true")){

            startActivity(new Intent(this,LeadingActivity.class));
            finish();
        }
        try{
            setContentView(R.layout.activity_navigation);
        }catch(Exception e){

        }
        vp = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void inits() {
        super.inits();

        // Builds one full-size FIT_XY ImageView per entry in pics, in order, as the pager's pages.
        views=new ArrayList<View>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        mParams.setMargins(0, 0, 0, 0);
        for(int i=0;i<pics.length;i++){
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setImageResource(pics[i]);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(iv);
        }
        // Looks up the pager again because setContentView happens inside a try whose failure is
        // ignored.
        vp = (ViewPager) findViewById(R.id.viewpager);
        // 初始化adapter
        vpAdapter = new NavigationAdapter(views);
        vp.setAdapter(vpAdapter);
        // 绑定回调
        vp.setOnPageChangeListener(this);
        // 初始化底部小点
        initDots();
    }
}
