/*
 * Adds a full-screen overlay to the parent view, with the menu pinned to its bottom edge. The menu
 * rows are built once in the constructor, and the same overlay is added on show and removed on
 * dismiss. Tapping the dimmed area or the cancel row dismisses the sheet. Item taps only reach the
 * caller's listener, which must call dismiss itself.
 */
package cn.com.brirerel.mooc.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu that slides up over the bottom of a screen: one row per item, then a cancel row.
 * A tap on an item calls the listener with the item's TextView; the caller dismisses.
 */
public class ActionSheet {

    private final ViewGroup parent;
    private final FrameLayout overlay;
    /**
     * Guards against adding the overlay twice or removing it when it is not present.
     */
    private boolean showing;

    public ActionSheet(Activity activity, ViewGroup parent, String[] items, View.OnClickListener listener) {
        this.parent = parent;
        overlay = new FrameLayout(activity);
        // ARGB with alpha 0x80: black at about half opacity over the screen.
        overlay.setBackgroundColor(0x80000000);
        // Clickable, so taps on the dimmed area go to the overlay instead of the views beneath it.
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        for (String item : items) {
            TextView row = row(activity, item);
            // The same listener serves every item; it tells them apart by the TextView it
            // receives.
            row.setOnClickListener(listener);
            menu.addView(row);
        }
        TextView cancel = row(activity, activity.getString(android.R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        menu.addView(cancel);
        // Full width and only as tall as its rows, at the bottom of the overlay.
        overlay.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView row(Activity activity, String text) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 14dp above and below each row, turned into pixels for this screen.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                activity.getResources().getDisplayMetrics());
        row.setPadding(0, pad, 0, pad);
        return row;
    }

    public void show() {
        if (!showing) {
            // Fills the parent; bringToFront then puts it above the parent's other children.
            parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            overlay.bringToFront();
            showing = true;
        }
    }

    public void dismiss() {
        if (showing) {
            parent.removeView(overlay);
            showing = false;
        }
    }

    public boolean isShowing() {
        return showing;
    }
}
