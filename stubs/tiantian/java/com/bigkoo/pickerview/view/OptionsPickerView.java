/*
 * Shows a system AlertDialog with one NumberPicker and fixed Chinese button texts, unlike
 * Android-PickerView, which draws its own wheel panel and supports up to three linked wheels.
 */
package com.bigkoo.pickerview.view;

// Stand-in for Android-PickerView 4.x: only the members this app calls.

import android.app.AlertDialog;
import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/** A dialog with one wheel of options; confirming reports the chosen index. */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> items;
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void show() {
        if (items == null || items.isEmpty()) {
            return;
        }
        final NumberPicker picker = new NumberPicker(context);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(labels);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        picker.setWrapSelectorWheel(false);
        new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    selected = picker.getValue();
                    if (listener != null) {
                        listener.onOptionsSelect(selected, 0, 0, picker);
                    }
                })
                .show();
    }
}
