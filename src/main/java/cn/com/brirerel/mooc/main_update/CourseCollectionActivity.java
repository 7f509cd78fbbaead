/*
 * Shows the user's collected courses in a paged list and lets the user pick courses and cancel
 * their collection. onResume clears courseBeans and calls loadData for the first page. Each
 * network callback appends beans and posts MSG_DATA_CHANGED to the handler, which calls
 * refreshList to rebuild the adapter rows; that in turn posts MSG_COLLECTION_CANCEL so
 * updateButtons syncs the toolbar and cancel button. The edit button flips editMode between 4
 * (browse) and 3 (edit) and posts MSG_COLLECTION_EDIT, which stamps the mode onto every row. A
 * successful cancel reloads from the first page. All adapter and button changes go through the
 * handler rather than running inside the network callbacks.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
 * 课程收藏任务页面
 */
public class CourseCollectionActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RecyclerView recyclerView;
    private TextView editButton;
    private Button cancelButton;
    private DataModelAdapter adapter;
    /**
     * Holds every page loaded since the last reset and is the only source refreshList builds rows
     * from. It is cleared in onResume and after a successful cancel, because loadData only
     * appends.
     */
    private List<CourseBean> courseBeans = new ArrayList<>();              // 存储课程数据
    /**
     * Only the page requests from onLoadMore use this size; onResume and the reload after a cancel
     * pass a literal 10, which matches it.
     */
    private int pageSize = 10;
    private int currentPage = 1;
    private int initialPage  = 1;
    private EndlessScrollListener scrollListener;
    /**
     * Copied into each CourseBean.editmode so the adapter can draw the rows for the current mode.
     * It also decides whether an item click opens the course or toggles its selection.
     */
    private int editMode = 4;                    // 编辑模式: 4 - 浏览; 3 - 编辑
    /**
     * Created while the activity is constructed, so its messages run on that thread's looper. The
     * network callbacks hand UI work to it instead of touching views directly.
     */
    private CollectionHandler handler = new CollectionHandler(this);
    private static final int MSG_DATA_CHANGED = 100;        // 数据变化
    private static final int MSG_COLLECTION_EDIT = 202;     // 编辑模式改变
    private static final int MSG_COLLECTION_CANCEL = 203;   // 刷新按钮状态
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // position indexes the adapter's current data list. Only type-20 rows hold a
            // CourseBean, so a click on the empty placeholder row does nothing.
            DataModel dataModel = adapter.getDataList().get(position);
            if (dataModel.type == 20) {
                CourseBean courseBean = (CourseBean) dataModel.object;
                if (editMode == 4) {      // 非编辑状态, 进入课程学习页面
                    // In browse mode the click opens the course details page. If no activity can
                    // take the intent, a toast is shown instead.
                    Intent intent = CourseParticularsActivity.newInstance(context, courseBean, null, 99);
                    if (ActivityHelper.canStartActivity(context, intent, false)) {
                        ActivityHelper.startActivity(context, intent);
                    } else {
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                    }
                } else {
                    // In edit mode the click toggles the selection and redraws only this row. It
                    // then posts MSG_COLLECTION_CANCEL so the cancel button appears once at least
                    // one course is selected and hides again at zero.
                    courseBean.selected = !courseBean.selected;
                    adapter.notifyItemChanged(position);
                    handler.obtainMessage(MSG_COLLECTION_CANCEL).sendToTarget();
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * 页面启动
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, CourseCollectionActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_collection);
        context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 0 on every resume, so the list is current after coming back from the
        // details page. The clear is needed because the load appends; without it the rows from the
        // earlier load would appear twice.
        scrollListener.pageIndex = 0;
        courseBeans.clear();
        loadData(scrollListener.pageIndex, 10);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 根据数据刷新按钮状态
     */
    private void updateButtons() {
        // The order of the three blocks matters. The browse-mode branch hides the cancel button
        // again even when a bean is still marked selected; for example, one selected bean in mode
        // 4 still ends with the button GONE. The tag written here is what the edit button's click
        // handler reads to decide the next mode.
        if (getSelectedCount() > 0) {      // 是否有选中的数据, 显示按钮
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        if (getCourseCount() > 0) {      // 是否有数据, 显示按钮
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }

        if (editMode == 3) {        // 编辑模式
            editButton.setText(R.string.str_cancel);
            editButton.setTag(3);
        } else if (editMode == 4) {     // 非编辑模式, 隐藏取消收藏按钮
            editButton.setTag(4);
            editButton.setText(R.string.str_edit);
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * 获取数据总个数
     */
    private int getCourseCount() {
        // Counts only type-20 rows, so a list holding just the empty placeholder gives 0, and
        // updateButtons then hides the edit button.
        int dataCount = 0;
        List<DataModel> dataModelList = adapter.getDataList();
        if (dataModelList != null && dataModelList.size() > 0) {
            for (DataModel dataModel : dataModelList) {
                if (dataModel.type == 20) {
                    dataCount++;
                }
            }
        }
        return dataCount;
    }

    /**
     * 编辑模式改变
     */
    private void onEditModeChanged() {
        // Reached only through MSG_COLLECTION_EDIT, after the edit button has already changed
        // editMode.
        applyEditMode();
    }

    /**
     * 获取已选中的数据个数
     */
    private int getSelectedCount() {
        // Walks the course rows and counts those whose bean is marked selected; rows of other
        // types are skipped.
        int selectedCount = 0;
        List<DataModel> dataModelList = adapter.getDataList();
        if (dataModelList != null && dataModelList.size() > 0) {
            for (DataModel dataModel : dataModelList) {
                if (dataModel.type == 20) {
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
     * 将编辑模式应用到列表数据
     */
    private void applyEditMode() {
        try {
            // Writes the new mode into every course bean and then redraws the whole list, because
            // every row's look depends on the mode. It then posts a button update so the edit text
            // and tag follow the mode. Any exception is only printed.
            List<DataModel> dataModelList = adapter.getDataList();
            if (dataModelList != null && dataModelList.size() > 0) {
                for (DataModel dataModel : dataModelList) {
                    if (dataModel.type == 20) {
                        CourseBean courseBean = (CourseBean) dataModel.object;
                        courseBean.editmode = editMode;
                    }
                }
            }
            adapter.notifyDataSetChanged();
            handler.obtainMessage(MSG_COLLECTION_CANCEL).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据变化了, 刷新列表
     */
    private void refreshList() {
        // Drops any loading or end footer before the rows are replaced. With no beans, the list
        // becomes a single TYPE_EMPTY row carrying a text message, so the data list is never empty
        // after a refresh.
        adapter.removeFooter();
        if (courseBeans != null && courseBeans.size() > 0) {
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
        handler.obtainMessage(MSG_COLLECTION_CANCEL).sendToTarget();
    }

    /**
     * 构造DataModel
     */
    private List<DataModel> buildDataModels() {
        // Wraps each bean as a type-20 row and stamps the current editMode on it, so pages loaded
        // while editing are drawn in edit mode too.
        List<DataModel> dataModelList = new ArrayList<>();
        for (CourseBean courseBean : courseBeans) {
            DataModel dataModel = new DataModel();
            dataModel.type = 20;
            courseBean.editmode = editMode;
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

        ((TextView)findViewById(R.id.tv_toolbar_title)).setText("我的收藏");

        ImageView backButton = (ImageView) findViewById(R.id.iv_toolbar_back);
        backButton.setImageResource(R.drawable.icon_return_selector);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The tag starts at 4 to match the initial browse mode; after each mode change
        // updateButtons rewrites the tag and the text.
        editButton = (TextView) findViewById(R.id.tv_confirm);
        editButton.setText("编辑");
        editButton.setVisibility(View.VISIBLE);
        editButton.setTag(4);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read from the tag: tag 4 switches to edit (3) and tag 3 switches
                // back to browse (4). The message chain is EDIT, then applyEditMode, then CANCEL,
                // then updateButtons, which updates the tag for the next click.
                if ((Integer)editButton.getTag() == 4) {      // 进入编辑模式
                    editMode = 3;
                } else if ((Integer)editButton.getTag() == 3) {           // 退出编辑模式
                    editMode = 4;
                }
                handler.obtainMessage(MSG_COLLECTION_EDIT).sendToTarget();
            }
        });

        cancelButton = (Button) findViewById(R.id.ib_course_collection_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCollection();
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
        // onLoadMore shows the loading footer and onLoadFinish removes it, showing the end footer
        // when isFirstPage is true. Both footer changes are posted so they run after the current
        // scroll callback returns.
        scrollListener = new EndlessScrollListener(linearLayoutManager, context, recyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.showLoadingFooter();
                    }
                });
                // page is passed as a page index; loadData turns it into a row offset of page ×
                // 10.
                CourseCollectionActivity.this.loadData(page, CourseCollectionActivity.this.pageSize);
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
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * 取消课程收藏
     */
    private void cancelCollection() {
        try {
            String userId = ActivityHelper.getUserId();
            // The callback's reload runs only on success; every other outcome just shows a toast.
            RequestCallback callback = new RequestCallback() {
                // Exceptions, error codes and failures show a toast. The selection and the list
                // stay as they were.
                @Override
                public void onException(Exception e) {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), "取消收藏失败");
                }

                @Override
                public void onNetworkError() {
                    String toastStr = context.getResources().getString(R.string.str_net_exception);
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), toastStr);
                }

                @Override
                public void onSuccess(Object object) {
                    // A successful cancel reloads from the first page rather than removing rows
                    // locally, so the list reflects what the server now holds.
                    scrollListener.pageIndex = 0;
                    courseBeans.clear();
                    loadData(scrollListener.pageIndex, 10);
                }

                @Override
                public void onErrorCode(int errorCode) {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), "取消收藏失败");
                }

                @Override
                public void onFailure(Object object) {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), "取消收藏失败");
                }
            };

            // The selected IDs are joined with ";". An empty string means nothing is selected, so
            // a toast is shown and no request is made. For example, selected courses 5 and 9 give
            // "5;9;".
            String collectionIdStr = getSelectedCourseIds();
            if (!TextUtils.isEmpty(collectionIdStr)) {
                CourseApi.cancelCollection(context, userId, collectionIdStr, 0, null, callback);
            } else {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getResources().getString(R.string.str_no_collect_cancel));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取选中的收藏ID数据
     */
    private String getSelectedCourseIds() {
        // Visits the rows in list order and appends each selected course's ID followed by ";",
        // keeping the trailing separator.
        StringBuilder stringBuilder = new StringBuilder();
        List<DataModel> dataModelList = adapter.getDataList();
        if (dataModelList != null && dataModelList.size() > 0) {
            for (DataModel dataModel : dataModelList) {
                CourseBean courseBean = (CourseBean) dataModel.object;
                if (courseBean.selected) {
                    stringBuilder.append(courseBean.courseID);
                    stringBuilder.append(";");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 访问服务器获取数据
     */
    private void loadData(int pageIndex, int pageSize) {
        // The callback posts MSG_DATA_CHANGED on every outcome, so the footer is always cleared
        // and the list redrawn, even when nothing new arrived.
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
                // The server's total count goes to the scroll listener, and this page's beans are
                // appended to whatever was loaded before.
                CourseBeanPack courseBeanPack = (CourseBeanPack) object;
                List<CourseBean> list = courseBeanPack.courseBeanList;
                scrollListener.setTotalCount(courseBeanPack.num);
                for (CourseBean courseBean : list) {
                    courseBeans.add(courseBean);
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
        // The offset is always pageIndex × 10, whatever pageSize is given. For example, page 3
        // requests rows from offset 30 with a size of 10.
        CourseApi.getCollectionList(context, userId, pageIndex * 10, pageSize, callback);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Keeps only a weak reference, so queued messages don't keep a finished activity in memory.
     * Messages that arrive after the activity is collected are dropped.
     */
    private static class CollectionHandler extends Handler {
        private final WeakReference<CourseCollectionActivity> activityRef;
        private CollectionHandler(CourseCollectionActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CourseCollectionActivity courseCollectionActivity = activityRef.get();
            if (courseCollectionActivity != null) {
                // Maps each message code to its UI step; codes it doesn't know are ignored.
                if (msg.what == MSG_DATA_CHANGED) {
                    courseCollectionActivity.refreshList();
                } else if (msg.what == MSG_COLLECTION_EDIT) {
                    courseCollectionActivity.onEditModeChanged();
                } else if (msg.what == MSG_COLLECTION_CANCEL) {
                    courseCollectionActivity.updateButtons();
                }
            }
        }
    }
}
