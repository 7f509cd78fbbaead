/*
 * Shows a paged list of the courses the user has viewed; tapping a course opens its details page.
 * onResume clears trackBeans and calls loadData for the first 20 items. Each callback appends
 * beans and posts MSG_DATA_CHANGED to the handler, which rebuilds the rows as type 25 or as an
 * empty placeholder. It then posts MSG_COURSE_TRACK_CANCEL so updateButtons can hide the clear
 * button when there are no course rows. Views are only changed from the handler, never directly in
 * the network callbacks.
 */
package cn.com.brirerel.mooc.main_update;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import cn.com.brirerel.mooc.adapter.EndlessScrollListener;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.CourseBeanPack;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程足迹页面, 显示已浏览的课程
 */
public class CourseTrackActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RecyclerView recyclerView;
    private TextView clearButton;
    private DataModelAdapter adapter;
    /**
     * Holds every page loaded since the last reset and is the only source for the rows. It is
     * cleared in onResume because loadData only appends.
     */
    private List<CourseBean> trackBeans = new ArrayList<>();              // 存储课程数据
    private EndlessScrollListener scrollListener;
    private static final int MSG_DATA_CHANGED = 100;        // 数据变化
    private static final int MSG_COURSE_TRACK_CANCEL = 203;   // 刷新按钮状态
    /**
     * Created while the activity is constructed, so its messages run on that thread's looper.
     */
    private TrackHandler handler = new TrackHandler(this);
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only type-25 rows hold a CourseBean, so a click on the empty placeholder row does
            // nothing.
            DataModel dataModel = adapter.getDataList().get(position);
            if (dataModel.type == 25) {
                CourseBean courseBean = (CourseBean) dataModel.object;
                // 进入课程学习页面
                Intent intent = CourseParticularsActivity.newInstance(context, courseBean, null, 99);
                // If no activity can take the intent, a toast is shown instead of starting it.
                if (ActivityHelper.canStartActivity(context, intent, false)) {
                    ActivityHelper.startActivity(context, intent);
                } else {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * 数据变化, 刷新列表
     */
    private void onDataChanged() {
        // Reached through MSG_DATA_CHANGED and just rebuilds the list.
        refreshList();
    }

    /**
     * 页面启动
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, CourseTrackActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_track);
        context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 0 on every resume. The clear is needed because the load appends;
        // without it the earlier rows would appear twice.
        scrollListener.pageIndex = 0;
        trackBeans.clear();
        loadData(scrollListener.pageIndex, 20);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The selected count is computed but not used. The clear button is only set to GONE, and only
     * when there are no course rows; when rows exist its visibility is left as it was.
     */
    private void updateButtons() {
        getSelectedCount();
        if (getCourseCount() <= 0) {     // 无数据时隐藏按钮
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * 获取数据总个数
     */
    private int getCourseCount() {
        // Counts only type-25 rows, so the empty placeholder row gives 0.
        int dataCount = 0;
        List<DataModel> dataModelList = adapter.getDataList();
        if (dataModelList != null && dataModelList.size() > 0) {
            for (DataModel dataModel : dataModelList) {
                if (dataModel.type == 25) {
                    dataCount++;
                }
            }
        }
        return dataCount;
    }

    /**
     * 获取已选中的数据个数
     */
    private int getSelectedCount() {
        // Counts the course rows whose bean is marked selected; rows of other types are skipped.
        int selectedCount = 0;
        List<DataModel> dataModelList = adapter.getDataList();
        if (dataModelList != null && dataModelList.size() > 0) {
            for (DataModel dataModel : dataModelList) {
                if (dataModel.type == 25) {
                    CourseBean courseBean = (CourseBean) dataModel.object;
                    if (courseBean.selected) {
                        selectedCount++;
                    }
                }
            }
        }
        return selectedCount;
    }

    /**
     * 数据变化了, 刷新列表
     */
    private void refreshList() {
        // Drops any footer before the rows are replaced. With no beans, the list becomes a single
        // TYPE_EMPTY row with a text message.
        adapter.removeFooter();
        if (trackBeans != null && trackBeans.size() > 0) {
            List<DataModel> dataModelList = buildDataModels();
            adapter.setDataList(dataModelList);
        } else {
            List<DataModel> dataModelList = new ArrayList<>();
            DataModel dataModel = new DataModel();
            dataModel.type = DataModel.TYPE_EMPTY;
            dataModel.object = "暂无数据";
            dataModelList.add(dataModel);
            adapter.setDataList(dataModelList);
        }
        adapter.notifyDataSetChanged();
        handler.obtainMessage(MSG_COURSE_TRACK_CANCEL).sendToTarget();
    }

    /**
     * 构造DataModel
     */
    private List<DataModel> buildDataModels() {
        // Wraps each bean as a type-25 row; no edit mode is stamped, since this page has no edit
        // mode.
        List<DataModel> dataModelList = new ArrayList<>();
        for (CourseBean courseBean : trackBeans) {
            DataModel dataModel = new DataModel();
            dataModel.type = 25;
            dataModel.object = courseBean;
            dataModelList.add(dataModel);
        }
        return dataModelList;
    }

    /**
     * 初始化界面View
     */
    private void initView() {
        setViewBgColor((RelativeLayout) findViewById(R.id.rl_course_collection_header), colorBlue);

        ((TextView)findViewById(R.id.tv_toolbar_title)).setText(R.string.str_my_track);

        ImageView backButton = (ImageView) findViewById(R.id.iv_toolbar_back);
        backButton.setImageResource(R.drawable.icon_return_selector);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // INVISIBLE, unlike GONE, keeps the button's space in the toolbar layout.
        clearButton = (TextView) findViewById(R.id.tv_confirm);
        clearButton.setText(R.string.str_action_clear);
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_course_collection);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DataModelAdapter(context);
        adapter.setFooterEnabled(true);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        // Page loads use a page size of 20. The footer changes are posted so they run after the
        // current scroll callback returns.
        scrollListener = new EndlessScrollListener(linearLayoutManager, context, recyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.showLoadingFooter();
                    }
                });
                CourseTrackActivity.this.loadData(page, 20);
            }

            @Override
            public void onLoadFinish(boolean isFirstPage) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.removeFooter();
                        if (isFirstPage) {
                            adapter.showEndFooter();
                        }
                    }
                });
            }
        };
    }

    /**
     * 访问服务器获取数据
     */
    private void loadData(int pageIndex, int pageSize) {
        // The callback posts MSG_DATA_CHANGED on every outcome, so the footer is always cleared
        // and the list redrawn.
        String userId = ActivityHelper.getUserId();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onException(Exception e) {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), "加载失败");
                handler.obtainMessage(MSG_DATA_CHANGED).sendToTarget();
            }

            @Override
            public void onNetworkError() {
                String toastStr = context.getResources().getString(R.string.str_net_exception);
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), toastStr);
                handler.obtainMessage(MSG_DATA_CHANGED).sendToTarget();
            }

            @Override
            public void onSuccess(Object object) {
                CourseBeanPack courseBeanPack = (CourseBeanPack) object;
                List<CourseBean> list = courseBeanPack.courseBeanList;
                // The server's total goes to the scroll listener, and this page's beans are
                // appended after the ones loaded before.
                scrollListener.setTotalCount(courseBeanPack.num);
                for (CourseBean courseBean : list) {
                    trackBeans.add(courseBean);
                }
                handler.obtainMessage(MSG_DATA_CHANGED).sendToTarget();
            }

            // Error codes and failures show a toast and post MSG_DATA_CHANGED, so the list is redrawn.
            @Override
            public void onErrorCode(int errorCode) {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), "加载失败");
                handler.obtainMessage(MSG_DATA_CHANGED).sendToTarget();
            }

            @Override
            public void onFailure(Object object) {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), "加载失败");
                handler.obtainMessage(MSG_DATA_CHANGED).sendToTarget();
            }
        };
        // The offset is pageIndex × 10 × 2, which is pageIndex × 20 and lines up with the page
        // size of 20 both callers pass. For example, page 2 starts at offset 40.
        CourseApi.getTrackList(context, userId, pageIndex * 10 * 2, pageSize, callback);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Keeps only a weak reference, so pending messages don't keep a finished activity alive;
     * messages after it is collected are dropped.
     */
    private static class TrackHandler extends Handler {
        private final WeakReference<CourseTrackActivity> activityRef;
        private TrackHandler(CourseTrackActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CourseTrackActivity courseCollectionActivity = activityRef.get();
            if (courseCollectionActivity != null) {
                if (msg.what == MSG_DATA_CHANGED) {
                    courseCollectionActivity.onDataChanged();
                } else if (msg.what == MSG_COURSE_TRACK_CANCEL) {
                    courseCollectionActivity.updateButtons();
                }
            }
        }
    }
}
