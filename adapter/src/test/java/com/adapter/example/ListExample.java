package com.adapter.example;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the example under Robolectric: prints each row of the list, then taps a lesson and
 * long-presses another, printing each toast. Not a test (surefire's default includes skip it); run it with
 *   mvn -q test -pl adapter -am -Dtest=ListExample
 */
@RunWith(RobolectricTestRunner.class)
public class ListExample {

    @Test
    public void run() {
        ListExampleActivity activity = Robolectric.setupActivity(ListExampleActivity.class);
        RecyclerView list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println((row instanceof TextView ? "# " : "  ") + texts(row));
        }
        list.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("tapped: " + ShadowToast.getTextOfLatestToast());
        list.getChildAt(4).performLongClick();
        ShadowLooper.idleMainLooper();
        System.out.println("long-pressed: " + ShadowToast.getTextOfLatestToast());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            line.append(i == 0 ? "" : "  ").append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return line.toString();
    }
}
