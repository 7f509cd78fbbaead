package com.mob;

// Stand-in for MobSDK (the base of ShareSDK): only the members this app calls. The stand-in
// platforms need no set-up, so init does nothing.

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
