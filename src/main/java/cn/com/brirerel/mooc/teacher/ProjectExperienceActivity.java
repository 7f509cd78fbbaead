/*
 * Edits one teacher project-experience record. readIntent takes the record from the Intent or
 * starts a blank one, and initViews wires the fields so every text change or date pick writes
 * straight into that shared record. UI refreshes go through a weak-referenced Handler: message 200
 * redraws the fields via showInfo, and message 201 re-evaluates the confirm button. Saving sends
 * the record through CourseApi.editTeacherInfo as a create or an update and stays on screen.
 * Deleting sends the same call with action 0 and, on success, returns the record to the caller and
 * finishes. readIntent must run before initViews, because the watchers dereference the record.
 */
package cn.com.brirerel.mooc.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.DateCallback;
import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * @description:教师项目经历Activity
 */
public class ProjectExperienceActivity extends BaseActivity{

    /**
     * Set to this activity in onCreate and used for the API calls and the keyboard helper.
     */
    private Context context;

    /**
     * The record being edited, never null after readIntent, and shared by every watcher, picker
     * callback, save and delete. Its two times are stored as strings of epoch milliseconds.
     */
    private ProjectExperience projectExperience;
    /**
     * Visible only while the record has an id. showInfo toggles it on each refresh, so it appears
     * once the first save assigns an id.
     */
    private TextView deleteView;

    /**
     * Set by readIntent. It is "teacher_action_edit" when a record came in the Intent, otherwise
     * "teacher_action_new" until the first save gives the record its id.
     */
    String actionType = "teacher_action_new";

    private RelativeLayout headerLayout;
    ImageView backButton;
    private EditText projectNameEdit;
    private EditText dutyEdit;
    private EditText descEdit;
    private EditText startTimeEdit;
    private EditText endTimeEdit;
    private TextView confirmView;

    /**
     * Holds the activity only weakly, so a queued refresh message does not keep a finished screen
     * alive.
     */
    private ProjectExperienceHandler handler = new ProjectExperienceHandler(this);

    /**
     * Runs on message 201. It enables saving only when isInputValid finds the name and both date
     * fields filled.
     */
    private void updateConfirmButton()
    {
        if (isInputValid())
        {
            confirmView.setEnabled(true);
        }
        else
        {
            confirmView.setEnabled(false);
        }
    }

