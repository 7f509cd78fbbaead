package cn.com.brirerel.mooc.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.exam_update.ExamineStatus;

/** Dates as shown and as sent: "yyyy-MM-dd", "yyyy-MM-dd HH:mm", epoch milliseconds. */
public class DateUtil {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** Date and time to the second. */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /** A date given as milliseconds (or already as a date string) as "yyyy-MM-dd". */
    public static String formatDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return formatDate(parseTime(value));
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** Seconds as "HH:mm:ss". */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String formatTotalDuration(long seconds) {
        return formatDuration(seconds);
    }

    /**
     * Milliseconds of a date string in one of the app's formats, or of a string of digits
     * holding milliseconds; 0 when empty or unreadable.
     */
    public static long parseTime(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        String v = value.trim();
        if (v.matches("\\d{9,}")) {
            return Long.parseLong(v);
        }
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(v).getTime();
            } catch (ParseException e) {
                // try the next format
            }
        }
        return 0;
    }

    public static long parseDate(String value) {
        return parseTime(value);
    }

    public static long toMillis(String value) {
        return parseTime(value);
    }

    public static long parseToMillis(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(value).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** 0 not started, 1 open, 2 ended, 3 no attempts left, 4 taken. */
    public static ExamineStatus getExamineStatus(ExamineBean examine) {
        long now = System.currentTimeMillis();
        int state;
        if (examine.examineStatus == 4) {
            state = 4;
        } else if (examine.examineStartTime > 0 && now < examine.examineStartTime) {
            state = 0;
        } else if (examine.examineEndTime > 0 && now > examine.examineEndTime) {
            state = 2;
        } else if (examine.examineRemainNum <= 0) {
            state = 3;
        } else {
            state = 1;
        }
        return new ExamineStatus(state);
    }

    public static ExamineStatus getExamStatus(ExamineBean examine) {
        return getExamineStatus(examine);
    }
}
