package cn.com.brirerel.mooc.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/** Whether the user lets the app post notifications. */
public class NotificationUtil {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
