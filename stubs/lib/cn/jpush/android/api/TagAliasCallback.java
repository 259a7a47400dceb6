// Stand-in for the JPush push service (cn.jpush.android.api): the answer to setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