    /**
     * Copies each non-empty record value into its field. Setting the three text fields fires their
     * watchers, which write the trimmed text back into the record and post 201, so the confirm
     * button is re-evaluated after a redraw.
     */
    private void showInfo()
    {
        if (null != projectExperience && !TextUtils.isEmpty(projectExperience.PEname))
        {
            projectNameEdit.setText(projectExperience.PEname);
        }

        if (null != projectExperience && !TextUtils.isEmpty(projectExperience.duty))
        {
            dutyEdit.setText(projectExperience.duty);
        }

        if (null != projectExperience && !TextUtils.isEmpty(projectExperience.begin_time))
        {
            try
            {
                // begin_time holds epoch milliseconds. A value that is not a number is logged, and
                // the field keeps its previous text.
                startTimeEdit.setText("项目起始时间 " + DateUtil.formatDate(Long.parseLong(projectExperience.begin_time)));
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }

        if (null != projectExperience && !TextUtils.isEmpty(projectExperience.end_time))
        {
            endTimeEdit.setText("项目终止时间 " + DateUtil.formatDate(Long.parseLong(projectExperience.end_time)));
        }

        if (null != projectExperience && !TextUtils.isEmpty(projectExperience.mDesc))
        {
            descEdit.setText(projectExperience.mDesc);
        }
        // projectExperience is non-null here because readIntent always assigns it. An empty id
        // means the record has not been saved yet.
        if(TextUtils.isEmpty(projectExperience.id))
        {
            deleteView.setVisibility(View.GONE);
        }
        else
        {
            deleteView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_teacher_project_experience);
        // ADJUST_RESIZE shrinks the layout above the soft keyboard instead of panning the window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        readIntent();
        initViews();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Redraws the fields from the record on every resume, including the first one after
        // onCreate has bound the views.
        handler.obtainMessage(200).sendToTarget();
    }

    @Override
    public void onBackPressed()
    {
        // Routes the system Back key through the toolbar button, so both exit by a plain finish
        // with no result set.
        backButton.performClick();
    }

    private void initViews()
    {
        headerLayout = (RelativeLayout) findViewById(R.id.rl_teacher_project_experience_header);
        setViewBgColor(headerLayout, colorBlue);
        final TextView titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        titleView.setText("项目经历");

        backButton = (ImageView) findViewById(R.id.iv_toolbar_back);
        backButton.setImageResource(R.drawable.icon_return_selector);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setText(getResources().getString(R.string.str_save));
        confirmView.setVisibility(View.VISIBLE);
        // Starts disabled. Only the 201 path from the text watchers can enable it.
        confirmView.setEnabled(false);
        confirmView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                saveInfo();
            }
        });

        projectNameEdit = (EditText) findViewById(R.id.et_projectname);
        projectNameEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Trimmed text goes into the record at once, so saveInfo sends what is on screen
                // without reading the fields again.
                String content = s.toString().trim();
                projectExperience.PEname = content;
                handler.obtainMessage(201).sendToTarget();
            }
        });

        dutyEdit = (EditText) findViewById(R.id.et_project_responsibility);
        dutyEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s)
            {
                String content = s.toString().trim();
                projectExperience.duty = content;
                handler.obtainMessage(201).sendToTarget();
            }
        });

        descEdit = (EditText) findViewById(R.id.et_project_desc);
        descEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){}

            @Override
            public void afterTextChanged(Editable s)
            {
                String content = s.toString().trim();
                projectExperience.mDesc = content;
                handler.obtainMessage(201).sendToTarget();
            }
        });

        startTimeEdit = (EditText) findViewById(R.id.tv_project_start_time_value);
        // The date fields take no typing: with TYPE_NULL, no focus and no key listener, a click
        // that opens the picker is the only way to change them.
        startTimeEdit.setInputType(InputType.TYPE_NULL);
        startTimeEdit.setFocusable(false);
        startTimeEdit.setKeyListener(null);
        startTimeEdit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityHelper.hideSoftInput(context,projectNameEdit);

                // Defaults the picker to now. Long.parseLong throws NumberFormatException on a
                // null or non-numeric begin_time, so a new record opens at the current time.
                long currentDate = System.currentTimeMillis();
                try
                {
                    currentDate = Long.parseLong(projectExperience.begin_time);
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
                // The start picker receives null and the stored end_time as its two extra
                // arguments. The end picker below passes begin_time and null, so each picker gets
                // the other field's stored time.
                PickerDialogs.showDatePicker(ProjectExperienceActivity.this, currentDate, null, projectExperience.end_time, new DateCallback()
                {
                    @Override
                    public void onDateSelected(long date)
                    {
                        // Stores the pick as the String.valueOf of its millisecond value, then
                        // posts 200 so showInfo redraws the date labels.
                        projectExperience.begin_time = String.valueOf(date);
                        handler.obtainMessage(200).sendToTarget();
                    }
                });
            }
        });

        endTimeEdit = (EditText) findViewById(R.id.tv_project_end_time_value);
        endTimeEdit.setInputType(InputType.TYPE_NULL);
        endTimeEdit.setFocusable(false);
        endTimeEdit.setKeyListener(null);
        endTimeEdit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityHelper.hideSoftInput(context,projectNameEdit);

                long currentDate = System.currentTimeMillis();
                try
                {
                    currentDate = Long.parseLong(projectExperience.end_time);
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
                PickerDialogs.showDatePicker(ProjectExperienceActivity.this, currentDate, projectExperience.begin_time, null, new DateCallback() {
                    @Override
                    public void onDateSelected(long date)
                    {
                        projectExperience.end_time = String.valueOf(date);
                        handler.obtainMessage(200).sendToTarget();
                    }
                });
            }
        });

        deleteView = (TextView) findViewById(R.id.tv_projectexperience_delete);

        deleteView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                deleteInfo();
            }
        });
    }

    /**
     * Duty and description are optional. The dates are checked through their displayed text, which
     * showInfo prefixes with a label, so a date field counts as filled once a date has been
     * formatted into it.
     */
    private boolean isInputValid()
    {
        String projectName = projectNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(projectName))
        {
            return false;
        }

        String startTime = startTimeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(startTime))
        {
             return false;
        }

        String endtTime = endTimeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(endtTime))
        {
             return false;
        }

        return true;
    }

    /**
     * Sends action 0 with the record's id. It is reachable only through deleteView, which showInfo
     * hides while the id is empty.
     */
    public void deleteInfo()
    {
        RequestCallback deleteCallback = new RequestCallback()
        {
            @Override
            public void onData(Object data)
            {

            }

            @Override
            public void onSuccess(Object data)
            {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_success));

                Intent intent = new Intent();
                intent.putExtra("teacher_projectexperience", projectExperience);
                // On success the record goes back under the same extra key the screen was started
                // with, marked RESULT_CANCELED, and the screen closes.
                setResult(RESULT_CANCELED, intent);
                finish();
            }

            @Override
            public void onFailure(int ret)
            {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
            }

            @Override
            public void onError(Exception e)
            {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_net_error));
            }

            @Override
            public void onNoNetwork()
            {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_net_error));
            }
        };

        CourseApi.editTeacherInfo(context, 3, 0,null, null, null, null, null, -1, projectExperience.id,
                null, null, null, null, null, null, null, deleteCallback);
    }

    /**
     * Chooses the action code: 2 for an update, 1 for a create. An empty id forces 1 whatever
     * actionType says, so a record passed in without an id is created, not updated.
     */
    private void saveInfo()
    {
        int action = 1;
        if (actionType.equalsIgnoreCase("teacher_action_edit"))
        {
            action = 2;
        }
        else  if (actionType.equalsIgnoreCase("teacher_action_new"))
        {
            action = 1;
        }

        if (TextUtils.isEmpty(projectExperience.id))
        {
            action = 1;
        }
        RequestCallback saveCallback = new RequestCallback()
        {
            @Override
            public void onData(Object data)
            {

            }

            @Override
            public void onSuccess(Object data)
            {
                // The reply is cast to String and taken as the new id only when the record had
                // none. On an update the existing id is kept.
                String id = (String) data;
                if (TextUtils.isEmpty(projectExperience.id))
                {
                    projectExperience.id = id;
                    // Later saves in this session now send action 2 with the new id.
                    actionType = "teacher_action_edit";
                }
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_success));
                // Redraws so showInfo makes the delete button visible now that an id exists. No
                // result is set and the screen stays open.
                handler.obtainMessage(200).sendToTarget();
            }

            @Override
            public void onFailure(int ret)
            {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
            }

            @Override
            public void onError(Exception e)
            {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_net_error));
            }

            @Override
            public void onNoNetwork()
            {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_net_error));
            }
        };

        // Uses the same endpoint and leading code as deleteInfo. The description, id, name, duty
        // and both times fill their slots, and the remaining arguments are null.
        CourseApi.editTeacherInfo(context, 3, action,null, null, null, null, projectExperience.mDesc, -1, projectExperience.id, null,
                projectExperience.PEname, projectExperience.duty, projectExperience.begin_time, projectExperience.end_time,
                null, null, saveCallback);
    }

    /**
     * Bound to the main looper because it is created with the activity. It dispatches 200 to
     * showInfo and 201 to updateConfirmButton, ignores other codes, and drops messages once the
     * activity has been collected.
     */
    private static class ProjectExperienceHandler extends Handler
    {
        private final WeakReference<ProjectExperienceActivity> activityRef;

        private ProjectExperienceHandler(ProjectExperienceActivity activity)
        {
            activityRef = new WeakReference<ProjectExperienceActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            final ProjectExperienceActivity activity = activityRef.get();
            if (null != activity)
            {
                if (msg.what == 200)
                {
                    activity.showInfo();
                }
                else if (msg.what == 201)
                {
                    activity.updateConfirmButton();
                }
            }
        }
    }

    private void readIntent()
    {
        // A missing extra starts a blank record in create mode. A passed record is marked edit
        // mode even without an id, and saveInfo then falls back to create based on that id.
        projectExperience = (ProjectExperience) getIntent().getSerializableExtra("teacher_projectexperience");
        if (null == projectExperience)
        {
            actionType = "teacher_action_new";
            projectExperience = new ProjectExperience();
        }
        else
        {
            actionType = "teacher_action_edit";
        }
    }

    /**
     * Builds the launch Intent. A null record is stored as null, which readIntent treats as a new
     * entry.
     */
    public static Intent newInstance(Context context, ProjectExperience mProjectExperience)
    {
        Intent intent = new Intent(context, ProjectExperienceActivity.class);
        intent.putExtra("teacher_projectexperience", mProjectExperience);
        return intent;
    }
}
