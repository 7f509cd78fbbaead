package cn.jpush.android.api;

// Stand-in for JPush's TagAliasCallback: the result of setAliasAndTags (0 is success).

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
