/*
 * Shows the teacher's courses in a list and lets the user either pick one or create a new one;
 * either way a CourseBean goes back under "course_bean" with RESULT_OK. Each onResume calls
 * loadCourses. Its callback keeps only courses with approved "5" or "1" and enabled not "1", sorts
 * each group, and posts message 102 to WeakHandler. The handler runs setupRecycler, which builds a
 * fresh adapter and fills it through refreshList. Creating a course is a chain: createCourseId
 * gets an id, a bean dated from today to four years later is built, and saveCourse sends it with
 * updateCourse before the result is returned.
 */
package cn.com.brirerel.mooc.curriculum;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.adapter.CacheListAdapter;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.task.AnimationTask;
import cn.com.brirerel.mooc.task.TaskScheduler;
import cn.com.brirerel.mooc.listener.ActionDispatcher;
import cn.com.brirerel.mooc.listener.ProgressListener;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.ToastUtil;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 课程列表
 */
public class CurriculumCreate1Activity extends Activity implements View.OnClickListener
{

    private RelativeLayout rootLayout;
    private LinearLayout spaceLayout;
    private RecyclerView recyclerView;
    private EditText nameEdit;
    private TextView addButton;
    private CacheListAdapter adapter;

    /**
     * Height of the top spacer view, taken from the space_height extra; defaults to 200 if the
     * extra is absent.
     */
    private int spaceHeight;
    /**
     * The filtered and sorted courses that refreshList turns into rows; cleared and refilled on
     * every successful load.
     */
    private List<CourseBean> courses = new ArrayList<>();

    private Activity activity;
    private CourseBean courseBean;

    /**
     * Today's date from Calendar, with the month 0-based. The end fields are the same day four
     * years later. Together they are the start and end dates of a newly created course.
     */
    int year;
    int month;
    int day;
    int endYear;
    int endMonth;
    int endDay;

    WeakHandler handler = new WeakHandler(this);

    /**
     * Holds the activity only weakly, so queued messages do not keep a destroyed activity alive.
     * Messages that arrive after it is collected are dropped.
     */
    private static class WeakHandler extends Handler
    {
        private final WeakReference<CurriculumCreate1Activity> activityRef;

        private WeakHandler(CurriculumCreate1Activity activity)
        {
            this.activityRef = new WeakReference<CurriculumCreate1Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            CurriculumCreate1Activity ca = activityRef.get();

            if (ca != null)
            {
                // Both 101 and 102 rebuild the list; loadCourses only ever sends 102.
                if (msg.what == 101)
                {
                    ca.setupRecycler();
                }
                else if (msg.what == 102)
                {
                    ca.setupRecycler();
                }
            }
        }
    }

