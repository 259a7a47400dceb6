package com.ixrotra.date.util;

import android.app.Activity;

public class UiUtils {

    /** Points (luckval) needed for Lv1 to Lv9: this scale is the app's own. */
    private static final int[] LEVELS = {100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500};

    public static int getWindowWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** The level text "Lv"+N for the given points; none yet (null or "") is "Lv0". */
    public static String returnDJ(String luckval) {
        int level = 0;
        if (luckval != null && !luckval.equals("")) {
            // Fractional text such as "99.5" is accepted; text that is not a number throws
            // NumberFormatException.
            double points = Double.parseDouble(luckval);
            // Each threshold reached adds a level. 650 points passes 100, 300 and 600, giving Lv3;
            // 4500 or more is Lv9.
            while (level < LEVELS.length && points >= LEVELS[level]) {
                level++;
            }
        }
        return "Lv" + level;
    }
}
