/*
 * Uploads a locally cached file as material for a chosen course and then saves that material on
 * the server. The user picks a course from the spinner or from a child screen, and edits the
 * material name and category in child activities started for a result. Save uploads the file whose
 * path is cached under UPLOAD_FILE_PATH_KEY; the upload callback fills material.materialID and
 * then calls saveCourse, which sends saveMaterial and finishes on success. The fields course,
 * material and teacher are shared by result handling and network callbacks, and screen refreshes
 * after those changes are posted as ActivityHandler messages.
 */
package cn.com.brirerel.mooc.curriculum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.listener.ProgressListener;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.bean.SimpleCourseBean;
import cn.com.brirerel.mooc.bean.Tag;
import cn.com.brirerel.mooc.bean.Teacher;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.AppConstants;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import com.squareup.leakcanary.RefWatcher;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds the form state for one material upload; the inner ClickListener, adapter and callbacks all
 * read and write the outer fields directly.
 */
public class CurriculumQuickCreateActivity extends BaseActivity {
    private Context context;

    /**
     * Filled by loadTeacherTags on success and cleared on any failure; it supplies tag_list for
     * converting between tag ids and tag names.
     */
    private Teacher teacher;
    /**
     * Course the material is saved under; saveCourse and uploadMaterial both read its courseID, so
     * both do nothing useful while it is null.
     */
    private CourseBean course;
    /**
     * Filled by the upload callback; its materialID must be non-empty before saveCourse sends
     * anything.
     */
    private MaterialBean material;
    private String token;
    private String userId;

    /**
     * Source list of full course beans; createAssetManager searches it by id and
     * applyStatusBarPadding copies it into simpleCourses.
     */
    private List<CourseBean> courses = new ArrayList<>();
    /**
     * Name and id pairs that back the spinner; the spinner position indexes straight into this
     * list.
     */
    private List<SimpleCourseBean> simpleCourses = new ArrayList<>();
    /**
     * Built during construction, so its messages run on the thread that created the activity
     * rather than on whichever thread a network callback uses.
     */
    ActivityHandler handler = new ActivityHandler(this);
    private ClickListener clickListener = new ClickListener();

    private TextView saveButton;
    private TextView cancelButton;
    private RelativeLayout materialNameLayout;
    private RelativeLayout categoryLayout;
    private RelativeLayout curriculumNameLayout;

    private EditText materialNameInput;
    private TextView categoryValue;
    private TextView curriculumNameValue;
    private ProgressBar uploadProgress;
    private Spinner courseSelect ;
    private CourseSelectAdapter courseAdapter;

    /**
     * Calendar values captured in onCreate; month is zero-based because it comes from
     * Calendar.MONTH.
     */
    int year, month, day, maxYear, selectedYear, selectedMonth, selectedDay;


    /**
     * Builds the explicit Intent that starts this screen; callers add no extras.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, CurriculumQuickCreateActivity.class);
    }

    /**
     * Rebuilds the spinner data from courses and tells the adapter to redraw; called from
     * ActivityHandler on MSG_GENERATE_COURSE_LIST. An empty or null courses list leaves the
     * spinner empty.
     */
    private void applyStatusBarPadding() {
        simpleCourses.clear();
        if(this.courses != null && this.courses.size() > 0) {
            for (CourseBean item : this.courses) {
                // Only the name and id are kept; the full bean is looked up again by id when a row
                // is selected.
                SimpleCourseBean simpleCourseBean = new SimpleCourseBean(item.courseName, item.courseID);
                simpleCourses.add(simpleCourseBean);
            }
        }
        courseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_curriculum_quick_create);
        // The token is later passed to uploadMaterial as the request credential.
        this.token = ActivityHelper.getToken(HJApplication.getAppContext());
        this.userId = ActivityHelper.getUserId();

        // Registered here and removed in onDestroy, so the registry holds the activity only while
        // it is alive.
        ActivityRegistry.getInstance().addActivity(this);