    /**
     * Only course rows return a result. Tapping the empty-placeholder row does nothing.
     */
    private ItemClickListener itemListener = new ItemClickListener()
    {
        @Override
        public void onItemClick(View view, int position)
        {
            int type;
            type = adapter.getData().get(position).type;

            if (type == DataModel.TYPE_CURRI)
            {
                CourseBean bean = (CourseBean) adapter.getData().get(position).object;

                Intent intent = new Intent();
                intent.putExtra("course_bean", bean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }

        @Override
        public void onItemLongClick(View view, int position)
        {
        }
    };

    /**
     * Replaces the layout manager and adapter on every call, then fills the new adapter from
     * courses. Any exception is printed and the list is left as it stood.
     */
    private void setupRecycler()
    {
        try
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new CacheListAdapter(activity, null);
            adapter.setOnItemClickListener(itemListener);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
            {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
                {
                    outRect.top = 0;
                }
            });
            // Must come after the adapter is set; refreshList skips filling when adapter is null.
            refreshList();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityHelper.initActivity(this);
        setContentView(R.layout.activity_course_create);
        rootLayout = (RelativeLayout) findViewById(R.id.root_View);
        spaceLayout = (LinearLayout) findViewById(R.id.ll_course_create_space);
        recyclerView = (RecyclerView) findViewById(R.id.recVw_course_create_dispose);
        // A tap on the root layout is turned into a Back key press, which ends in
        // exitWithAnimation through onBackPressed.
        rootLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                simulateBack();
            }
        });
        nameEdit = (EditText) findViewById(R.id.et_course_name);
        addButton = (TextView) findViewById(R.id.iv_course_create_add);
        addButton.setOnClickListener(this);
        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.ll_download_dispose_header);
        headerLayout.setOnClickListener(this);
        TextView closeView = (TextView) findViewById(R.id.tv_course_create_prompt);
        closeView.setOnClickListener(this);

        Calendar c = Calendar.getInstance();
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH);
        this.day = c.get(Calendar.DAY_OF_MONTH);

        // Example: a start of month 5, day 10 in year Y gives an end of month 5, day 10 in year
        // Y+4.
        this.endYear = this.year + 4;
        this.endMonth = this.month;
        this.endDay = this.day;

        getExtraData();
        ViewGroup.LayoutParams params = spaceLayout.getLayoutParams();
        params = spaceLayout.getLayoutParams();
        // Sizes the spacer from the intent extra before the fade starts.
        params.height = spaceHeight;
        spaceLayout.setLayoutParams(params);
        // After a 500 ms delay, an AnimationTask is scheduled with no initial delay and a 100 ms
        // period, and it reports progress to the listener below.
        spaceLayout.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                TaskScheduler.getInstance().schedule(new AnimationTask(new ProgressListener()
                {
                    @Override
                    public void onProgress(final int progress)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Posted to the UI thread so the view update runs there, whatever
                                // thread calls onProgress. Alpha is progress times 30, so progress
                                // 3 gives a grey spacer at alpha 90.
                                spaceLayout.setBackgroundColor(Color.argb(progress * 30, 170, 170, 170));
                            }
                        });
                    }

                    @Override
                    public void onFinish(int result)
                    {

                    }
                }, 5), 0L, 100L);
            }
        }, 500);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Courses are refetched on every resume, so the list reflects the server's state each time
        // the screen comes back.
        loadCourses();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters from ActivityRegistry, then asks LeakCanary's RefWatcher, if present, to
        // report this activity if it is not collected.
        ActivityRegistry.getInstance().removeActivity(this);
        RefWatcher refWatcher = HJApplication.getRefWatcher(activity);

        if (refWatcher != null)
        {
            refWatcher.watch(this);
        }
    }

    /**
     * Wraps each course in a TYPE_CURRI row. With no courses it shows a single TYPE_EMPTY row
     * carrying the no-data text.
     */
    private void refreshList()
    {
        DataModel model = new DataModel();
        List<DataModel> models = new ArrayList<>();

        if (courses != null && courses.size() > 0)
        {
            for (CourseBean courseBean1 : courses)
            {
                model = new DataModel();
                model.type = DataModel.TYPE_CURRI;
                model.object = courseBean1;
                models.add(model);
            }
        }
        else
        {
            model = new DataModel();
            model.type = DataModel.TYPE_EMPTY;
            model.object = activity.getResources().getString(R.string.str_no_datum);
            models.add(model);
        }

        // Before setupRecycler has run there is no adapter, and the rows built here are discarded.
        if (adapter != null)
        {
            adapter.setData(models);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Injects a Back key through Instrumentation from the dispatcher's callback. Instrumentation's
     * synchronous key injection cannot be called on the main thread, and failures are only
     * printed.
     */
    private void simulateBack()
    {
        ActionDispatcher.getInstance().dispatch(new ProgressListener()
        {
            @Override
            public void onProgress(int progress)
            {
                try
                {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(int result)
            {

            }
        });
    }

    @Override
    public void onBackPressed()
    {
        exitWithAnimation();
    }

    private void exitWithAnimation()
    {
        // Clears both backgrounds first, then posts finish so the transparent frame is drawn
        // before the slide transition runs.
        spaceLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
        rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        rootLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                finish();
                // overridePendingTransition is called right after finish so the exit uses these
                // slide animations.
                activity.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        int vId = v.getId();

        switch (vId)
        {
            case R.id.iv_course_create_add:
            {
                // A name that is empty or only whitespace stops here with a toast, and no request
                // is sent.
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim()))
                {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), "请输入课程名");
                    return;
                }
                createCourse();
            }
            break;
            default:
                break;
        }
    }

    /**
     * First asks the server for a new course id. Only on success is the bean built and saved
     * through saveCourse.
     */
    private void createCourse()
    {
        RequestCallback callback = new RequestCallback()
        {
            @Override
            public void onNetworkError()
            {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), activity.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onSuccess(Object object)
            {
                String courseId = (String) object;
                courseBean = new CourseBean();
                // The deprecated Date constructor takes the year minus 1900 and a 0-based month,
                // which matches the Calendar values stored in onCreate.
                Date date = new Date(year - 1900, month, day);
                courseBean.courseStartTime = DateUtil.formatDate(date.getTime());
                date = new Date(endYear - 1900, endMonth, endDay);
                courseBean.courseEndTime = DateUtil.formatDate(date.getTime());
                courseBean.courseID = courseId;
                courseBean.courseName = nameEdit.getText().toString().trim();
                // The result is returned only when the save succeeds. Save failures are reported
                // by saveCourse's own toasts, and the screen stays open.
                saveCourse(new RequestCallback()
                {
                    @Override
                    public void onSuccess(Object o)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("course_bean", courseBean);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onNetworkError()
                    {

                    }

                    @Override
                    public void onError(int code)
                    {

                    }

                    @Override
                    public void onException(Exception e)
                    {

                    }

                    @Override
                    public void onComplete(Object o)
                    {

                    }
                });
            }

            @Override
            public void onError(int code)
            {
                // Only code 2 gets a toast; other error codes and exceptions fail silently.
                if (2 == code)
                {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_new_failed));
                }
            }

            @Override
            public void onException(Exception e)
            {

            }

            @Override
            public void onComplete(Object o)
            {

            }
        };
        CourseApi.createCourseId(activity, callback);
    }

    /**
     * Sends courseBean to updateCourse with the dates turned back into millisecond strings. Only
     * the success case is forwarded to callback, and callback receives null.
     */
    private void saveCourse(RequestCallback callback)
    {
        RequestCallback myCallback = new RequestCallback()
        {
            @Override
            public void onNetworkError()
            {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), activity.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onSuccess(Object object)
            {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_success_save));

                if (callback != null)
                {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code)
            {
                // Each known error code from 2 to 6 maps to its own toast. Code 3 also goes to
                // ActivityHelper as an invalid user, and any other code shows nothing.
                if (2 == code)
                {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_token_course_id_error));
                }
                else if (3 == code)
                {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_user_not_exist));
                    ActivityHelper.handleInvalidUser(CurriculumCreate1Activity.this);
                }
                else if (4 == code)
                {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_teacher_not_exist));
                }
                else if (5 == code)
                {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_exist));
                }
                else if (6 == code)
                {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_not_premission));
                }
            }

            @Override
            public void onException(Exception e)
            {

            }

            @Override
            public void onComplete(Object o)
            {

            }
        };
        long courseEndTime;
        long courseStartTime;

        try
        {
            // The date strings formatted in createCourse are parsed back to milliseconds. If
            // parsing throws, the exception is printed and no update request is sent.
            courseEndTime = DateUtil.parseDate(courseBean.courseEndTime);
            courseStartTime = DateUtil.parseDate(courseBean.courseStartTime);
            String name = nameEdit.getText().toString().trim();
            // The name is read again from the edit field. The two null arguments and the bean's
            // tag and type fields are passed as they are.
            CourseApi.updateCourse(activity, courseBean.courseID, name, null,
                    null, courseBean.courseTag, courseBean.courseTagAncestors, courseBean.course_type_name, String.valueOf(courseStartTime), String.valueOf(courseEndTime), myCallback);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * space_height sets the top spacer's height, and CurriculumCreate1Activity falls back to 200
     * when it is missing.
     */
    public static Intent newInstance(Context context, int spaceHeight)
    {
        Intent intent = new Intent();
        intent.setClass(context, CurriculumCreate1Activity.class);
        intent.putExtra("space_height", spaceHeight);
        return intent;
    }

    public void getExtraData()
    {
        Intent intent = getIntent();
        spaceHeight = intent.getIntExtra("space_height", 200);
    }

    /**
     * Every outcome, success or failure, posts message 102, so the list is always rebuilt. After a
     * failure it shows whatever courses still holds, or the empty row.
     */
    private void loadCourses()
    {
        RequestCallback callback = new RequestCallback()
        {
            @Override
            public void onNetworkError()
            {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), activity.getResources().getString(R.string.str_net_exception));
                handler.obtainMessage(102).sendToTarget();
            }

            @Override
            public void onSuccess(Object object)
            {
                List<CourseBean> myCourses = (List<CourseBean>) object;
                List<CourseBean> coursesApprove = new ArrayList<>();
                List<CourseBean> coursesOK = new ArrayList<>();
                boolean bool = false;
                boolean bool1 = false;

                for (CourseBean courseBean : myCourses)
                {
                    // Example: approved "5" with enabled "0" goes to coursesApprove, and approved
                    // "1" with enabled unset goes to coursesOK. Any course with enabled "1", or
                    // with any other approved value, is dropped.
                    if (!TextUtils.isEmpty(courseBean.approved)
                            && courseBean.approved.equalsIgnoreCase("1"))
                    {
                        bool = true;
                    }
                    else
                    {
                        bool = false;
                    }

                    if (!TextUtils.isEmpty(courseBean.approved)
                            && courseBean.approved.equalsIgnoreCase("5"))
                    {
                        bool1 = true;
                    }
                    else
                    {
                        bool1 = false;
                    }

                    int enabled = 0;

                    if (!TextUtils.isEmpty(courseBean.enabled) && courseBean.enabled.equalsIgnoreCase("1"))
                    {
                        enabled = 1;
                    }

                    if (bool1 && enabled == 0)
                    {
                        coursesApprove.add(courseBean);
                    }
                    else if (bool && enabled == 0)
                    {
                        coursesOK.add(courseBean);
                    }
                }

                // Approved-"5" courses come first and approved-"1" courses second, each group
                // ordered by CourseComparator.
                courses.clear();
                Collections.sort(coursesApprove, new CourseComparator());
                Collections.sort(coursesOK, new CourseComparator());
                courses.addAll(coursesApprove);
                courses.addAll(coursesOK);
                handler.obtainMessage(102).sendToTarget();
            }

            @Override
            public void onError(int code)
            {
                handler.obtainMessage(102).sendToTarget();

                // Error code 4 is handed to ActivityHelper as an invalid user.
                if (4 == code)
                {
                    ActivityHelper.handleInvalidUser(CurriculumCreate1Activity.this);
                }
            }

            @Override
            public void onException(Exception e)
            {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_net_error));
                handler.obtainMessage(102).sendToTarget();
            }

            @Override
            public void onComplete(Object o)
            {

            }
        };
        CourseApi.getTeacherCourses(HJApplication.getAppContext(), callback);
    }
}
