/*
 * Checks that logging in leaves a calendar reminder for the user's study plan, and that the plan
 * list opens a plan showing its course, its exam and a label. A fake content provider stands in
 * for the phone's calendar. It answers a calendars query with a single calendar, and an events
 * query with the stored events whose custom app URI matches the first selection argument. It keeps
 * inserted events in memory. The test registers the provider and grants both calendar permissions
 * before logging in, so the app finds them when it writes the reminder.
 */
package cn.com.brirerel.mooc.studyplan;

import static cn.com.brirerel.mooc.exam.ExamScreens.shows;
import static cn.com.brirerel.mooc.exam.ExamScreens.tap;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.test.MoocBackend;
import cn.com.brirerel.mooc.util.CalendarUtil;

@RunWith(RobolectricTestRunner.class)
public class StudyPlanTest {

    static {
        // The static block starts the shared stub server before any app class reads its API
        // address, so the app talks to the stub.
        MoocBackend.server();
    }

    /** The phone's calendar, as far as the app uses it: one calendar, its events and their reminders. */
    public static class Calendar extends ContentProvider {
        /**
         * This list holds every event inserted under an events path, in insertion order, and it is
         * never removed from.
         */
        final List<ContentValues> events = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A calendars query gets one row holding 1 in whatever column the projection names
            // first, so the app sees a single calendar.
            if (uri.getPath().startsWith("/calendars")) {
                cursor.addRow(new Object[]{1L});
            }
            // Only events queries scan the stored events. Each event whose custom app URI equals
            // args[0] adds its value for the first projected column.
            for (ContentValues event : uri.getPath().startsWith("/events") ? events : new ArrayList<ContentValues>()) {
                if (args[0].equals(event.getAsString(CalendarContract.Events.CUSTOM_APP_URI))) {
                    cursor.addRow(new Object[]{event.get(projection[0])});
                }
            }
            return cursor;
        }

        public Uri insert(Uri uri, ContentValues values) {
            if (uri.getPath().startsWith("/events")) {
                events.add(values);
            }
            // The returned id is the event count after the insert, so the first event gets id 1. A
            // non-event insert returns the current count and stores nothing.
            return ContentUris.withAppendedId(uri, events.size());
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void thePlansOfTheUserShowTheirCoursesAndExamsAndGetACalendarReminder() {
        // The provider is registered under the real calendar authority, so the app's calendar
        // calls reach the fake.
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        final HjMainActivity main = logIn("13900000043", "exam2026");
        // The check polls, running the main looper, until querying the event for the plan id
        // returns the plan's title.
        waitFor("the plan's reminder", new Callable<Boolean>() {
            public Boolean call() {
                return "危险货物运输岗前培训".equals(CalendarUtil.queryEvent(main, "p3-sp1"));
            }
        });

        // The plan list is opened directly. Tapping the plan's title starts the plan screen, which
        // must show each of the three texts.
        StudyPlanListActivity plans = Robolectric.buildActivity(StudyPlanListActivity.class).setup().get();
        tap(plans, "危险货物运输岗前培训");
        StudyPlanActivity plan = next(plans);
        shows(plan, "· 危险货物道路运输安全");
        shows(plan, "· 危险货物运输结业考试");
        shows(plan, "岗前必学");
    }
}