        RelativeLayout layout_curriculum_quick_toolbar = (RelativeLayout)findViewById(R.id.layout_curriculum_quick_toolbar);
        if(layout_curriculum_quick_toolbar != null ) {
            ImageView iv_toolbar_back = (ImageView)layout_curriculum_quick_toolbar.findViewById(R.id.iv_toolbar_back);
            iv_toolbar_back.setImageResource(R.drawable.ic_return);
            iv_toolbar_back.setOnClickListener(clickListener);
            TextView tv_confirm = (TextView) layout_curriculum_quick_toolbar.findViewById(R.id.tv_confirm);
            tv_confirm.setText("上架");
            // The toolbar confirm button is given text but hidden; saving goes through the
            // separate save button instead.
            tv_confirm.setVisibility(View.INVISIBLE);
            TextView tv_toolbar_title = (TextView) layout_curriculum_quick_toolbar.findViewById(R.id.tv_toolbar_title);
            tv_toolbar_title.setText("新建课程");
        }

        this.materialNameLayout = (RelativeLayout) this.findViewById(R.id.rl_curriculum_material_upload_name);
        this.materialNameInput = (EditText) this.findViewById(R.id.tv_curriculum_material_upload_name_value);
        // Tapping the row opens the name editor (request 703) rather than relying only on direct
        // typing.
        this.materialNameLayout.setOnClickListener(this.clickListener);

        this.curriculumNameLayout= (RelativeLayout) this.findViewById(R.id.rl_curriculum_name);
        this.curriculumNameValue= (TextView) this.findViewById(R.id.tv_curriculum_name_value);
        this.curriculumNameLayout.setOnClickListener(this.clickListener);

        this.categoryLayout = (RelativeLayout) this.findViewById(R.id.rl_curriculum_catogary);
        this.categoryValue = (TextView) this.findViewById(R.id.tv_curriculum_catogary_value);
        this.categoryLayout.setOnClickListener(this.clickListener);

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Upper bound four years past the current year, so a current year of Y gives Y + 4.
        this.maxYear = year + 4;

        // The selected date starts as today.
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;

        this.courseSelect = (Spinner) this.findViewById(R.id.spn_course_select);
        this.courseAdapter = new CourseSelectAdapter(this.context);
        this.courseSelect.setAdapter(this.courseAdapter);
        this.courseSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position maps to simpleCourses, and the matching full bean is then found by id;
                // if no bean matches, course becomes null.
                SimpleCourseBean item = simpleCourses.get(position);
                course = createAssetManager(item.id);
                // Reloads the teacher so the new course's tag ids and tag names can be filled in
                // from tag_list.
                loadTeacherTags();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.saveButton = (TextView) this.findViewById(R.id.ib_curriculum_save);
        this.cancelButton = (TextView) this.findViewById(R.id.ib_curriculum_cancel);
        this.saveButton.setOnClickListener(this.clickListener);
        this.cancelButton.setOnClickListener(this.clickListener);

