package com.bigkoo.pickerview.listener;

// Stand-in for Android-PickerView 4.x: only the members this app calls.

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
