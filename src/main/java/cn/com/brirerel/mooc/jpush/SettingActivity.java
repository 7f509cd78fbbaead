/*
 * Lets the user pick the start and end hour of the push window in two number fields built in code.
 * The fields are prefilled from the default SharedPreferences, with 0 and 23 when nothing is
 * saved. OK saves both hours and closes the screen only when each one is an integer from 0 to 23;
 * otherwise it shows a toast and the screen stays open.
 */
package cn.com.brirerel.mooc.jpush;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/** Push settings: the hours of the day (start to end) in which pushes are shown. */
public class SettingActivity extends Activity implements View.OnClickListener {

    /**
     * Preference keys, public so other code can read the same window.
     */
    public static final String KEY_START_HOUR = "push_time_start";
    public static final String KEY_END_HOUR = "push_time_end";

    private EditText startHourInput;
    private EditText endHourInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        startHourInput = hourInput(String.valueOf(prefs.getInt(KEY_START_HOUR, 0)), "start hour (0-23)");
        endHourInput = hourInput(String.valueOf(prefs.getInt(KEY_END_HOUR, 23)), "end hour (0-23)");
        layout.addView(startHourInput);
        layout.addView(endHourInput);
        Button saveButton = new Button(this);
        saveButton.setText("OK");
        saveButton.setOnClickListener(this);
        layout.addView(saveButton);
        setContentView(layout);
    }

    private EditText hourInput(String value, String hint) {
        EditText input = new EditText(this);
        // The number keyboard still allows an empty field, which makes the parse below fail.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(hint);
        input.setText(value);
        return input;
    }

    @Override
    public void onClick(View v) {
        int start;
        int end;
        try {
            start = Integer.parseInt(startHourInput.getText().toString().trim());
            end = Integer.parseInt(endHourInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            // -1 is outside 0-23, so an unparsable field takes the same rejection path as an
            // out-of-range one.
            start = -1;
            end = -1;
        }
        // Each hour is checked only on its own, so a start after the end, such as 22 to 6, is
        // accepted.
        if (start < 0 || start > 23 || end < 0 || end > 23) {
            Toast.makeText(this, "0-23", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both hours go into one edit, so they are written together.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt(KEY_START_HOUR, start).putInt(KEY_END_HOUR, end).apply();
        finish();
    }
}
