// Stand-in for the JPush push service (cn.jpush.android.api): there is no push server here; an
// alias and tags are accepted at once and answered with code 0 (success).
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
            TagAliasCallback callback) {
        // Calls back on the caller's thread before returning, where JPush answers later, after its
        // server replies.
        callback.gotResult(0, alias, tags);
    }
}
