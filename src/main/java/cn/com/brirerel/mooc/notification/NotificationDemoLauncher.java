/*
 * Builds and posts notifications through one builder helper that sets the icon, title, text,
 * timestamp and auto-cancel. launch adds a tap intent and picks sound and vibration defaults from
 * the push style preference, while the numbered demos each add one style: big text, inbox, big
 * picture, heads-up or ongoing. A static counter numbers every posted notification. The tap intent
 * uses the counter's current value as its request code before notify advances it, so each
 * notification keeps its own pending intent and extras.
 */
package cn.com.brirerel.mooc.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.jpush.PushUtils;

/**
 * Posts notifications: the pushed messages (launch), and the examples of the notification demo
 * screen (buttons 1 and 3 to 7), each opening an activity when tapped.
 */
public class NotificationDemoLauncher {

    /**
     * Next notification id and request code. It starts at 1 and grows by one per posted
     * notification, so a new notification does not replace an earlier one. It lives only in memory
     * and restarts at 1 with the process.
     */
    private static int nextId = 1;

    /** A pushed message: tapping it opens activity with the message, extras and title. */
    public static void launch(Context context, Class<?> activity, String message, String extras, String title) {
        NotificationCompat.Builder builder = builder(context, title, message);
        builder.setContentIntent(open(context, activity, message, extras, title));
        // Style 0, which is also the value when the preference is unset, uses sound, vibration and
        // lights. Style 2 only vibrates. Any other value, such as 1, adds no defaults, so no sound
        // or vibration is set.
        int style = PreferenceManager.getDefaultSharedPreferences(context).getInt(PushUtils.KEY_STYLE, 0);
        if (style == 0) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else if (style == 2) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        notify(context, builder.build());
    }

    /** A plain notification opening activity. */
    public static void showActivityNotification(Context context, Class<?> activity, String message, String extras, String title) {
        // An empty title or message falls back to fixed placeholder text for display, while the
        // tap intent still carries the original empty strings.
        NotificationCompat.Builder builder = builder(context, title.length() == 0 ? "Notification" : title,
                message.length() == 0 ? "Tap to open" : message);
        builder.setContentIntent(open(context, activity, message, extras, title));
        notify(context, builder.build());
    }

    /** Big text style. */
    public static void showNotificationForBtn3(Context context) {
        NotificationCompat.Builder builder = builder(context, "Big text", "Expand to read more");
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(
                "A notification in big text style shows several lines of text when it is expanded."));
        notify(context, builder.build());
    }

    /** Inbox style. */
    public static void showNotificationForBtn4(Context context) {
        NotificationCompat.Builder builder = builder(context, "Inbox", "3 new messages");
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        style.addLine("Message 1").addLine("Message 2").addLine("Message 3");
        builder.setStyle(style);
        notify(context, builder.build());
    }

    /** Big picture style, opening the image screen. */
    public static void showNotificationForBtn5(Context context) {
        NotificationCompat.Builder builder = builder(context, "Big picture", "Tap to see the image");
        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.jpush_notification_icon)));
        // Passing empty strings means ImageActivity receives all three extras, present but blank.
        builder.setContentIntent(open(context, ImageActivity.class, "", "", ""));
        notify(context, builder.build());
    }

    /** Heads-up (high priority) notification. */
    public static void showNotificationForBtn6(Context context) {
        NotificationCompat.Builder builder = builder(context, "Heads-up", "A high-priority notification");
        // High priority together with the sound and vibration defaults is what lets pre-Oreo
        // Android show this as a heads-up banner.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setDefaults(Notification.DEFAULT_ALL);
        notify(context, builder.build());
    }

    /** Ongoing notification the user cannot swipe away. */
    public static void showNotificationForBtn7(Context context) {
        NotificationCompat.Builder builder = builder(context, "Ongoing", "Stays until it is cancelled");
        // Ongoing keeps the notification from being swiped away. Auto-cancel, which the builder
        // helper turns on, is turned off again here.
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        notify(context, builder.build());
    }

    /**
     * Common base for every notification here: it is cancelled on tap and stamped with the current
     * time. Callers add the intent, style and defaults.
     */
    private static NotificationCompat.Builder builder(Context context, String title, String text) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.jpush_notification_icon);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        return builder;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context need not be an activity. The request
     * code is the id the following notify will use, and FLAG_UPDATE_CURRENT replaces the extras of
     * a pending intent already registered with that code and component.
     */
    private static PendingIntent open(Context context, Class<?> activity, String message, String extras, String title) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("content", message);
        intent.putExtra("extras", extras);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, nextId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Synchronized so that two threads posting at once cannot read the counter before either
     * advances it and post under the same id.
     */
    private static synchronized void notify(Context context, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(nextId++, notification);
    }
}
