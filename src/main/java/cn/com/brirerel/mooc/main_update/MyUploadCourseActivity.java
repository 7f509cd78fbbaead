/*
 * Lists the courses the user has uploaded and opens a detail screen for a tapped course. onCreate
 * sets up the toolbar and a vertical RecyclerView with an editable DataModelAdapter, then
 * loadCourses asks CourseApi for the list. Every outcome of that request except a cache result
 * posts message 201 to MessageHandler, which calls refreshList to rebuild the adapter items from
 * the courses field. A failed request therefore still redraws, and an empty row appears when no
 * courses are held. MessageHandler holds the activity weakly and drops the message if the activity
 * is gone.
 */
package cn.com.brirerel.mooc.main_update;

import android.app.Activity;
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
import cn.com.brirerel.mooc.curriculum.CourseComparator;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyUploadCourseActivity extends BaseActivity{

    private Context context;
    private RecyclerView recyclerView;
    private DataModelAdapter adapter;
    List<CourseBean> pendingCourses = new ArrayList<>();
    List<CourseBean> courses = new ArrayList<>();
    List<CourseBean> reviewCourses = new ArrayList<>();
    List<CourseBean> rejectedCourses = new ArrayList<>();
    List<CourseBean> approvedCourses = new ArrayList<>();
    /**
     * refreshList copies this value into the editmode field of each course before the course is
     * shown.
     */
    private int editMode = 4;
    /**
     * Only course rows open the detail screen, while the empty-list row carries a String and is
     * ignored. When canStartActivity returns false, a toast is shown instead.
     */
    private ItemClickListener itemListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            List<DataModel> list = adapter.getItems();
            DataModel dataModel = list.get(position);
            if(dataModel.type == DataModel.TYPE_MY_UPLOAD_COURSE){
                CourseBean courseBean = (CourseBean) dataModel.object;

                Intent intent = UploadCourseDetailActivity.newInstance(context, courseBean);

                if(ActivityHelper.canStartActivity(context, intent, false) == true){
                    ActivityHelper.startActivity(context,intent);
                }else{
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };
    /**
     * Created in a field initializer while the activity is constructed on the main thread, so the
     * default Handler constructor binds it to the main looper. refreshList therefore runs there
     * whichever thread the request callback uses.
     */
    private MessageHandler handler = new MessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_upload_course);

        context = this;

        applyStatusBarPadding();

        loadCourses();
    }

    private void applyStatusBarPadding() {
        RelativeLayout rlTitleBar = (RelativeLayout) this.findViewById(R.id
                .rl_course_collection_header);

        setViewBgColor(rlTitleBar, colorBlue);

        TextView tvLabel = (TextView) this.findViewById(R.id.tv_toolbar_title);
        tvLabel.setText(R.string.str_my_upload_course);

        ImageView ivReturn = (ImageView) this.findViewById(R.id.iv_toolbar_back);
        ivReturn.setImageResource(R.drawable.icon_return_selector);
        ivReturn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_my_upload_course);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DataModelAdapter(context);
        adapter. setEditable(true);
        adapter.setItemClickListener(itemListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadCourses() {

        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onCacheSuccess(Object object) {

            }

            @Override
            public void onNetException() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
                handler.obtainMessage(201).sendToTarget();
            }

            @Override
            public void onSuccess(Object object) {
                // The old list is cleared, then replaced by the returned list, which is sorted
                // with CourseComparator before the redraw message is posted.
                courses.clear();
                pendingCourses.clear();
                reviewCourses.clear();

                courses = (List<CourseBean>) object;

                Collections.sort(courses, new CourseComparator());
                handler.obtainMessage(201).sendToTarget();
            }

            @Override
            public void onFailure(int failureCode) {
                handler.obtainMessage(201).sendToTarget();
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), MyUploadCourseActivity.this.getResources().getString(R.string.str_net_error));
                handler.obtainMessage(201).sendToTarget();
            }
        };
        CourseApi.getUploadedCourses(HJApplication.getAppContext(), requestCallback);
    }

    /**
     * Builds a fresh item list on each call. It holds one TYPE_MY_UPLOAD_COURSE item per course,
     * or a single TYPE_EMPTY item with the no-data string when courses is null or empty; for
     * example, zero courses gives a one-row list. The adapter's items are then replaced and fully
     * redrawn.
     */
    private void refreshList() {
        List<DataModel> list = new ArrayList<>();
        DataModel  dataModel = new DataModel();

        if(courses != null && courses.size() > 0){
            for(CourseBean course : courses){
                course.editmode = editMode;
                dataModel = new DataModel();
                dataModel.type = DataModel.TYPE_MY_UPLOAD_COURSE;
                dataModel.object = course;

                list.add(dataModel);
            }
        }else{
            dataModel = new DataModel();
            dataModel.type = DataModel.TYPE_EMPTY;
            dataModel.object = context.getResources().getString(R.string.str_no_datum);

            list.add(dataModel);
        }

        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    public static Intent newInstance(final Activity activity) {
        Intent intent = new Intent(activity, MyUploadCourseActivity.class);

        return intent;
    }

    private static class MessageHandler extends Handler {

        /**
         * A weak reference, so a pending message does not keep a finished activity in memory.
         */
        private final WeakReference<MyUploadCourseActivity> activityRef;

        private MessageHandler(MyUploadCourseActivity activity) {
            this.activityRef = new WeakReference<MyUploadCourseActivity>(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MyUploadCourseActivity activity = this.activityRef.get();

            // The activity may have been collected before the message arrived, and then there is
            // nothing to refresh.
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // the course request has finished; rebuild the list
                case 201: {
                    activity.refreshList();

                    break;
                }

                default: {
                    break;
                }
            }
        }
    }
}
