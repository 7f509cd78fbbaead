/*
 * Plays JPush broadcasts into the app's receiver and checks where each push leads, then checks the
 * app's own custom-message service. openPush sends the message, notification and opening
 * broadcasts in that order under one message ID. It then builds the main screen from the intent
 * the receiver started and returns the next screen that screen opens. A notice typeId routes to
 * the notice detail with its message bean, and a study-plan typeId routes to the plan screen. A
 * custom broadcast becomes a notification whose content intent targets EmptyActivity.
 */
package cn.com.brirerel.mooc.receiver;

import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.idle;
import static cn.com.brirerel.mooc.test.Screens.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.brirerel.mooc.bbs.NoticeDetailActivity;
import cn.com.brirerel.mooc.bean.MessageBean;
import cn.com.brirerel.mooc.jpush.EmptyActivity;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.service.NotificationService;
import cn.com.brirerel.mooc.studyplan.StudyPlanActivity;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * JPush delivers the message, then its notification; the user opens the notification, and the
     * main screen that MyReceiver starts routes the stored bundle by its type.
     */
    private static Intent openPush(String msgId, int notificationId, String typeId, String dataId) {
        Application app = RuntimeEnvironment.getApplication();
        // The EXTRA JSON carries the typeId and dataId that decide the screen; setPackage keeps
        // delivery to this app's receivers.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MSG_ID", msgId)
                .putExtra("cn.jpush.android.EXTRA", "{\"typeId\":\"" + typeId + "\",\"dataId\":\"" + dataId + "\"}")
                .putExtra("cn.jpush.android.MESSAGE", "{\"content\":\"岗前学习计划\"}"));
        // The last two broadcasts share the message ID and the notification ID, tying the opened
        // notification to the earlier message.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MSG_ID", msgId).putExtra("cn.jpush.android.NOTIFICATION_ID", notificationId));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MSG_ID", msgId).putExtra("cn.jpush.android.NOTIFICATION_ID", notificationId));
        // Runs the queued receivers on the main looper before the started activity is read.
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HjMainActivity.class.getName(), opened.getComponent().getClassName());
        // Setup runs the main screen's lifecycle, during which it routes the stored bundle and
        // starts the target screen returned below.
        HjMainActivity main = Robolectric.buildActivity(HjMainActivity.class, opened).setup().get();
        return nextIntent(main);
    }

    @Test
    public void aNoticeOpensItsDetailAndAStudyPlanItsPlan() {
        // Logs in first so the main screen opens for a known user.
        logIn("13900000072", "push072");

        // typeId 1 with dataId p6-m1 routes to the notice; the title is not in the push, so it
        // comes from the message held under p6-m1.
        Intent notice = openPush("p6-msg-1", 71, "1", "p6-m1");
        assertEquals(NoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("冬季道路运输安全提示", ((MessageBean) notice.getSerializableExtra("MESSAGE_BEAN")).title);

        // The second push uses its own message and notification IDs; typeId 3 routes to the study
        // plan.
        Intent plan = openPush("p6-msg-2", 72, "3", "p6-plan-1");
        assertEquals(StudyPlanActivity.class.getName(), plan.getComponent().getClassName());
    }

    @Test
    public void aCustomMessageBecomesANotificationThatOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created and started before the custom action is sent, so it is running
        // when the broadcast arrives.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent("cn.com.brirerel.mooc.MESSAGE_RECEIVED_ACTION")
                .putExtra("content", "今晚系统维护").putExtra("title", "通知"));
        idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification, expected to be the one for this message.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Reads the intent inside the PendingIntent, so its target and extras are checked without
        // sending it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(EmptyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("今晚系统维护", open.getStringExtra("content"));
    }
}
