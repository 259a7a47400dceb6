// Stand-in for the Umeng update service (com.umeng.update): there is no update server here, so
// the silent update check does nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void silentUpdate(Context context) {
    }
}
