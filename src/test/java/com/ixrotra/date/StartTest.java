/*
 * Drives the guide screen end to end. The button row stays invisible on the first of the two pages
 * and shows on the second. Clicking it must open login and record in preferences that the guide
 * has been seen.
 */
package com.ixrotra.date;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixrotra.date.activity.LoginActivity;
import com.ixrotra.date.activity.NavigationActivity;
import com.ixrotra.date.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {
    @Test
    public void launcherShowsTheGuideAndItsButtonOpensLogin() {
        NavigationActivity guide = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        View go = guide.findViewById(R.id.ll_button);
        assertEquals(View.INVISIBLE, go.getVisibility());

        pages.setCurrentItem(1);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        next(guide, LoginActivity.class);
        // The flag is read back as a string, with "false" as the default if it was never written.
        assertEquals("true", SPUtil.getInstance(guide).get("isNotFirst", "false"));
    }
}
