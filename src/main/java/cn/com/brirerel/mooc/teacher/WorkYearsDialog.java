/*
 * Shows an AlertDialog with a number-only text field and hands the trimmed text to a listener when
 * OK is pressed. Cancel, or OK with no listener set, reports nothing.
 */
package cn.com.brirerel.mooc.teacher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/** Asks for the number of years the teacher has worked in the field. */
public class WorkYearsDialog {

    public interface OnWorkYearsSelectedListener {
        void onWorkYearsSelected(String years);
    }

    private final Context context;
    /**
     * Prefilled value; null leaves the field empty.
     */
    private final String current;
    /**
     * Read when showDialog builds the dialog, so it must be set before then.
     */
    private String title;
    /**
     * Read at the moment OK is tapped, not when the dialog is built.
     */
    private OnWorkYearsSelectedListener listener;

    public WorkYearsDialog(Context context, String current) {
        this.context = context;
        this.current = current;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setOnWorkYearsSelectedListener(OnWorkYearsSelectedListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (current != null) {
            input.setText(current);
            // Puts the cursor after the prefilled text so typing appends.
            input.setSelection(current.length());
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // An empty field gives "", and the value is passed as text without
                            // checking its range.
                            listener.onWorkYearsSelected(input.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
