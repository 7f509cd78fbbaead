/*
 * Shows the study logs of one course passed in the launch intent. onCreate reads the course,
 * builds the header and a detail-mode list, then requests the logs by course id. Every callback
 * outcome, including a network error, sends message 100 to ActivityHandler, which calls
 * refreshList. refreshList shows one row per log, or a single placeholder row when there are none.
 */
package cn.com.brirerel.mooc.main_update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.DataModelAdapter;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.StudyLogBean;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UploadCourseDetailActivity extends BaseActivity
{
    /**
     * Extra key for the serializable CourseBean, written by newInstance and read by
     * readCourseArgument.
     */
    public static final String COURSE_BEAN = "COURSE_BEAN";

    private CourseBean course;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Starts empty and only grows, because onSuccess appends the received logs; if none arrive,
     * the placeholder row is shown.
     */
    private List<StudyLogBean> studyLogs = new ArrayList<>();
    private DataModelAdapter courseAdapter;
    private ActivityHandler handler;

    private ItemClickListener itemListener = new ItemClickListener()
    {
        @Override
        public void onItemClick(View view, int position)
        {

        }

        @Override
        public void onItemLongClick(View view, int position)
        {

        }
    };

    /**
     * Holds the activity through a weak reference so a queued message does not keep a finished
     * activity reachable; once the activity is collected, messages are dropped.
     */
    private static class ActivityHandler extends Handler
    {
        private final WeakReference<UploadCourseDetailActivity> activityRef;

        private ActivityHandler(UploadCourseDetailActivity activity)
        {
            activityRef = new WeakReference<UploadCourseDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            UploadCourseDetailActivity activity = activityRef.get();
            if (activity == null)
            {
                return;
            }
            // Only message 100, sent by every loadStudyLogs callback, triggers a list refresh.
            switch (msg.what)
            {
                case 100:
                    activity.refreshList();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The handler is created in the constructor, so it binds to the looper of the thread
     * constructing the activity and exists before onCreate starts the request.
     */
    public UploadCourseDetailActivity()
    {
        super();
        handler = new ActivityHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_upload_course_detail);
        context = this;
        // The course must be read first, because the header uses its name and loadStudyLogs uses
        // its id.
        readCourseArgument();
        applyStatusBarPadding();
        loadStudyLogs();
    }

    /**
     * Sets up the blue header titled with the course name, a back arrow that finishes the
     * activity, and the vertical log list. The adapter is attached here, before the request that
     * later sends refresh messages.
     */
    private void applyStatusBarPadding()
    {
        RelativeLayout headerLayout = (RelativeLayout) this.findViewById(R.id.rl_course_collection_header);
        BaseActivity.setViewBgColor(headerLayout, BaseActivity.colorBlue);
        TextView titleView = (TextView) this.findViewById(R.id.tv_toolbar_title);
        titleView.setText(course.courseName);

        ImageView ivBack = (ImageView) this.findViewById(R.id.iv_toolbar_back);
        ivBack.setImageResource(R.drawable.icon_return_selector);
        ivBack.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        recyclerView = (RecyclerView) this.findViewById(R.id.rv_upload_course_detail);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        courseAdapter = new DataModelAdapter(context);
        courseAdapter.setDetailMode(true);
        courseAdapter.setOnItemClickListener(itemListener);
        recyclerView.setAdapter(courseAdapter);

    }

    private void refreshList()
    {
        updateAdapter();
    }

    private void updateAdapter()
    {
        // With no logs, a single TYPE_EMPTY row carrying placeholder text is shown instead of an
        // empty list.
        if (studyLogs != null && studyLogs.size() > 0)
        {
            List<DataModel> items = buildStudyItems();
            courseAdapter.setData(items);
        }
        else
        {
            // 显示暂无数据
            List<DataModel> items = new ArrayList<>();
            DataModel model = new DataModel();
            model.type = DataModel.TYPE_EMPTY;
            model.object = "暂无数据";
            items.add(model);
            courseAdapter.setData(items);

        }
        // Both branches end with a full data-set notification.
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * Wraps each log in a row of type 318, keeping the order received.
     */
    private List<DataModel> buildStudyItems()
    {
        List<DataModel> items = new ArrayList<>();
        for (StudyLogBean collectBean : studyLogs)
        {
            DataModel model = new DataModel();
            model.type = 318;
            model.object = collectBean;
            items.add(model);
        }
        return items;
    }

    private void loadStudyLogs()
    {
        RequestCallback reqCallback = new RequestCallback()
        {

            @Override
            public void onNetError()
            {
                ToastUtil.getInstance()
                    .show(HJApplication.getAppContext(),
                        context.getResources().getString(R.string.str_net_exception));
                // A refresh is sent even on a network error, so the placeholder row is shown
                // rather than a blank list.
                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            public void onFailure(int code)
            {
                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            public void onSuccess(Object data)
            {
                // A null or empty result adds nothing, but the refresh still runs and shows the
                // placeholder if no logs were stored before.
                if (data != null)
                {
                    List<StudyLogBean> collectBeans = (List<StudyLogBean>) data;
                    if (collectBeans != null && collectBeans.size() > 0)
                    {
                        studyLogs.addAll(collectBeans);
                    }
                }
                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            public void onError(Exception exception)
            {
                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            public void onResponse(Object response)
            {
            }

        };
        // course.courseID is read here, which is why readCourseArgument has to run first in
        // onCreate.
        CourseApi.getStudyLogs(context, course.courseID, reqCallback);
    }

    private void readCourseArgument()
    {
        course = (CourseBean) getIntent().getSerializableExtra(COURSE_BEAN);
    }

    /**
     * Builds the launch intent carrying the course as a serializable extra, which is how
     * readCourseArgument reads it back.
     */
    public static Intent newInstance(Context context, CourseBean course)
    {
        Intent intent = new Intent(context, UploadCourseDetailActivity.class);
        intent.putExtra(COURSE_BEAN, course);
        return intent;
    }

}
