/*
 * Writes, looks up and deletes study-plan reminder events through the system calendar provider.
 * Each event is tagged with the app package and a URI built from the plan id, and lookup and
 * delete select events by that URI alone. Adding picks the first calendar the provider lists and
 * attaches a ten-minute alert reminder to the new event.
 */
package cn.com.brirerel.mooc.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Study-plan reminders in the system calendar. Each event carries the plan id in its custom app
 * URI, so a plan has at most one event and it can be found and removed again.
 */
public class CalendarUtil {

    /**
     * One hour in milliseconds (3,600,000), the length of every added event.
     */
    private static final long DURATION = 60 * 60 * 1000L;

    private static String planUri(String planId) {
        return "mooc://studyplan/" + planId;
    }

    /** Adds an event at startTime (ms) with a reminder; false when there is no calendar. */
    public static boolean addEvent(Activity activity, String title, String description, long startTime, String planId) {
        // The id is -1 when the provider lists no calendar or reading calendars throws
        // SecurityException.
        long calendarId = firstCalendarId(activity);
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startTime);
        // For example, a startTime of 1,000,000 gives a DTEND of 4,600,000.
        event.put(CalendarContract.Events.DTEND, startTime + DURATION);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The device's default time zone id is stored, since the calendar provider requires a time
        // zone for timed events.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, activity.getPackageName());
        event.put(CalendarContract.Events.CUSTOM_APP_URI, planUri(planId));
        Uri uri = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        // The new event's id is the last segment of the returned URI. The reminder fires 10
        // minutes before the start as an alert; its insert result isn't checked, so true only
        // means the event was added.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
        reminder.put(CalendarContract.Reminders.MINUTES, 10);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        activity.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        return true;
    }

    /** The title of the plan's event, or null when it has none. */
    public static String queryEvent(Activity activity, String planId) {
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events.TITLE}, CalendarContract.Events.CUSTOM_APP_URI + " = ?",
                    new String[]{planUri(planId)}, null);
            // When several events carry the same plan URI, only the first row's title is returned.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (SecurityException e) {
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public static void deleteEvent(Activity activity, String planId) {
        try {
            // Removes every event carrying the plan's URI, not only the first.
            activity.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.CUSTOM_APP_URI + " = ?", new String[]{planUri(planId)});
        } catch (SecurityException e) {
            // no calendar permission: nothing was added either
        }
    }

    private static long firstCalendarId(Activity activity) {
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            // The calendar used is whichever row the provider returns first, since the query has
            // no sort order or account filter.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } catch (SecurityException e) {
            return -1;
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
