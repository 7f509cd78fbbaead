/*
 * Shows a teacher's details as a vertical list of DataModel rows rendered by ModelAdapter. Each
 * onResume requests the teacher named by the CourseBean extra through CourseApi.getTeacherInfo. On
 * success the callback stores the TeacherInfo and posts message 100, and the weak-referenced
 * handler then rebuilds the rows with buildDataModels and hands them to the adapter. onDestroy
 * clears pending messages, the listeners and the context.
 */
package cn.com.brirerel.mooc.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.ModelAdapter;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @description:讲师详情
 */
public class TeacherDetailActivity extends BaseActivity
{
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    private Context context;

    private RecyclerView recyclerView;
    private ModelAdapter adapter;

    private CourseBean courseBean;
    /**
     * Null until the first successful load. While it is null, buildDataModels shows a single
     * empty-state row.
     */
    private TeacherInfo teacherInfo;

    private ItemClickListener itemListener = new ItemClickListener()
    {
        @Override
        public void onItemClick(View v, int position)
        {
            final int type = adapter.getData().get(position).type;
        }

        @Override
        public void onItemLongClick(View v, int position)
        {

        }
    };

    private ItemActionListener clickListener = new ItemActionListener()
    {
        @Override
        public void onClick(int action, int position)
        {

        }
    };

    /**
     * Created with the activity, so it runs refreshList on the main looper whichever thread posts
     * message 100.
     */
    private TeacherDetailHandler handler = new TeacherDetailHandler(this);

    /**
     * Replaces the adapter's whole data list and redraws every row. It is called only from message
     * 100.
     */
    private void refreshList()
    {
        List<DataModel> data = buildDataModels();
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Row order is: guide row with the base info, introduction text, then, only when titles exist,
     * a padding splitter with object 4, the title header and at most three title rows, and finally
     * a splitter with object 20. For example, five titles give 8 rows and no titles give 3.
     */
    private List<DataModel> buildDataModels()
    {
        List<DataModel> data = new ArrayList<DataModel>();

        if (null == teacherInfo)
        {
            DataModel emptyModel;

            emptyModel = new DataModel();
            emptyModel.type = DataModel.TYPE_EMPTY;
            emptyModel.object = "暂无数据";
            data.add(emptyModel);
            return data;
        }
        else
        {
            DataModel model;

            model = new DataModel();
            model.type = DataModel.TYPE_TEACHER_DETAIL_GUIDE;
            model.object = teacherInfo.mTeacherBaseInfo;
            data.add(model);

            // 简介 文字
            model = new DataModel();
            model.type = DataModel.TYPE_TEACHER_DETAIL_INTRA;
            model.object = teacherInfo.mTeacherBaseInfo.introduction;
            data.add(model);

            // 间隔 4
            if (null != teacherInfo && null != teacherInfo.mAcademicTitles && teacherInfo.mAcademicTitles.size() > 0)
            {
                model = new DataModel();
                model.type = DataModel.TYPE_TEACHER_PADDING_SPLITTER;
                model.object = 4;
                model.extra = "#FFF5F5F5";
                data.add(model);

                // 所获职称 标题
                model = new DataModel();
                model.type = DataModel.TYPE_TEACHER_DETAIL_HEADER;
                model.object = "所获职称";
                data.add(model);

                // Every title is wrapped, but only the first three are added. mCount keeps
                // counting past 3, so with five titles only entries 0 to 2 appear.
                int mCount = 0;
                // 头衔，最多显示3个
                for (AcademicTitle academicTitle : teacherInfo.mAcademicTitles)
                {
                    model = new DataModel();
                    model.type = DataModel.TYPE_TEACHER_DETAIL_ACADEMIC;
                    model.object = academicTitle;
                    if (mCount < 3)
                    {
                        data.add(model);
                    }
                    mCount++;
                }
            }

            // 间隔 20
            model = new DataModel();
            model.type = DataModel.TYPE_TEACHER_SPLITTER;
            model.object = 20;
            model.extra = "#00D8D8D8";
            data.add(model);
        }

        return data;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_teacher_detail);
        // Reads the extra before initViews. It is null when the launching Intent carried no
        // CourseBean.
        readCourseBean();
        initViews();
    }

