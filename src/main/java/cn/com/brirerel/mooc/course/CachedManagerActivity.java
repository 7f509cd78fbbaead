/*
 * Lists the materials of one course that have finished downloading, lets the user select and
 * delete them, and shows storage used against free space. onResume registers a receiver and, after
 * a 50 ms delay, posts MSG_INIT_DOWNLOAD_MANAGER. MessageHandler routes that message to
 * applyStatusBarPadding, which fetches the shared DownloadManager, builds the adapter and loads
 * the list. Every view refresh then goes through a MSG_UPDATE message to refreshViews. Selection
 * changes travel as broadcasts with the cache action: select-all requests and item taps are sent
 * out and handled by MessageReceiver, which updates the materials and queues MSG_UPDATE. A delete
 * removes download tasks, waits three seconds, then reloads the list from the database.
 */
package cn.com.brirerel.mooc.course;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.adapter.CacheListAdapter;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.download.library.DownLoadService;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.share.LoadingDialog;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CachedManagerActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Extra key naming the request in a cache-action broadcast; the receiver acts on the values
     * "select" and "itemclick" and ignores any other.
     */
    public static final String FUNCTION = "FUNCTION";

    /**
     * Extra key carrying the sender's allSelected flag; the receiver clears every selection when
     * it is true and selects every item when it is false or missing.
     */
    public static final String ALL_SELECT = "all_select";

    /**
     * MessageHandler dispatches these codes: MSG_UPDATE redraws the views,
     * MSG_INIT_DOWNLOAD_MANAGER sets up the manager and list, and MSG_UPDATE_DOWNLOAD_MANAGER
     * finishes a delete.
     */
    public static final int MSG_UPDATE = 700;
    public static final int MSG_INIT_DOWNLOAD_MANAGER = 701;
    public static final int MSG_UPDATE_DOWNLOAD_MANAGER = 702;

    // 课程信息
    CourseBean course;

    private Context context;

    private LinearLayout tailLayout;
    private LinearLayout actionLayout;
    private TextView selectButton;
    private TextView deleteButton;

    private RecyclerView recyclerView;
    private TextView emptyView;
    private CacheListAdapter adapter;

    private TextView confirmButton;

    /**
     * Display mode copied into each MaterialBean.editmode. Mode 4 is browsing, where a tap opens
     * the material, and mode 3 is editing, where a tap toggles selection.
     */
    int editMode = 4;

    /**
     * Static, so every instance of this activity shares it. It stays null until
     * applyStatusBarPadding runs, and while it is null loadMaterialFromLocal keeps the cache
     * status already stored on each material.
     */
    public static DownloadManager manager;

    private TextView infoView;

    private ProgressBar progressBar;

    // 素材列表(展示经过过滤的)
    private List<MaterialBean> materials = new ArrayList<>();

    private MessageReceiver receiver;
    private MessageHandler handler;

    /**
     * True means every listed item is selected, so the next select-all broadcast clears the
     * selection. The receiver flips it on each select broadcast, and updateSelectAllButton
     * recomputes it from the adapter.
     */
    private boolean allSelected = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cached_manager);
        context = this;

        loadingDialog = new LoadingDialog(context);
        // The handler must exist before onResume posts to it and before any broadcast reaches the
        // receiver.
        handler = new MessageHandler(this);
        // The course is read here, before the title below, which falls back to a fixed title when
        // the course or its name is absent.
        loadCourseFromIntent();

        tailLayout = (LinearLayout) findViewById(R.id.ll_cached_manager_tail);
        actionLayout = (LinearLayout) findViewById(R.id.ll_cached_manager_action);
        selectButton = (TextView) findViewById(R.id.tv_cached_manager_select);
        selectButton.setOnClickListener(this);
        deleteButton = (TextView) findViewById(R.id.tv_cached_manager_delete);
        deleteButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recWv_cached_manager);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        // Adds 10 pixels of space above every row.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 10;
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.pb_cached_manager_progress);
        infoView = (TextView) findViewById(R.id.iv_cached_manager_info);

        setViewBgColor((RelativeLayout)findViewById(R.id.layout_cached_manager_toolbar), colorBlue);
        TextView tvTitle = (TextView)findViewById(R.id.tv_toolbar_title);
        if (course != null && !TextUtils.isEmpty(course.courseName)) {
            tvTitle.setText(course.courseName);
        } else {
            tvTitle.setText("我的下载");
        }
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);

        ImageView backImageView = (ImageView) findViewById(R.id.iv_toolbar_back);
        backImageView.setImageResource(R.drawable.icon_return_selector);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on every resume and removed in onPause, so broadcasts are
        // only handled while the activity is in the foreground.
        registerMessageReceiver();
        // 延迟50ms后初始化下载管理
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_INIT_DOWNLOAD_MANAGER);
                broadcastSelectAll(allSelected);
            }
        },50);

    }

    @Override
    protected void onPause() {
        // unregisterReceiver throws if the receiver is not registered; the catch lets onPause
        // finish either way.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: if the flag is false when pausing, it becomes true here, so the broadcast in
        // the next onResume carries true and the receiver starts the page with nothing selected.
        allSelected = !allSelected;
        super.onPause();
    }

    /**
     * The course travels as a serializable extra under "course_bean", which loadCourseFromIntent
     * reads back.
     */
    public static Intent newInstance(Activity context, CourseBean courseBean) {
        Intent intent = new Intent(context, CachedManagerActivity.class);
        intent.putExtra("course_bean", courseBean);
        return intent;
    }

    private void loadCourseFromIntent() {
        course = (CourseBean) getIntent().getSerializableExtra("course_bean");
    }

    /**
     * 从本地获取素材，只保留已缓存的，保存到缓存列表
     * */
    public void loadMaterialFromLocal() {
        // Clearing first makes each call replace the list instead of appending to it.
        materials.clear();
        // 1、加载本地的素材
        List<MaterialBean> materialList = CourseDao.getMaterialsByCourseId(HJApplication.getAppContext(), course.courseID);
        // Every material is reset to unselected and tagged with the current editMode, so a reload
        // drops any selection. Only materials whose status equals STATUS_FINISHED are kept.
        for (MaterialBean material: materialList) {
            if(manager != null){
                material.materialCacheStatus = manager.getCacheStatus(context, material);
            }
            material.selected = false;
            material.editmode = editMode;

            // 只把已缓存的加入列表
            if (material.materialCacheStatus == DownloadManager.STATUS_FINISHED) {
                materials.add(material);
            }
        }
    }

    /**
     * 素材列表是否为空
     * */
    private boolean isMaterialListEmpty(){
        return materials.size() <= 0;
    }

    /**
     * Wraps each material in a TYPE_CACHED_DETAIL DataModel and hands the list to the adapter.
     * When materials is empty, or before the adapter exists, the adapter keeps whatever data it
     * already had.
     */
    private void refreshAdapter() {
        List<DataModel> list = new ArrayList<>();
        if (materials != null && materials.size() > 0) {

            for (MaterialBean material: materials) {
                DataModel model = new DataModel();
                model.type = DataModel.TYPE_CACHED_DETAIL;
                model.object = material;
                list.add(model);
            }

            if (adapter != null) {
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows or hides the list, tail bar and edit button depending on whether materials is empty,
     * then syncs the edit button's label and tag with editMode. onClick reads that tag, and the
     * button only becomes visible here, after the tag is set. It also stores the selection count
     * in selectedCount, which the delete click reads.
     */
    private void refreshViews() {
        try {
            if (isMaterialListEmpty()) {
                tailLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tailLayout.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);

                if (editMode == 4) {
                    confirmButton.setTag(4);
                    confirmButton.setText(R.string.str_edit);
                    actionLayout.setVisibility(View.GONE);
                }
                else if (editMode == 3) {
                    confirmButton.setTag(3);
                    confirmButton.setText(R.string.str_cancel);
                    actionLayout.setVisibility(View.VISIBLE);
                }
            }

            selectedCount = updateDeleteButton();
            updateSelectAllButton();

            // 更新下载条
            long[] spaces = DownLoadService.getDownloadManager(this).getStorageInfo(this);
            long sdAvalaible = ActivityHelper.getAvailableSize();
            String info = "已下载" + ActivityHelper.formatSize(spaces[2], "B") + "，剩余" + ActivityHelper.formatSize(sdAvalaible, "B") + "可用";
            infoView.setText(info);
            infoView.setTextColor(getResources().getColor(R.color.colorGrey6));

            // 比例
            float percent = (float)spaces[2]/(sdAvalaible+spaces[2]);
            int progress = (int)(percent*100);
            progressBar.setProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {// 点击编辑或者取消

            // The tag, not the editMode field, decides the current mode; it mirrors the mode as of
            // the last refreshViews.
            int editMode = (Integer) confirmButton.getTag();

            if (editMode == 4) {
                this.editMode = 3;
            }
            else if (editMode == 3) {
                this.editMode = 4;
            }

            // save edit mode to all materials
            for (MaterialBean material: materials) {
                material.editmode = this.editMode;
            }

            // refreshAdapter redraws the rows; MSG_UPDATE then switches the button label and the
            // action bar.
            refreshAdapter();
            handler.sendEmptyMessage(MSG_UPDATE);
        }
        else if (v.getId() == R.id.tv_cached_manager_select) {// 点击全选或者全不选
            // Sends the allSelected field, so a click while every item is selected clears them
            // all, and otherwise selects them all. The change itself happens in MessageReceiver.
            broadcastSelectAll(allSelected);
        }
        else if (v.getId() == R.id.tv_cached_manager_delete) {// 点击删除

            // 如果有选中的项 则显示删除提示
            if (selectedCount > 0) {

                // 删除中
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog = loadingDialog.showLoading(context, "正在删除，请稍候…", true, null);
                    }
                });
            }

            // 1. 删除下载服务中的选中素材
            List<MaterialBean> removeList = new ArrayList<>();

            // A selected material's task is removed from the manager only when its download URL
            // maps to a task id. Every selected material leaves the list either way.
            for (MaterialBean material: materials) {
                if (material.selected) {
                    String id = DownloadManager.getTaskId(material.materialDownloadUrl);
                    if (!TextUtils.isEmpty(id)) {//如果之前已经提交到下载服务了，要将其从下载服务中移除
                        manager.removeTask(id);
                    }

                    // 这里只是根据选中与否移除对应物料而已
                    removeList.add(material);
                }
            }
            materials.removeAll(removeList);
            // Returns to browsing mode. Nothing is redrawn here; the views update when the delayed
            // message arrives.
            editMode = 4;

            // save edit mode to all materials
            for (MaterialBean material: materials) {
                material.editmode = editMode;
            }

            // refresh after 3s
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.obtainMessage(MSG_UPDATE_DOWNLOAD_MANAGER).sendToTarget();
                }
            }, 3000);
        }
    }

    private LoadingDialog loadingDialog;

    /**
     * Number of selected materials as of the last refreshViews.
     */
    private int selectedCount = 0;

    // 广播接收
    public class MessageReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.com.brirerel.mooc.MESSAGE_CACHE_ACTION".equals(intent.getAction())) {
                String msg = intent.getStringExtra(FUNCTION);
                if ("select".equalsIgnoreCase(msg)) {
                    boolean isAllselected = intent.getBooleanExtra(ALL_SELECT, false);
                    // The flag is stored inverted: a request carrying true (clear all) leaves it
                    // false, and one carrying false (select all) leaves it true, so repeated
                    // select clicks alternate.
                    allSelected = !isAllselected;

                    if (isAllselected == false) {
                        selectButton.setText(getResources().getString(R.string.str_unselect_all));
                        if (materials != null && materials.size() > 0) {
                            for (MaterialBean material: materials) {
                                if (material.selected == false) {
                                    material.selected = true;
                                }
                            }

                            refreshAdapter();
                            handler.sendEmptyMessage(MSG_UPDATE);
                        }
                    }
                    else {
                        selectButton.setText(getResources().getString(R.string.str_select_all));
                        if (materials != null && materials.size() > 0) {
                            for (MaterialBean material: materials) {
                                material.selected = false;
                            }
                        }

                        refreshAdapter();
                        handler.sendEmptyMessage(MSG_UPDATE);
                    }
                }

                else if ("itemclick".equalsIgnoreCase(msg)) {
                    try {
                        handler.sendEmptyMessage(MSG_UPDATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    public void registerMessageReceiver(){
        receiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("cn.com.brirerel.mooc.MESSAGE_CACHE_ACTION");
        //动态注册广播
        registerReceiver(receiver, filter);
    }

    /**
     * Sends a select request whose ALL_SELECT extra is the current allSelected field;
     * MessageReceiver acts on it once it is delivered.
     */
    private void broadcastSelectAll(boolean select) {
        Intent intent = new Intent("cn.com.brirerel.mooc.MESSAGE_CACHE_ACTION");
        intent.putExtra(FUNCTION, "select");
        intent.putExtra(ALL_SELECT, allSelected);
        sendBroadcast(intent);
    }

    /**
     * position indexes the adapter's data, which refreshAdapter built from materials.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            try {
                DataModel model = adapter.getData().get(position);
                if (model.type == DataModel.TYPE_CACHED_DETAIL) {
                    MaterialBean material = (MaterialBean) model.object;

                    // The broadcast makes the receiver queue MSG_UPDATE, which recounts the
                    // selection for the delete button and the select-all label.
                    if (material.editmode == 3) {// 编辑模式下切换当前item的选中状态
                        if (material.selected) {
                            material.selected = false;
                        } else {
                            material.selected = true;
                        }

                        adapter.notifyDataSetChanged();
                        // broadcast message to refresh views
                        Intent intent = new Intent("cn.com.brirerel.mooc.MESSAGE_CACHE_ACTION");
                        intent.putExtra(CachedManagerActivity.FUNCTION, "itemclick");
                        sendBroadcast(intent);
                    }

                    else if (material.editmode == 4) {// 非编辑模式下打开素材详情
                        // If no activity can handle the intent, a toast is shown instead of
                        // starting it.
                        Intent intent = CourseParticularsActivity.newInstance(context, course, material, 100);
                        if (ActivityHelper.isIntentAvailable(context, intent, false)) {
                            ActivityHelper.startActivity(context, intent);
                        } else {
                            ToastUtil.getInstance().showToast(HJApplication.getAppContext(),context.getString(R.string.str_cant_start_activity));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemLongClick(View v, int position) {

        }
    };

    /**
     * Counts the selected materials and writes the count into the delete label. Example: 3
     * selected shows "删除  (3)" as coloured HTML, while zero shows plain "删除".
     */
    private int updateDeleteButton() {
        int selectedCount = 0;
        for (MaterialBean material: materials) {
            if (material.selected) {
                selectedCount++;
            }
        }

        if (selectedCount == 0) {
            deleteButton.setText("删除");
        }
        else if (selectedCount > 0) {
            deleteButton.setText(Html.fromHtml("<font color=#FFA122>删除&nbsp;&nbsp;(</font><font color=#FFA122>"
                    + String.valueOf(selectedCount) + ")</font>"));
        }

        return selectedCount;
    }

    /**
     * Recomputes allSelected from the TYPE_CACHED_DETAIL rows. With no such rows nothing is
     * unselected, so the flag becomes true and the button offers unselect-all. With no adapter or
     * data it returns early and leaves the field unchanged.
     */
    private void updateSelectAllButton() {
        if (adapter == null) {
            return;
        }

        if (adapter.getData() == null) {
            return;
        }

        int size = adapter.getData().size();
        boolean allSelected = true;
        for (int i=0; i < size; i++) {
            if (adapter.getData().get(i).type == DataModel.TYPE_CACHED_DETAIL) {
                if (((MaterialBean) adapter.getData().get(i).object).selected == false) {
                    allSelected = false;
                }
            }
        }

        if (allSelected == true) {
            selectButton.setText(getResources().getString(R.string.str_unselect_all));
            this.allSelected = true;
        }
        else {
            selectButton.setText(getResources().getString(R.string.str_select_all));
            this.allSelected = false;
        }
    }

    /**
     * Runs from the delayed MSG_UPDATE_DOWNLOAD_MANAGER after a delete.
     */
    private void onDeleteFinished() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadMaterialFromLocal();
        refreshAdapter();
        handler.sendEmptyMessage(MSG_UPDATE);
    }

    /**
     * 页面中的显示中执行
     * */
    private void applyStatusBarPadding() {
        // Runs for MSG_INIT_DOWNLOAD_MANAGER on every resume, so the manager, layout manager and
        // adapter are rebuilt and the list reloaded each time.
        try {
            manager = DownLoadService.getDownloadManager(context);
            ActivityHelper.setContext((Context) null);
            if (manager != null) {
                manager.setEnabled(true);
            }

            //初始化列表
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is created before the list loads, so the refreshAdapter call below has
            // somewhere to put the rows.
            adapter = new CacheListAdapter(context, manager);
            adapter.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(adapter);

            loadMaterialFromLocal();

            // refresh adapter
            refreshAdapter();
            handler.sendEmptyMessage(MSG_UPDATE);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity weakly, so messages queued with delays of up to three seconds do not keep
     * a finished activity alive. If the activity has been collected, the message is dropped.
     */
    public static class MessageHandler extends Handler {
        WeakReference<CachedManagerActivity> activityRef;

        public MessageHandler(CachedManagerActivity activity) {
            activityRef = new WeakReference(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CachedManagerActivity activity = activityRef.get();

            if (activity != null) {
                if (msg.what == MSG_UPDATE) {
                    activity.refreshViews();
                } else if (msg.what == MSG_UPDATE_DOWNLOAD_MANAGER) {
                    activity.onDeleteFinished();
                } else if (msg.what == MSG_INIT_DOWNLOAD_MANAGER) {
                    activity.applyStatusBarPadding();
                }
            }
        }
    }
}
