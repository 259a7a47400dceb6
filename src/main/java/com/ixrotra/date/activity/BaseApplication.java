/*
 * Holds static state shared across the app's screens: a list of screens to close together, the
 * pending qualification uploads, the date category lookup, and the user's profile texts, values
 * and ids. Screens register with addActivity, and a later finishActivity closes all of them at
 * once and empties the list. onCreate makes the shared image loader ready when the process starts.
 * Every field is static, so values stay between screens until code overwrites them or the process
 * ends.
 */
package com.ixrotra.date.activity;

import android.app.Activity;
import android.app.Application;

import com.ixrotra.date.bean.DateLeibieBean;
import com.ixrotra.date.bean.GetImageBean;
import com.ixrotra.date.bean.MarriageBean;
import com.ixrotra.date.util.UniversalDisplayImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide state shared between screens, the upload service and the qualification listeners.
 */
public class BaseApplication extends Application {

    /**
     * Screens waiting to be closed together. addActivity appends and finishActivity clears, and a
     * screen added twice appears twice.
     */
    private static ArrayList<Activity> activities = new ArrayList<Activity>();

    public static String fileTemp = "";
    /** Qualification pictures to upload: slot key (2 to 11) to local path. */
    public static HashMap<Integer, String> strList = new HashMap<Integer, String>();
    public static ArrayList<GetImageBean> imgBeanlist = new ArrayList<GetImageBean>();
    /** Date categories by id. */
    public static HashMap<Integer, DateLeibieBean> leibieHashMap = new HashMap<Integer, DateLeibieBean>();
    public static int uploadType, uploadNum, lifePhotoState, iconId;
    public static boolean newStatus, isLetterstate, letterstate;
    /** Level text "Lv"+N, as made by UiUtils.returnDJ. */
    public static String dengji = "Lv0";
    /** Money balance as the server sends it. */
    public static String lijin = "0";
    public static String idStr, marriageStr, educationStr, houseStr, carStr, skillStr, vocationStr, honorStr, starStr;
    public static int marriageVal, educationVal, houseVal, carVal, skillVal, vocationVal, starVal;
    public static int idId, marriageId, educationId, driverId, houseId, carId, skillId, vocationId, honorId, starId;
    public static FileManager fileManager = new FileManager();

    @Override
    public void onCreate() {
        super.onCreate();
        // Makes the shared image loader ready at process start. Screens also call getInstance with
        // their own context.
        UniversalDisplayImageLoader.getInstance(this);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every registered screen in the order it was added, then empties the list, so a
     * second call does nothing.
     */
    public static void finishActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Adds or replaces entries by id. A later bean with the same id overwrites the earlier one,
     * and ids not in the list keep their entries.
     */
    public static void addLeibieBean(ArrayList<DateLeibieBean> list) {
        for (DateLeibieBean bean : list) {
            leibieHashMap.put(bean.getId(), bean);
        }
    }

    /** The marriage certificate being chosen. */
    public static class FileManager {
        MarriageBean marriage;
        int marriageState;

        public void setMarriage(MarriageBean marriage) {
            this.marriage = marriage;
        }

        public void setMarriageState(int marriageState) {
            this.marriageState = marriageState;
        }
    }
}
