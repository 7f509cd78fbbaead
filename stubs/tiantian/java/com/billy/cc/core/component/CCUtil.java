package com.billy.cc.core.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the CC component bus (billy.cc): opens an activity for a call. */
public class CCUtil {
    public static void navigateTo(CC cc, Class<? extends Activity> activityClass) {
        Context context = cc.getContext();
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
