package cn.com.brirerel.mooc.teacher;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;

import java.util.Calendar;

import cn.com.brirerel.mooc.DateCallback;
import cn.com.brirerel.mooc.StringCallback2;

/** Pickers of the teacher screens: a date (between optional bounds) and one string of a list. */
public class PickerDialogs {

    /**
     * Picks a day, starting at current (milliseconds); minDate and maxDate are milliseconds as
     * strings, or null/empty for no bound. The day is reported at midnight, in milliseconds.
     */
    public static void showDatePicker(Context context, long current, String minDate, String maxDate,
                                      final DateCallback callback) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(current);
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                if (callback != null) {
                    callback.onDateSelected(picked.getTimeInMillis());
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Long min = toMillis(minDate);
        Long max = toMillis(maxDate);
        if (min != null) {
            dialog.getDatePicker().setMinDate(min);
        }
        if (max != null) {
            dialog.getDatePicker().setMaxDate(max);
        }
        dialog.show();
    }

    /** Picks one of items; title is shown above the list. */
    public static void showStringPicker(Context context, final String[] items, String title,
                                        final StringCallback2 callback) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onStringSelected(items[which]);
                        }
                    }
                })
                .show();
    }

    private static Long toMillis(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