        this.uploadProgress= (ProgressBar) this.findViewById(R.id.pb_curriculum_material_file_uploading);
    }

    /**
     * Returns the first bean whose courseID equals the argument ignoring case; null entries and
     * empty ids are skipped, and null is returned for an empty list or no match.
     */
    private CourseBean createAssetManager(String courseID) {
        CourseBean result = null;
        if(this.courses != null && this.courses.size() > 0) {
            for (CourseBean item : this.courses) {
                if(item != null && !TextUtils.isEmpty(item.courseID) && item.courseID.equalsIgnoreCase(courseID)) {
                    result = item;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * After deregistering, hands the activity to LeakCanary's RefWatcher, which reports it if it
     * is still reachable once collected.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.getInstance().removeActivity(this);
        RefWatcher refWatcher = HJApplication.getRefWatcher(this.context);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    /**
     * Each request code matches the screen started for it; 700 and 703 bring back text in
     * "content", 706 brings three strings and 221 a whole CourseBean. Any exception in these
     * branches, such as one from a null data Intent, is printed and the result dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Material name editor result: the text is shown in the input and, if a material
            // already exists, copied into it too.
            if(requestCode == 703) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                else {
                    String materialName = data.getStringExtra("content");
                    this.materialNameInput.setText(materialName);
                    if (this.material != null) {
                        this.material.materialName = materialName;
                    }
                    // Posting a refresh also redraws the course name and category from the current
                    // course.
                    this.handler.obtainMessage(ActivityHandler.MSG_REFRESH_VIEW).sendToTarget();
                }
            }
            else if(requestCode == 700) {
                if(resultCode == RESULT_OK) {
                    String courseName = data.getStringExtra("content");
                    if(this.course != null) {
                        this.course.courseName = courseName;
                    }
                    this.curriculumNameValue.setText(courseName);
                    this.handler.obtainMessage(ActivityHandler.MSG_REFRESH_VIEW).sendToTarget();
                }
            }
            else if(requestCode == 706) {
                String tag = data.getStringExtra("content");
                String ids = data.getStringExtra("content2");
                String ancestors = data.getStringExtra("content3");
                if(this.course != null) {
                    this.course.courseTag = ids;
                    this.course.course_type_name = tag;
                    this.course.courseTagAncestors = ancestors;
                }
                this.setCategoryText(tag);
                this.handler.obtainMessage(ActivityHandler.MSG_REFRESH_VIEW).sendToTarget();
            }
            else if(requestCode == 221) {
                if(resultCode == RESULT_OK) {
                    this.course = (CourseBean) data.getSerializableExtra("course_bean");
                    if(this.course != null) {
                        this.loadTeacherTags();
                    }
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Strips one trailing semicolon for display, so "A;B;" shows as "A;B". Only the last separator
     * is removed.
     */
    private void setCategoryText(String tag) {
        String courseType = tag;
        if(courseType.endsWith(";")) {
            courseType = courseType.substring(0, courseType.length() - 1);
        }
        this.categoryValue.setText(courseType);
    }

    /**
     * Shows the course name only when non-empty, so an empty name keeps the current label; the
     * category label is always rebuilt from the tag ids.
     */
    private void refreshCourseInfo() {
        if(this.course != null && !TextUtils.isEmpty(this.course.courseName)) {
            this.curriculumNameValue.setText(this.course.courseName);
        }
        String tag = this.getTagnameFromCourseTags();
        setCategoryText(tag);
    }

    /**
     * Splits courseTag on ";" and appends each resolved name followed by ";". For courseTag "3;7"
     * where both ids resolve to A and B, the result is "A;B;". Blank ids and ids that resolve to
     * an empty name are skipped, and a null course or empty courseTag gives "".
     */
    public String getTagnameFromCourseTags() {
        StringBuffer result = new StringBuffer();
        if(this.course != null && !TextUtils.isEmpty(this.course.courseTag)) {
            if (!TextUtils.isEmpty(this.course.courseTag)) {
                String[] tags = this.course.courseTag.split(";");
                if (tags != null && tags.length > 0) {
                    for (String tag : tags) {
                        if (!TextUtils.isEmpty(tag.trim())) {
                            // Resolution depends on teacher, which may still be null if
                            // loadTeacherTags has not finished or failed.
                            String tagname = CurriculumInputActivity.getTagname(teacher, tag);
                            if(!TextUtils.isEmpty(tagname)) {
                                result.append(tagname);
                                result.append(";");
                            }
                        }
                    }
                }
            }
        }
        return result.toString();
    }

    /**
     * Fetches the teacher and, on success, completes whichever side of the course tags is missing
     * using teacher.tag_list, then posts a refresh.
     */
    private void loadTeacherTags() {
        ActivityHelper.prepareRequest(this.context);
        CourseApi.getTeacherInfo(this.context, new RequestCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onSuccess(Object data) {
                teacher = (Teacher) data;
                // Fill in tag names from the tag ids, or the tag ids from the tag names
                if(course != null && !TextUtils.isEmpty(course.courseTag)) {
                    String courseTag = course.courseTag;
                    StringBuilder course_type_name = new StringBuilder();
                    StringBuilder courseTagAncestors = new StringBuilder();
                    String[] tag = new String[0];
                    if(!TextUtils.isEmpty(courseTag)) {
                        tag = courseTag.split(";");
                    }
                    List<String> arrayList = new ArrayList<>();
                    if(tag != null && tag.length > 0) {
                        // Tokens are skipped when blank after trimming but compared untrimmed,
                        // ignoring case. Every tag_list entry that matches is appended, so for ids
                        // "3;7" with entries 3→(A, X) and 7→(B, Y) the results are "A;B;" and
                        // "X;Y;".
                        for(String t : tag) {
                            if(!TextUtils.isEmpty(t.trim())) {
                                for(Tag item: teacher.tag_list) {
                                    if(item.id.equalsIgnoreCase(t)) {
                                        course_type_name.append(item.name);
                                        course_type_name.append(";");
                                        courseTagAncestors.append(item.ancestors);
                                        courseTagAncestors.append(";");
                                    }
                                }
                            }
                        }
                    }
                    // Both fields are overwritten even when nothing matched, leaving them empty.
                    course.course_type_name = course_type_name.toString();
                    course.courseTagAncestors = courseTagAncestors.toString();
                } else if(course != null && !TextUtils.isEmpty(course.course_type_name)) {
                    String course_type_name = course.course_type_name;
                    StringBuilder courseTag = new StringBuilder();
                    StringBuilder courseTagAncestors = new StringBuilder();
                    String[] tag = new String[0];
                    if(!TextUtils.isEmpty(course_type_name)) {
                        tag = course_type_name.split(";");
                    }
                    if(tag != null && tag.length > 0) {
                        for(String t : tag) {
                            if(!TextUtils.isEmpty(t.trim())) {
                                for(Tag item: teacher.tag_list) {
                                    if(item.name.equalsIgnoreCase(t)) {
                                        courseTag.append(item.id);
                                        courseTag.append(";");
                                        courseTagAncestors.append(item.ancestors);
                                        courseTagAncestors.append(";");
                                    }
                                }
                            }
                        }
                    }
                    course.courseTag = courseTag.toString();
                    course.courseTagAncestors = courseTagAncestors.toString();
                }

                // Posted through the handler so refreshCourseInfo runs on the activity's thread.
                handler.obtainMessage(ActivityHandler.MSG_REFRESH_VIEW).sendToTarget();
            }

            @Override
            public void onFailure(int error) {
                teacher = null;
                // Error 3 sends the user to the login screen; other failures only clear the
                // teacher.
                if(3 == error) {
                    ActivityHelper.goToLogin(CurriculumQuickCreateActivity.this);
                }
            }

            @Override
            public void onException(Exception e) {
                teacher = null;
            }

            @Override
            public void onData(Object data) {
            }
        });
    }

    /**
     * Starts the file upload for the current course and reports progress to the progress bar.
     * Nothing is sent when course or its courseID is missing.
     */
    private void uploadMaterial(String filepath) {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            // Merges the server values into an existing material so a name the user already
            // entered is kept; otherwise the returned bean is adopted. saveCourse runs next in
            // both cases and does nothing if materialID is still empty.
            @Override
            public void onSuccess(Object data) {
                MaterialBean material = (MaterialBean) data;
                if(CurriculumQuickCreateActivity.this.material != null) {
                    CurriculumQuickCreateActivity.this.material.material_size = material.material_size;
                    CurriculumQuickCreateActivity.this.material.material_totalTime = material.material_totalTime;
                    CurriculumQuickCreateActivity.this.material.materialID = material.materialID;
                    CurriculumQuickCreateActivity.this.material.file_id = material.file_id;
                    CurriculumQuickCreateActivity.this.handler.obtainMessage(ActivityHandler.MSG_REFRESH_VIEW).sendToTarget();
                } else {
                    CurriculumQuickCreateActivity.this.material = material;
                    if(CurriculumQuickCreateActivity.this.material != null) {
                        CurriculumQuickCreateActivity.this.handler.obtainMessage(ActivityHandler.MSG_REFRESH_VIEW).sendToTarget();
                    }
                }

                saveCourse();
            }

            @Override
            public void onFailure(int error) {
                // Error codes map one-to-one to message strings, 7 and 10 share the same message,
                // and 3 also forces a new login. Other codes show nothing, but the screen is still
                // refreshed.
                if(error == 0) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_service_error));
                } else if(2 == error) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_token_course_id_error));
                } else if(3 == error) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_user_not_exist));
                    ActivityHelper.goToLogin(CurriculumQuickCreateActivity.this);
                } else if(4 == error) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_teacher_not_exist));
                } else if(5 == error) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_exist));
                } else if(6 == error) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_premission));
                } else if(7 == error) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_no_attach));
                } else if(8 == error) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_material_not_exist));
                } else if(9 == error) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_material_not_premission));
                }  else if(10 == error) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_no_attach));
                }

                handler.obtainMessage(ActivityHandler.MSG_REFRESH_VIEW).sendToTarget();
            }

            @Override
            public void onException(Exception e) {
                handler.obtainMessage(ActivityHandler.MSG_REFRESH_VIEW).sendToTarget();
            }

            @Override
            public void onData(Object data) {
            }
        };

        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long totalWritedLen, long contentLen, float totalProgress, long diffWritedLen) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadProgress.setProgress((int) (totalProgress*100));
                    }
                });
            }
        };

        if(this.course != null && !TextUtils.isEmpty(this.course.courseID)) {
            CourseApi.uploadMaterial(this.context, this.token, new File(filepath), this.course.courseID, callback, progressListener);
            // Refreshes immediately after starting the request, without waiting for the upload
            // result.
            this.handler.obtainMessage(ActivityHandler.MSG_REFRESH_VIEW).sendToTarget();
        }
    }

    /**
     * Saves the uploaded material under the current course; it runs only after the upload has
     * produced a materialID.
     */
    private void saveCourse() {
        if(this.material != null && !TextUtils.isEmpty(this.material.materialID)) {
            RequestCallback callback = new RequestCallback() {
                @Override
                public void onNetworkError() {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
                }

                @Override
                public void onSuccess(Object data) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_success_save));

                    // Clears the cached path so the same file is not uploaded again on the next
                    // save, then closes the screen.
                    CacheManager.getInstance(HJApplication.getAppContext()).remove(AppConstants.UPLOAD_FILE_PATH_KEY);

                    finish();
                }

                @Override
                public void onFailure(int error) {
                    // Failure codes map to message strings, with 3 also forcing a new login; in
                    // this callback 7 and 8 refer to material errors, unlike the upload callback's
                    // numbering.
                    if(2 == error) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_token_course_id_error));
                    } else if(3 == error) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_user_not_exist));
                        ActivityHelper.goToLogin(CurriculumQuickCreateActivity.this);
                    } else if(4 == error) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_teacher_not_exist));
                    } else if(5 == error) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_exist));
                    } else if(6 == error) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_premission));
                    } else if(7 == error) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_material_not_exist));
                    } else if(8 == error) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_material_not_premission));
                    }
                }

                @Override
                public void onException(Exception e) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_service_error));
                }

                @Override
                public void onData(Object data) {
                }
            };
            // The trimmed material name from the input is what gets sent, along with three fixed
            // "1" arguments.
            String currNum = this.materialNameInput.getText().toString().trim();
            CourseApi.saveMaterial(this.context, this.course.courseID, this.material.materialID,currNum,"1", "1", "1", callback);
        }
    }

    /**
     * Reads simpleCourses directly, so callers must call notifyDataSetChanged after changing that
     * list.
     */
    private class CourseSelectAdapter extends BaseAdapter {
        private Context context;

        public CourseSelectAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return simpleCourses.size();
        }

        @Override
        public Object getItem(int position) {
            return simpleCourses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; selection handling relies on the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewHolder viewHolder;
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_course_select, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            SimpleCourseBean item = (SimpleCourseBean) getItem(position);
            viewHolder.nameView.setText(item.name);

            return convertView;
        }
    }

    private static class ViewHolder {
        TextView nameView;
    }

    /**
     * Static with a weak reference so queued messages do not keep a destroyed activity alive;
     * messages arriving after it is collected are ignored.
     */
    private static class ActivityHandler extends Handler {
        private static final int MSG_REFRESH_VIEW = 200;
        private static final int MSG_GENERATE_COURSE_LIST = 201;

        private final WeakReference<CurriculumQuickCreateActivity> activityRef;

        private ActivityHandler(CurriculumQuickCreateActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CurriculumQuickCreateActivity activity = this.activityRef.get();
            if(activity != null) {
                // MSG_REFRESH_VIEW redraws the course name and category, and
                // MSG_GENERATE_COURSE_LIST rebuilds the spinner list.
                if (msg.what == MSG_REFRESH_VIEW) {
                    activity.refreshCourseInfo();
                } else if(msg.what == MSG_GENERATE_COURSE_LIST) {
                    activity.applyStatusBarPadding();
                }
            }
        }
    }

    /**
     * Inner, not static, because every case reads or starts activities through the outer instance.
     */
    class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Category, course name and material name must all be non-empty before anything is
                // sent; otherwise a toast is shown and the click ends.
                case R.id.ib_curriculum_save:
                    String tags = categoryValue.getText().toString().trim();
                    String courseName = curriculumNameValue.getText().toString().trim();
                    String materialName = materialNameInput.getText().toString().trim();

                    if(TextUtils.isEmpty(tags) || TextUtils.isEmpty(courseName) || TextUtils.isEmpty(materialName)) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), "请设置正确的参数");
                        return;
                    }

                    // The file path comes from the cache, not from this screen. When it is empty
                    // or the file no longer exists, the click does nothing further.
                    String filepath= CacheManager.getInstance(HJApplication.getAppContext()).getString(AppConstants.UPLOAD_FILE_PATH_KEY);
                    if(!TextUtils.isEmpty(filepath)) {
                        boolean fileExists = new File(filepath).exists();
                        if(fileExists) {
                            uploadMaterial(filepath);
                        }
                    }

                    break;
                case R.id.ib_curriculum_cancel:
                    // Cancel only forgets the cached upload path and leaves the screen open.
                    CacheManager.getInstance(HJApplication.getAppContext()).remove(AppConstants.UPLOAD_FILE_PATH_KEY);
                    break;
                case R.id.iv_toolbar_back:
                    finish();
                    break;
                case R.id.rl_curriculum_catogary:
                    // The current tag ids are passed to the category screen, along with the
                    // on-screen top of the material name row, and the result comes back as request
                    // 706.
                    String courseTag = "";
                    if(course != null && !TextUtils.isEmpty(course.courseTag)) {
                        courseTag = course.courseTag;
                    }
                    int[] location = new int[2];
                    materialNameLayout.getLocationOnScreen(location);
                    int top = location[1];
                    Intent intent = CurriculumCreate2Activity.newInstance(context, top, "课程分类", "FUNCTION_EDIT_CURRI_TAG", courseTag);
                    if(ActivityHelper.canStartActivity(context, intent, false)) {
                        startActivityForResult(intent, 706);
                    } else {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                    }
                    break;
                // Opens the name editor seeded with the material's current name, or "" if there is
                // none; the result returns as request 703.
                case R.id.rl_curriculum_material_upload_name:
                    String name = "";
                    if(material != null && !TextUtils.isEmpty(material.materialName)) {
                        name = material.materialName;
                    }
                    intent = CurriculumInputActivity.newInstance(context, getString(R.string.str_material_name), "FUNCTION_EDIT_MATERIAL_NAME", name);
                    if(ActivityHelper.canStartActivity(context, intent, false)) {
                        startActivityForResult(intent, 703);
                    } else {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                    }
                    break;
                // The category row's screen top is passed to the course picker, which slides in
                // from the bottom and returns its CourseBean as request 221.
                case R.id.rl_curriculum_name:
                    location = new int[2];
                    categoryLayout.getLocationOnScreen(location);
                    top = location[1];
                    intent = CurriculumCreate1Activity.newInstance(context, top);
                    if(ActivityHelper.canStartActivity(context, intent, false)) {
                        startActivityForResult(intent, 221);
                        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                    } else {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                    }
                    break;
            }
        }
    }


}
