/*
 * Shows the exams the user may take as a vertical list. onCreate builds the toolbar, RecyclerView,
 * adapter and EmulateHandler in initViews, then applyStatusBarPadding requests the exam list
 * through CourseApi. On success the whole list is saved with CourseDao, the exams that pass
 * ExamPermission.canTakeExam are added to mData, and mData is sorted. The callback then messages
 * EmulateHandler, which calls update on the main thread to fill the adapter or show the empty
 * layout. Tapping a row loads the exam's course and opens ExamineDetailActivity.
 */
package cn.com.brirerel.mooc.exam_update;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.exam.ExamineDetailActivity;
import cn.com.brirerel.mooc.exam_update.adapter.EmulateExamAdapter;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.permission.ExamPermission;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HjEmulateActivity extends BaseActivity {


    //纪录屏幕的density
    private float density;
    /**
     * Holds this activity. It is assigned in onCreate before initViews, because the layout
     * manager, adapter, toasts and item clicks all use it.
     */
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews so the item decoration can turn its dp margin into pixels.
        density = getResources().getDisplayMetrics().density;
        context = HjEmulateActivity.this;
        setContentView(R.layout.activity_hj_emulate);

        // Paired with the unregister call in onDestroy.
        ActivityRegistry.getInstance().register(this);
        // initViews must run before the request: it creates the handler and adapter that every
        // callback and update use.
        initViews();
        applyStatusBarPadding();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.getInstance().unregister(this);
        // The watcher may be null, and then nothing is watched. When present, LeakCanary is asked
        // to check that this destroyed activity gets garbage collected.
        RefWatcher refWatcher = HJApplication.getRefWatcher(context);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    private void applyStatusBarPadding() {

        // Every callback except onError and onCancel ends by messaging the handler, so update runs
        // on the main thread. onError only shows a toast.
        CourseApi.fetchExamList(HJApplication.getAppContext(), new RequestCallback() {

            @Override
            public void onError() {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onSuccess(Object data) {
                List<ExamineBean> examineBeans = (List<ExamineBean>) data;
                // A null or empty response saves nothing and leaves mData as it was, so update
                // shows the empty layout if mData is still empty.
                if (examineBeans != null && examineBeans.size() > 0) {
                    // The full list is cached before filtering, so exams the user cannot take are
                    // stored too.
                    CourseDao.saveExamList(HJApplication.getAppContext(), examineBeans);

                    for (ExamineBean examineBean : examineBeans) {
                        // Only permitted exams reach the screen. For example, if 5 exams arrive
                        // and 2 pass this check, mData gains 2 rows.
                        if (ExamPermission.canTakeExam(examineBean)) {
                            mData.add(examineBean);
                        }
                    }
                    // Sorted once, after all the adds, with ExamineBeanComparator.
                    Collections.sort(mData, new ExamineBeanComparator());
                }
                handler.obtainMessage().sendToTarget();
            }

            @Override
            public void onCancel(Object extra) {

            }

            @Override
            public void onErrorCode(int code) {
                // The message is sent before the login check, so the list view is refreshed even
                // when code 3 leads to the login screen.
                handler.obtainMessage().sendToTarget();
                if (3 == code) {
                    ActivityHelper.startLoginActivity(HjEmulateActivity.this);
                }
            }

            @Override
            public void onFailure(Exception error) {
                handler.obtainMessage().sendToTarget();
            }
        });
    }

    private EmulateExamAdapter adapter;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    /**
     * Filled only by onSuccess, and appended to without being cleared; update reads it.
     */
    public List<ExamineBean> mData = new ArrayList<>();


    /**
     * Created in initViews and used by both the request callbacks and update.
     */
    EmulateHandler handler;

    private void initViews() {
        toolbarLayout = (RelativeLayout) this.findViewById(R.id.top_emulate_examine);
        setViewBgColor(toolbarLayout, colorBlue);
        emptyLayout = (LinearLayout) this.findViewById(R.id.ll_emulateexam_empty);
        recyclerView = (RecyclerView) this.findViewById(R.id.rv_emulate_examine);
        TextView titleView = (TextView) toolbarLayout.findViewById(R.id.tv_toolbar_title);
        titleView.setText("模拟考试");
        ImageView backView = (ImageView) toolbarLayout.findViewById(R.id.iv_toolbar_back);
        backView.setImageResource(R.drawable.ic_return);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HjEmulateActivity.this.finish();
            }
        });
        // Must exist before applyStatusBarPadding starts the request that messages it.
        handler = new EmulateHandler(HjEmulateActivity.this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new EmulateExamAdapter(context);
        // Rows in this list are not selectable; taps still reach itemListener.
        adapter.setSelectable(false);
        adapter.setItemClickListener(itemListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Each side gets 24dp, converted to pixels by multiplying by density and truncated:
                // density 2.0 gives 48 px, density 3.0 gives 72 px.
                outRect.left = (int) (24 * density);
                outRect.right = (int) (24 * density);
            }
        });

    }

    /**
     * 在主线程刷新考试列表
     */
    static class EmulateHandler extends Handler {
        WeakReference<HjEmulateActivity> activityWeakReference;

        public EmulateHandler(HjEmulateActivity activity) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // the request callback used.
            super(activity.getMainLooper());
            activityWeakReference = new WeakReference<HjEmulateActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HjEmulateActivity emulateActivity = activityWeakReference.get();
            // If the activity has already been collected, the message is dropped.
            if (emulateActivity != null) {
                emulateActivity.update();
            }
        }
    }

    /**
     * Rebuilds the adapter's rows from mData, wrapping each exam in a DataModel of TYPE_EXAMINE in
     * the same order, so adapter positions match mData indexes.
     */
    public void update() {
        List<DataModel> dataModels = new ArrayList<>();
        if (mData != null && mData.size() > 0) {
            //有数据
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            for (ExamineBean bean : mData) {
                DataModel dataModel = new DataModel();
                dataModel.type = DataModel.TYPE_EXAMINE;
                dataModel.object = bean;
                dataModels.add(dataModel);
            }
            adapter.setDataModels(dataModels);
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            };
            // The refresh is posted to run after this message finishes. A posted Runnable is run
            // by the Handler directly and never reaches handleMessage, so it does not start
            // another update.
            handler.post(r);
        } else {
            // With no exams, the empty layout replaces the list and the adapter keeps whatever it
            // held before.
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    private RelativeLayout toolbarLayout;

    public static Intent newInstance(Context context) {
        return new Intent(context, HjEmulateActivity.class);
    }

    /**
     * recyclerView点击的监听器。
     */
    private ItemClickListener itemListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // The position indexes the adapter's list, which update built from mData.
            DataModel model = adapter.getDataModels().get(position);
            if (model.type == DataModel.TYPE_EXAMINE) {
                final ExamineBean examineBean = (ExamineBean) model.object;
                // The course is looked up in the local store by the exam's courseID and passed to
                // the detail screen with the exam.
                CourseBean courseBean = CourseDao.loadCourse(context, examineBean.courseID);
                if (examineBean != null) {
                    Intent intent = ExamineDetailActivity.newInstance(context, courseBean, examineBean);
                    ActivityHelper.startActivity(context, intent);
                } else {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getString(R.string.str_examine_error));
                }
            }
        }

        @Override
        public void onItemLongClick(View v, int position) {

        }
    };

}
