/*
 * Builds the editor's header row in code: a vertical LinearLayout with a name input, two tappable
 * date texts and a multi-line introduction input. dayText gives each date text its own click
 * handler, which opens PickerDialogs' date picker and writes the chosen day back into that same
 * text. The fields are public, so the editor reads values straight from the views; the dates exist
 * only as formatted text.
 */
package cn.com.brirerel.mooc.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.com.brirerel.mooc.DateCallback;
import cn.com.brirerel.mooc.teacher.PickerDialogs;

/**
 * The first row of the study-plan (mission) editor: name, start and end day (picked with a
 * date picker, shown as yyyy-MM-dd) and introduction.
 */
public class MissionHeaderHolder extends RecyclerView.ViewHolder {

    public EditText nameInput;
    public TextView startTimeText;
    public TextView endTimeText;
    public EditText introInput;

    public MissionHeaderHolder(Context context) {
        super(new LinearLayout(context));
        LinearLayout layout = (LinearLayout) itemView;
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        nameInput = new EditText(context);
        nameInput.setHint("任务名称");
        startTimeText = dayText(context, "开始时间");
        endTimeText = dayText(context, "结束时间");
        introInput = new EditText(context);
        introInput.setHint("任务简介");
        // The multi-line flag lets the introduction run over several lines while input stays plain
        // text.
        introInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        layout.addView(nameInput);
        layout.addView(startTimeText);
        layout.addView(endTimeText);
        layout.addView(introInput);
    }

    private static TextView dayText(final Context context, String hint) {
        final TextView text = new TextView(context);
        text.setHint(hint);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current time on every tap, not at the day already shown.
                PickerDialogs.showDatePicker(context, System.currentTimeMillis(), null, null, new DateCallback() {
                    @Override
                    public void onDateSelected(long date) {
                        // The chosen milliseconds become a yyyy-MM-dd string in the default locale
                        // and time zone, and the time of day is dropped.
                        text.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(date)));
                    }
                });
            }
        });
        return text;
    }
}