    private void readCourseBean()
    {
        courseBean = (CourseBean) getIntent().getSerializableExtra("course_bean");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Requests fresh data on every resume, not only after creation.
        loadTeacherInfo();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Registers the destroyed activity with LeakCanary when the application provides a
        // watcher, so a lingering reference to this instance is reported.
        RefWatcher refWatcher = HJApplication.getRefWatcher(context);
        if (null != refWatcher)
        {
            refWatcher.watch(this);
        }

        try
        {
            itemListener = null;
            clickListener = null;
            context = null;
            if (null != handler)
            {
                // Drops any queued message 100, so refreshList does not run after destroy.
                handler.removeCallbacksAndMessages(null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void loadTeacherInfo()
    {
        // Falls back to an empty id when there is no CourseBean or it has no teacher_id. The
        // request is still sent.
        String teacherId = "";
        if (null != courseBean)
        {
            if (!TextUtils.isEmpty(courseBean.teacher_id))
            {
                teacherId = courseBean.teacher_id;
            }

        }

        RequestCallback callback = new RequestCallback()
        {
            @Override
            public void onData(Object data)
            {

            }

            @Override
            public void onSuccess(Object data)
            {
                // The success payload is cast to TeacherInfo and stored before message 100 is
                // posted, so refreshList sees it.
                teacherInfo = (TeacherInfo) data;
                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            public void onFailure(int ret)
            {
                // Only result code 2 shows a message. Other failure codes are silent, and the list
                // keeps its last rows.
                if (ret == 2)
                {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_param_error));
                }
            }

            @Override
            public void onError(Exception e)
            {
                // Removes the cached entry keyed by "teaher_info_" plus the current user's id,
                // then shows the exception message.
                String key = "teaher_info_" + ActivityHelper.getUserId(context);
                CacheManager cm = CacheManager.getInstance(context);
                cm.remove(key);
                ToastUtil.getInstance().show(HJApplication.getAppContext(), e.getMessage());
            }

            @Override
            public void onNoNetwork()
            {

            }
        };

        CourseApi.getTeacherInfo(context, teacherId, callback);
    }

    private void initViews()
    {
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_teacher_detail_header);
        setViewBgColor(layout, colorBlue);
        final TextView title = (TextView) findViewById(R.id.tv_toolbar_title);
        title.setText(R.string.str_teacher_detail);
        final ImageView iv = (ImageView) findViewById(R.id.iv_toolbar_back);
        iv.setImageResource(R.drawable.icon_return_selector);
        iv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        TextView confirmTv = (TextView) findViewById(R.id.tv_confirm);
        confirmTv.setVisibility(View.INVISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.rv_teacher_detail);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ModelAdapter(context);
        adapter.setClickable(true);
        adapter.setOnItemClickListener(itemListener);
        adapter.setOnItemActionListener(clickListener);
        recyclerView.setAdapter(adapter);
    }

    public static Intent newInstance(Context context, CourseBean courseBean)
    {
        Intent intent = new Intent(context, TeacherDetailActivity.class);
        // The extra is omitted for a null bean, so readCourseBean then gets null and
        // loadTeacherInfo sends an empty id.
        if (null != courseBean)
        {
            intent.putExtra("course_bean", courseBean);
        }
        return intent;
    }

    /**
     * Maps 100 to refreshList and 203 to applyStatusBarPadding. The weak reference lets the
     * activity be collected, after which messages are dropped.
     */
    private static class TeacherDetailHandler extends Handler
    {
        private final WeakReference<TeacherDetailActivity> activityRef;

        private TeacherDetailHandler(TeacherDetailActivity activity)
        {
            activityRef = new WeakReference<TeacherDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            final TeacherDetailActivity activity = activityRef.get();
            if (null != activity)
            {
                if (msg.what == 100)
                {
                    activity.refreshList();
                }
                else if (msg.what == 203)
                {
                    activity.applyStatusBarPadding();
                }
            }
        }
    }

    private void applyStatusBarPadding()
    {
    }
}
