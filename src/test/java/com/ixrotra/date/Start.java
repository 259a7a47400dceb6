/*
 * Builds the launcher activity under Robolectric through its whole startup lifecycle and prints
 * its decor view as an indented text tree. print walks the views depth-first, two more spaces per
 * level, and skips an invisible view together with all its children. A view gets a line only when
 * it has a named app id, text, or an image loaded from a resource.
 */
package com.ixrotra.date;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrotra.date.activity.NavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README): the stand-in server and the launcher under Robolectric; prints what the
 * first screen shows. Run with: mvn -q test -Dtest=Start
 */
public class Start extends AppTest {
    @Test
    public void start() {
        NavigationActivity launcher = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        System.out.println("first screen: " + launcher.getClass().getSimpleName());
        print(launcher.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in the 0x7f range that resolve to this app's package get a name; View.NO_ID
        // (-1, whose top byte is 0xff) and any other id leave id empty.
        String id = (view.getId() >>> 24) == 0x7f && view.getResources().getResourcePackageName(view.getId()).equals("com.ixrotra.date")
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        String what = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof ImageView && org.robolectric.Shadows.shadowOf(((ImageView) view).getDrawable()) != null) {
            int res = org.robolectric.Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            // getCreatedFromResId is 0 for a drawable not loaded from a resource, so such an image
            // adds no label.
            what = res > 0 ? " @" + view.getResources().getResourceEntryName(res) : "";
        }
        if (!id.isEmpty() || !what.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + what);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
