package cn.jpush.android.api;

// Stand-in for JPush: only the members this app calls. No push channel is opened, so they do
// nothing.

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
