// Stand-in for the JPush SDK (cn.jpush.android), which cannot be had here:
// the callback answered by JPushInterface.setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
