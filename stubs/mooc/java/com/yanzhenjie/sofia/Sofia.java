package com.yanzhenjie.sofia;

// Stand-in for Sofia (status bar styling): only the members this app calls, done with the
// platform's own window calls.

import android.app.Activity;

public class Sofia {

    public static Bar with(Activity activity) {
        return new StatusBar(activity);
    }
}
