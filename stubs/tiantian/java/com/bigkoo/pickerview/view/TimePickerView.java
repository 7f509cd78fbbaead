/*
 * Shows a system DatePicker and TimePicker in an AlertDialog; unlike Android-PickerView, whose
 * type flags each control one wheel, any one date flag here shows the whole date picker, and the
 * seconds flag is ignored.
 */
package com.bigkoo.pickerview.view;

// Stand-in for Android-PickerView 4.x: only the members this app calls.

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** A dialog with a date picker (and a time picker when hours or minutes are picked). */
public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String cancelText;
    private final String submitText;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          String cancelText, String submitText) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.cancelText = cancelText;
        this.submitText = submitText;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        final Calendar now = Calendar.getInstance();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), null);
        boolean pickDate = type.length < 3 || type[0] || type[1] || type[2];
        boolean pickTime = type.length > 4 && (type[3] || type[4]);
        if (pickDate) {
            root.addView(datePicker);
        }
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        if (pickTime) {
            root.addView(timePicker);
        }
        new AlertDialog.Builder(context)
                .setView(root)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(submitText, (dialog, which) -> {
                    Calendar date = Calendar.getInstance();
                    // Seconds stay 0, and so do hours and minutes when they are not picked.
                    date.clear();
                    if (pickDate) {
                        date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    } else {
                        date.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                    }
                    if (pickTime) {
                        date.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                        date.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                    }
                    if (listener != null) {
                        listener.onTimeSelect(date.getTime(), (View) root);
                    }
                })
                .show();
    }
}
