/*
 * Builds its form in code: text fields for company, position and description, and two tappable day
 * rows that open PickerDialogs' date picker. Dates are kept on the WorkExperience as millisecond
 * strings and shown as yyyy-MM-dd. Save and delete both go through CourseApi.editTeacherInfo with
 * an action code. Only a success finishes the screen and returns the entry; a failure or network
 * error just shows a toast and leaves the form open for another try.
 */
package cn.com.brirerel.mooc.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.com.brirerel.mooc.DateCallback;
import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;

/**
 * Edits one job of the teacher's work history (or adds one when opened with null). Saving
 * returns RESULT_OK with the entry under "teacher_workexperience"; deleting returns
 * RESULT_CANCELED with it, as TeacherInfoActivity expects.
 */
public class WorkExperienceActivity extends BaseActivity {

    /**
     * Key used both for the incoming entry and for the entry in the result, so the caller reads it
     * back under the same name.
     */
    private static final String EXTRA = "teacher_workexperience";
    /** editTeacherInfo's type of a work-history entry. */
    private static final int TYPE_WORK = 2;

    /**
     * Edited in place by the date callbacks and by save(); it is the object put into the result.
     */
    private WorkExperience workExperience;
    /**
     * Fixed at creation: a null extra means a fresh entry, which gets no delete button.
     */
    private boolean isNew;
    private EditText companyEdit;
    private EditText positionEdit;
    private TextView beginText;
    private TextView endText;
    private EditText descEdit;

    public static Intent newInstance(Context context, WorkExperience workExperience) {
        Intent intent = new Intent(context, WorkExperienceActivity.class);
        intent.putExtra(EXTRA, workExperience);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workExperience = (WorkExperience) getIntent().getSerializableExtra(EXTRA);
        isNew = workExperience == null;
        if (isNew) {
            workExperience = new WorkExperience();
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp turned into pixels; at density 2.0 this is 32px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        companyEdit = edit(layout, "公司名称", workExperience.company);
        positionEdit = edit(layout, "职位", workExperience.position);
        // Day rows start empty and are filled by showDays once both exist, since showDays writes
        // to beginText and endText together.
        beginText = day(layout, "开始时间", true);
        endText = day(layout, "结束时间", false);
        descEdit = edit(layout, "工作描述", workExperience.mDesc);
        Button saveButton = new Button(this);
        saveButton.setText(R.string.str_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        layout.addView(saveButton);
        // Only an entry that came in can be deleted; a new one has nothing on the server yet.
        if (!isNew) {
            Button deleteButton = new Button(this);
            deleteButton.setText("删除");
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete();
                }
            });
            layout.addView(deleteButton);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);
        // Shows any dates the incoming entry already has.
        showDays();
    }

    @Override
    public void onBackPressed() {
        // Leaving without saving deletes nothing: the result carries no entry.
        setResult(RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }

    private EditText edit(LinearLayout layout, String hint, String value) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setText(value);
        layout.addView(edit);
        return edit;
    }

    /**
     * begin picks which of the two stored times this row reads and writes.
     */
    private TextView day(LinearLayout layout, String hint, final boolean begin) {
        TextView text = new TextView(this);
        text.setHint(hint);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = begin ? workExperience.begin_time : workExperience.end_time;
                // Opens on the stored day, or on today when none is set yet.
                long current = TextUtils.isEmpty(value) ? System.currentTimeMillis() : Long.parseLong(value);
                // Each end bounds the other, so the period cannot end before it begins.
                PickerDialogs.showDatePicker(WorkExperienceActivity.this, current,
                        begin ? null : workExperience.begin_time, begin ? workExperience.end_time : null,
                        new DateCallback() {
                            @Override
                            public void onDateSelected(long date) {
                                if (begin) {
                                    // The picker reports the chosen day at midnight in
                                    // milliseconds; it is stored as text so it serializes with the
                                    // rest of the entry.
                                    workExperience.begin_time = String.valueOf(date);
                                } else {
                                    workExperience.end_time = String.valueOf(date);
                                }
                                // Refreshes both rows, since either time may have changed.
                                showDays();
                            }
                        });
            }
        });
        layout.addView(text);
        return text;
    }

    private void showDays() {
        beginText.setText(format(workExperience.begin_time));
        endText.setText(format(workExperience.end_time));
    }

    /**
     * Formats in the device's default locale; an empty value shows nothing, and text that is not a
     * number is shown as it is.
     */
    private static String format(String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    /**
     * Reads all three fields, trimmed, before checking, so the entry always carries what is on
     * screen.
     */
    private void save() {
        workExperience.company = companyEdit.getText().toString().trim();
        workExperience.position = positionEdit.getText().toString().trim();
        workExperience.mDesc = descEdit.getText().toString().trim();
        // Company and start day are required; with either missing, a toast asks for them and
        // nothing is sent.
        if (TextUtils.isEmpty(workExperience.company) || TextUtils.isEmpty(workExperience.begin_time)) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), "请填写公司名称和开始时间");
            return;
        }
        // Action 1 for an entry without an id, 2 for one that has an id; delete uses 0.
        int action = TextUtils.isEmpty(workExperience.id) ? 1 : 2;
        // The nulls and -1 fill editTeacherInfo's parameters that a work entry does not use.
        CourseApi.editTeacherInfo(this, TYPE_WORK, action, null, null, null, workExperience.company,
                workExperience.mDesc, -1, workExperience.id, workExperience.position, null, null,
                workExperience.begin_time, workExperience.end_time, null, null, new RequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // A fresh entry takes the id the server returns as a String, so the caller
                        // can later edit or delete it.
                        if (TextUtils.isEmpty(workExperience.id) && data instanceof String) {
                            workExperience.id = (String) data;
                        }
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_op_success));
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA, workExperience);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(int code) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_op_failed));
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_net_error));
                    }
                });
    }

    private void delete() {
        // Only the id identifies the entry to remove; the other fields are left null.
        CourseApi.editTeacherInfo(this, TYPE_WORK, 0, null, null, null, null, null, -1, workExperience.id,
                null, null, null, null, null, null, null, new RequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_op_success));
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA, workExperience);
                        // RESULT_CANCELED with the entry attached marks a deletion; the back
                        // button sends RESULT_CANCELED with no entry.
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(int code) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_op_failed));
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_net_error));
                    }
                });
    }
}
