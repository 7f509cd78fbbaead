/*
 * Lists downloads in two kinds of row: one row for the package of materials that still have
 * download tasks, and one row per cached course whose download the manager reports as finished. In
 * edit mode, rows can be selected and deleted. Each resume posts MSG_INIT_DOWNLOAD_MANAGER, and
 * ActivityHandler turns that into applyStatusBarPadding, which fetches the DownloadManager, sets
 * up the list and runs the load, build and refresh steps. Select-all and item taps go out as
 * broadcasts on one action string and return through MessageReceiver, which changes selection and
 * posts MSG_UPDATE for updateView. Deleting, and download success or error events, schedule
 * MSG_UPDATE_DOWNLOAD_MANAGER, which reloads everything through refreshAfterDownload.
 */
package cn.com.brirerel.mooc.course;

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
import android.text.SpannableStringBuilder;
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
import cn.com.brirerel.mooc.holder.DownloadPackageViewHolder;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.CourseDownPackage;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.download.library.DownLoadService;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.download.library.core.task.DownloadTask;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.share.LoadingDialog;
import cn.com.brirerel.mooc.xevent.DownloadEvent;
import cn.com.brirerel.openlibrary.text.SpanTextBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载列表管理
 * <p>
 * Intent intent = CacheManagerActivity.newInstance(context);
 * context.startActivity(intent);
 *
 */

public class CacheManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys of the cache broadcast: ALL_SELECT carries the current select-all flag, and
     * FUNCTION is either "select" or "itemclick".
     */
    public static final String ALL_SELECT = "all_select";
    public static final String FUNCTION = "FUNCTION";

    /**
     * Message codes read by ActivityHandler: MSG_UPDATE runs updateView, MSG_INIT_DOWNLOAD_MANAGER
     * runs applyStatusBarPadding and MSG_UPDATE_DOWNLOAD_MANAGER runs refreshAfterDownload.
     */
    public static final int MSG_UPDATE = 700;
    public static final int MSG_INIT_DOWNLOAD_MANAGER = 701;
    public static final int MSG_UPDATE_DOWNLOAD_MANAGER = 702;

    private Context context;
    private ActivityHandler handler;
    private TextView confirmButton;

    private LinearLayout emptyLayout;
    private LinearLayout tailLayout;
    private LinearLayout actionLayout;
    private TextView selectButton;
    private TextView deleteButton;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView infoText;

    /**
     * Both objects are reloaded in place by loadCourseFromLocal and wrapped by buildDataModels, so
     * the adapter rows point at these same instances and selection flags set here show up in the
     * list.
     */
    private List<CourseBean> courseList = new ArrayList<>();
    private CourseDownPackage downloadPackage = new CourseDownPackage();

    private CacheListAdapter adapter;

    private LoadingDialog loadingDialog;

    /**
     * Static and assigned in applyStatusBarPadding; the adapter, loadCourseFromLocal and the
     * delete path all read it, and each skips or fails its step while it is null.
     */
    public static DownloadManager manager;

    // 4：正常状态，3：选择状态
    int editMode = 4;
    /**
     * Sent as ALL_SELECT when the select button is clicked; true makes the receiver clear every
     * selection, false makes it select all. updateSelectAllText recomputes it from the rows on
     * every updateView, so the initial true is replaced after the first refresh.
     */
    private boolean allSelected = true;

    //RecyclerView子项的点击事件监听
    private ItemClickListener itemClickListener = new ItemClickListener() {
        // The position indexes adapter.getData(). In selection mode (3) a tap toggles the row's
        // selected flag; in normal mode (4) it opens the course or package detail screen. A
        // TYPE_EMPTY placeholder row has no branch, so tapping it does nothing.
        @Override
        public void onItemClick(View view, int position) {
            DataModel dataModel = adapter.getData().get(position);

            if (dataModel.type == DataModel.TYPE_CACHED) {
                CourseBean courseBean = (CourseBean) dataModel.object;
                if (courseBean.editmode == 3) {
                    //当前为选择状态
                    if (courseBean.selected) {
                        courseBean.selected = false;
                        // Deselecting one row means not everything is selected, so the label and
                        // flag change at once; selecting a row leaves them to updateSelectAllText
                        // after the broadcast round trip.
                        selectButton.setText(getResources().getString(R.string.str_select_all));
                        allSelected = false;
                    } else {
                        courseBean.selected = true;
                    }

                    // The broadcast comes back through MessageReceiver as MSG_UPDATE, which
                    // recounts the delete button and recomputes the select-all label.
                    adapter.notifyDataSetChanged();
                    //选择某项时，发送广播更新“删除”按钮文字描述
                    sendItemClickBroadcast();

                } else if (courseBean.editmode == 4 && dataModel.type == DataModel.TYPE_CACHED) {

                    Intent intent = CachedManagerActivity.newInstance(CacheManagerActivity.this, courseBean);
                    // The start is only attempted when ActivityHelper says the intent can start;
                    // otherwise a toast is shown instead.
                    if (ActivityHelper.canStartActivity(CacheManagerActivity.this,
                            intent,
                            false)) {

                        ActivityHelper.startActivity(context, intent);
                    } else {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                context.getString(R.string.str_cant_start_activity));
                    }
                }
            } else if (dataModel.type == DataModel.TYPE_CACHING) {
                CourseDownPackage downPackage = (CourseDownPackage) dataModel.object;
                // Same toggle as the course branch, but deselecting the package does not reset the
                // select-all label here; updateView does that after the broadcast.
                if (downPackage.editmode == 3) {
                    if (downPackage.selected) {
                        downPackage.selected = false;
                        allSelected = false;
                    } else {
                        downPackage.selected = true;
                    }

                    adapter.notifyDataSetChanged();
                    //选择某项时，发送广播更新“删除”按钮文字描述
                    sendItemClickBroadcast();
                } else if (downPackage.editmode == 4 && dataModel.type == DataModel.TYPE_CACHING) {
                    // Opens the screen for in-progress materials, given this package object.
                    Intent intent = CachingManagerActivity.newInstance(CacheManagerActivity.this, downPackage);
                    if (ActivityHelper.canStartActivity(CacheManagerActivity.this,
                            intent,
                            false)) {

                        ActivityHelper.startActivity(context, intent);
                    } else {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                context.getString(R.string.str_cant_start_activity));
                    }
                }
            }
        }

        // Long presses are ignored.
        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * Filled only by updateView through updateDeleteButton, so the delete click sees the count
     * from the last refresh, not from the latest tap.
     */
    private int selectedCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only views are wired here; the list itself is built later, when onResume's init message
        // reaches the handler.
        setContentView(R.layout.activity_cache_manager);

        context = this;

        loadingDialog = new LoadingDialog(context);

        // Created before onResume runs, because onResume and every later refresh post through it.
        handler = new ActivityHandler(this);

        //查找控件
        emptyLayout = (LinearLayout) findViewById(R.id.ll_cache_manager_empty);
        emptyLayout.setOnClickListener(this);

        tailLayout = (LinearLayout) findViewById(R.id.ll_cache_manager_tail);
        actionLayout = (LinearLayout) findViewById(R.id.ll_cache_manager_action);

        selectButton = (TextView) findViewById(R.id.tv_cache_manager_select);
        selectButton.setOnClickListener(this);

        deleteButton = (TextView) findViewById(R.id.tv_cache_manager_delete);
        deleteButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recWv_cache_manager);
        // Adds 10 px above every row.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 10;
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.pb_cache_manager_progress);

        infoText = (TextView) findViewById(R.id.tv_cache_manager_info);
        //标题栏完善
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_cache_manager_toolbar);
        setViewBgColor(layout, colorBlue);
        TextView titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        titleView.setText("我的下载");
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        // Hidden until updateView finds a non-empty list; that call also sets the tag that onClick
        // unboxes.
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);

        ImageView backView = (ImageView) findViewById(R.id.iv_toolbar_back);
        backView.setImageResource(R.drawable.icon_return_selector);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check keeps a resume that follows without a pause from registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 注册广播
        registerMessageReceiver();

        // Each resume rebuilds the manager, layout manager and adapter and reloads the data from
        // storage, so changes made in the detail screens appear on return.
        handler.sendEmptyMessage(MSG_INIT_DOWNLOAD_MANAGER);
    }

    @Override
    protected void onPause() {
        // While another screen is in front, download events no longer reach this list; the reload
        // on the next resume brings it back in sync.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        //解除注册
        try {
            if (messageReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, so the catch keeps onPause going.
                unregisterReceiver(messageReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The inverted value lasts only until the resume refresh, when updateSelectAllText sets
        // the flag again from the rows.
        allSelected = !allSelected;

        super.onPause();
    }

    //最终只起点作用，作为启动当前Activity的跳转入口;
    public static Intent newInstance(Context context) {
        return new Intent(context, CacheManagerActivity.class);
    }

    /**
     * Row order is fixed: the package row first, and only when it holds materials, then one row
     * per course, or a single TYPE_EMPTY placeholder. For example, 2 downloading materials and 3
     * courses give 4 rows, with the package at 0 and the courses at 1–3. Before the adapter exists
     * the models are built and dropped.
     */
    private void buildDataModels() {

        List<DataModel> models = new ArrayList<>();

        if (downloadPackage != null && downloadPackage.materialBeens != null && downloadPackage.materialBeens.size() > 0) {
            LogUtils.log("交通云教育_下载列表管理__", "courseDownPackage : " + downloadPackage);
            DataModel model = new DataModel();
            model.type = DataModel.TYPE_CACHING;
            model.object = downloadPackage;
            models.add(model);
        }
        if (courseList != null && courseList.size() > 0) {
            for (CourseBean bean : courseList) {
                DataModel model = new DataModel();
                model.type = DataModel.TYPE_CACHED;
                model.object = bean;
                models.add(model);
            }
        }
        // The placeholder means the adapter never gets an empty list.
        if (models.size() <= 0) {
            DataModel model = new DataModel();
            model.type = DataModel.TYPE_EMPTY;
            model.object = "暂无数据";
            models.add(model);
        }


        if (adapter != null) {
            adapter.setData(models);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads courseList from CourseDao and the package contents from the manager's task ids. Any
     * exception is printed and ends the reload early. With manager null, the getTaskIds call
     * throws after the course loop, so courseList ends empty and the package keeps its previous
     * materials.
     */
    public void loadCourseFromLocal() {
        try {
            courseList.clear();
            List<CourseBean> courses = CourseDao.getCachedCourses(context);

            // Only courses whose status is STATUS_FINISHED are kept. With no manager it stays 0 and no
            // course is listed.
            for (CourseBean course : courses) {
                int st = 0;
                if (manager != null) {
                    st = manager.getCourseStatus(context, course.courseID);
                    if (st == DownloadManager.STATUS_FINISHED) {
                        st = manager.getCourseStatus(context, course.courseID);
                    }
                }

                // Reloaded courses always start unselected and take the current screen mode.
                course.selected = false;
                // The mode is copied onto every course, including those that are then dropped.
                course.editmode = editMode;
                if (st == DownloadManager.STATUS_FINISHED) {
                    LogUtils.log("交通云教育_缓存__", "课程缓存条目 : " + course.toString());
                    courseList.add(course);
                }
            }

            //下载列表获取并转换
            List<String> downTaskIDS = manager.getTaskIds(context);
            // This branch only logs the ids or their absence.
            if (downTaskIDS.size() > 0) {
                for (String ID : downTaskIDS) {
                    LogUtils.log("交通云教育_下载列表管理__", "materialIDS : " + ID);
                }
            } else {
                LogUtils.log("交通云教育_下载列表管理__", "没有下载列表记录 : ");
            }

            // Cleared and refilled rather than replaced, so the package object the adapter holds
            // stays the same.
            downloadPackage.materialBeens.clear();
            if (downTaskIDS.size() > 0) {
                for (String id : downTaskIDS) {
                    MaterialBean mb = CourseDao.getMaterial(context, id);
                    if (mb != null) {
                        LogUtils.log("交通云教育_下载列表管理__", "mb :  " + mb.toString());
                        downloadPackage.materialBeens.add(mb);
                    }
                }
            }
            // A reload always resets the package to unselected, in the current screen mode.
            downloadPackage.selected = false;
            downloadPackage.editmode = editMode;
            // Stores the manager's overall cache status on the package for its row to show.
            downloadPackage.courseCacheStatus = manager.getCacheStatus(context);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same tests as buildDataModels: true exactly when neither a course row nor a package
     * row would be built.
     */
    private boolean isListEmpty() {
        if (courseList.size() > 0) {
            return false;
        }
        if (downloadPackage != null && downloadPackage.materialBeens != null && downloadPackage.materialBeens.size() > 0) {
            return false;
        }

        return true;
    }

    /**
     * Sets visibility and the toolbar button from editMode, recounts the delete button, recomputes
     * the select-all label, then draws the storage line and bar. Any exception is printed and the
     * rest of the update is skipped.
     */
    private void updateView() {
        try {
            //当前下载列表不为空
            if (!isListEmpty()) {

                emptyLayout.setVisibility(View.GONE);

                recyclerView.setVisibility(View.VISIBLE);

                tailLayout.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);

                // The tag records the current mode for onClick; mode 3 also shows the select and
                // delete actions.
                if (editMode == 4) {
                    confirmButton.setTag(4);
                    confirmButton.setText(R.string.str_edit);

                    actionLayout.setVisibility(View.GONE);
                } else if (editMode == 3) {
                    confirmButton.setTag(3);
                    confirmButton.setText(R.string.str_cancel);

                    actionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Even when empty, the list stays visible and emptyLayout stays hidden, so the
                // adapter's placeholder row is what the user sees.
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                tailLayout.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
            }

            //更新删除数量
            selectedCount = updateDeleteButton();

            //更新选择的描述，“全选, 取消全选”
            updateSelectAllText();


            DownloadManager service = DownLoadService.getDownloadManager(this);
            // Index 2 of the sizes array is used as the downloaded byte count, shown against the
            // free space from ActivityHelper.
            long[] access = service.getStorageSizes(this);

            long remaind = ActivityHelper.getAvailableSize();
            // SpanTextBuilder replaces {has} and {will} with the two formatted sizes.
            SpannableStringBuilder builder = new SpannableStringBuilder("已下载 {has}，剩余{will}可用");
            CharSequence text = SpanTextBuilder.from(builder)
                    .put("has", ActivityHelper.formatSize(access[2], "B"))
                    .put("will", ActivityHelper.formatSize(remaind, "B"))
                    .format();
            infoText.setText(text);
            infoText.setTextColor(this.getResources().getColor(R.color.colorGrey6));

            int progress;
            // The bar shows downloaded as a share of downloaded plus free. For example, 200 MB
            // downloaded and 800 MB free give 200/1000*100 = 20. When both are 0, the float
            // division yields NaN, which the int cast turns into 0.
            progress = (int) (((float) access[2] / (remaind + access[2])) * 100);
            progressBar.setProgress(progress);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新描述“全选, 取消选择”
    private void updateSelectAllText() {
        // Any course or package row left unselected clears the flag; TYPE_EMPTY rows are skipped,
        // so a list with only the placeholder counts as all selected and shows the unselect-all
        // label.
        boolean allSelect = true;

        if (adapter != null && adapter.getData() != null) {
            int size = adapter.getData().size();
            for (int i = 0; i < size; i++) {
                if (adapter.getData().get(i).type == DataModel.TYPE_CACHED) {
                    if (((CourseBean) adapter.getData().get(i).object).selected == false) {
                        allSelect = false;
                    }
                } else if (adapter.getData().get(i).type == DataModel.TYPE_CACHING) {
                    if (((CourseDownPackage) adapter.getData().get(i).object).selected == false) {
                        allSelect = false;
                    }
                }

            }
        }

        // The flag set here is what the next select-button click sends.
        if (allSelect) {
            selectButton.setText(getResources().getString(R.string.str_unselect_all));
            allSelected = true;
        } else {
            selectButton.setText(getResources().getString(R.string.str_select_all));
            allSelected = false;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // The tag was set by updateView; the button is only visible after that call.
            int resId = (Integer) confirmButton.getTag();
            //当前为正常状态时，切换为选择状态
            if (resId == 4) {
                editMode = 3;
            }
            //当前为选择状态时，切换为正常状态
            else if (resId == 3) {
                editMode = 4;
            }

            // Each row draws itself from its own editmode, so the new mode is copied onto every
            // course and the package before the rows are rebuilt.
            for (CourseBean bean : courseList) {
                bean.editmode = editMode;
            }
            downloadPackage.editmode = editMode;
            buildDataModels();
            handler.sendEmptyMessage(MSG_UPDATE);

        }
        /*全选、取消全选*/
        else if (v.getId() == R.id.tv_cache_manager_select) {
            // Sends the current flag; MessageReceiver decides whether that means selecting or
            // clearing everything.
            sendSelectBroadcast(allSelected);

        }
        /*删除*/
        else if (v.getId() == R.id.tv_cache_manager_delete) {
            // Deletes every selected row, returns the screen to normal mode and trims the local
            // lists at once. The dialog and the full reload wait for MSG_UPDATE_DOWNLOAD_MANAGER
            // after 3000 ms, so the list still shows the old rows until then.
            List<CourseBean> deleteList = new ArrayList<>();

            //显示进度加载
            if (selectedCount > 0) {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog = loadingDialog.showLoading(context, "正在删除，请稍候…", true, null);
                    }
                });
            }
            //删除下载列表
            CourseDownPackage downPackage = adapter.getDownPackage();
            if (downPackage != null && downPackage.selected) {
                //取出下载列表下的资料
                List<MaterialBean> materialBeens = downloadPackage.materialBeens;
                if (materialBeens != null && materialBeens.size() > 0) {
                    for (MaterialBean materialBean : materialBeens) {
                        String downTaskID = DownloadManager.getTaskId(materialBean.materialDownloadUrl);
                        if (manager != null && !TextUtils.isEmpty(downTaskID)) {
                            manager.deleteDownloadingTask(downTaskID);
                        }
                    }
                }
            }

            //循环删除课程缓存下的资料缓存
            for (DataModel mode : adapter.getData()) {
                // Each selected course has its cached material tasks deleted. A course with no
                // stored materials is deleted as a whole through DownloadManager.deleteCourse, but
                // only when manager is set.
                if (mode.type == DataModel.TYPE_CACHED) {
                    CourseBean courseBean = (CourseBean) mode.object;
                    if (courseBean.selected) {
                        deleteList.add(courseBean);
                        List<MaterialBean> materialBeens = CourseDao.getCourseMaterials(context, courseBean.courseID);
                        if (materialBeens != null && materialBeens.size() > 0) {
                            for (MaterialBean materialBean : materialBeens) {
                                String downTaskID = DownloadManager.getTaskId(materialBean.materialDownloadUrl);
                                if (manager != null && !TextUtils.isEmpty(downTaskID)) {
                                    manager.deleteCachedTask(downTaskID);
                                }
                            }
                        } else {
                            if (manager != null) {
                                DownloadManager.deleteCourse(context, courseBean);
                            }
                        }
                    }

                }

            }
            // After any delete the screen leaves selection mode; the selected courses are removed
            // from courseList and the package list is emptied if the package was selected.
            editMode = 4;
            downloadPackage.editmode = editMode;
            if (downPackage != null && downPackage.selected) {
                downloadPackage.materialBeens.clear();
            }
            courseList.removeAll(deleteList);
            for (CourseBean bean : courseList) {
                bean.editmode = editMode;
            }
            // refreshAfterDownload dismisses the dialog and reloads from CourseDao and the
            // manager, giving the list its new rows.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.obtainMessage(MSG_UPDATE_DOWNLOAD_MANAGER).sendToTarget();
                }
            }, 3000);
        } else if (v.getId() == R.id.ll_cache_manager_empty) {
            // Tapping the empty layout only logs.
            LogUtils.log("交通云教育_缓存__", "没有缓存记录。");
        }
    }

    /**
     * The receiver is stored in messageReceiver so that onPause can unregister the same instance.
     */
    public void registerMessageReceiver() {
        // 注册广播
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("cn.com.brirerel.mooc.MESSAGE_CACHE_ACTION");
        registerReceiver(messageReceiver, filter);
    }

    /**
     * The extra carries the allSelected field.
     */
    private void sendSelectBroadcast(boolean select) {
        Intent intent = new Intent("cn.com.brirerel.mooc.MESSAGE_CACHE_ACTION");
        intent.putExtra(FUNCTION, "select");
        intent.putExtra(ALL_SELECT, allSelected);
        sendBroadcast(intent);
    }

    /**
     * Counts selected courses plus one for a selected package, reading courseList and
     * downloadPackage directly. For example, two courses and the package give 3 and the label "删除
     * (3)" in orange; 0 gives plain "删除".
     */
    private int updateDeleteButton() {
        int totalSelect = 0;
        for (CourseBean bean : courseList) {
            if (bean.selected) {
                totalSelect += 1;
            }
        }
        if (downloadPackage != null && downloadPackage.selected) {
            totalSelect += 1;
        }

        if (totalSelect == 0) {
            deleteButton.setText("删除");
        } else if (totalSelect > 0) {
            deleteButton.setText(Html.fromHtml("<font color=#FFA122>删除&nbsp;&nbsp;(</font><font color=#FFA122>" + String.valueOf(totalSelect) + ")</font>"));
        }

        return totalSelect;
    }

    /**
     * Carries only FUNCTION; the receiver answers with a plain MSG_UPDATE.
     */
    private void sendItemClickBroadcast() {
        Intent intent = new Intent("cn.com.brirerel.mooc.MESSAGE_CACHE_ACTION");
        intent.putExtra(FUNCTION, "itemclick");
        sendBroadcast(intent);
    }


    private MessageReceiver messageReceiver;

    /**
     * Registered without a handler, so onReceive runs on the main thread and can touch the views
     * and lists directly. "select" either selects every row or clears them, then rebuilds and
     * refreshes; "itemclick" only refreshes.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.com.brirerel.mooc.MESSAGE_CACHE_ACTION".equals(intent.getAction())) {
                String function = intent.getStringExtra(FUNCTION);
                if ("select".equalsIgnoreCase(function)) {
                    boolean select = intent.getBooleanExtra(ALL_SELECT, false);

                    // Set to the opposite of the sent flag right away; updateView then recomputes
                    // it from the rows.
                    allSelected = !select;
                    //当前未全选，则选择所有缓存条目
                    if (!select) {
                        if (courseList != null && courseList.size() > 0) {
                            //当前未选择，才会去改变选择状态，因为已经选择了的，也会置为true
                            for (CourseBean bean : courseList) {
                                if (!bean.selected) {
                                    bean.selected = true;
                                }
                            }
                        }
                        // The package counts as selected only when it holds materials, which is
                        // also when buildDataModels shows its row, so the delete count never
                        // includes a hidden row.
                        downloadPackage.selected = downloadPackage.materialBeens != null && downloadPackage.materialBeens.size() > 0;
                        buildDataModels();
                        handler.sendEmptyMessage(MSG_UPDATE);
                    }
                    //取消全选
                    else {
                        // Set here at once; updateView sets the same label again after the
                        // refresh.
                        selectButton.setText(getResources().getString(R.string.str_select_all));
                        if (courseList != null && courseList.size() > 0) {
                            for (CourseBean bean : courseList) {
                                bean.selected = false;
                            }
                        }
                        downloadPackage.selected = false;
                        buildDataModels();
                        handler.sendEmptyMessage(MSG_UPDATE);

                    }
                } else if ("itemclick".equalsIgnoreCase(function)) {
                    try {
                        handler.sendEmptyMessage(MSG_UPDATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Runs on the main thread. Only onProgress, onSuccess and onError do work. Progress updates
     * only visible package rows whose materials include the event's task; success and error
     * schedule a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downNotificationThread(DownloadEvent event) {
        String action = event.action;
        DownloadTask task = event.task;
        boolean needDownProgress = event.needDownProgress;


        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // The layout manager is null until applyStatusBarPadding has run, so earlier events are
        // ignored.
        if (linearLayoutManager == null)
            return;
        try {
            int i = linearLayoutManager.findFirstVisibleItemPosition();
            int j = linearLayoutManager.findLastVisibleItemPosition();

            // Both positions are -1 when no row is laid out.
            if (i < 0 || j < 0) return;
            //下载任务开始：“正在缓存”
            if (action.equalsIgnoreCase("onStart")) {

            } else if (action.equalsIgnoreCase("onProgress")) {
                for (int k = i; k <= j; k++) {
                    try {
                        DataModel model = adapter.getData().get(k);
                        if (model.type == DataModel.TYPE_CACHING) {
                            CourseDownPackage current = (CourseDownPackage) model.object;
                            List<String> tasksID = ActivityHelper.getMaterialTaskIds(current.materialBeens);
                            // findViewHolderForLayoutPosition returns null for a row that is not
                            // laid out, hence the null check.
                            if (tasksID.contains(task.getTaskId())) {
                                DownloadPackageViewHolder holder = (DownloadPackageViewHolder) recyclerView.findViewHolderForLayoutPosition(k);
                                //计算下载速度
                                if (holder != null) {
                                    if (holder.speedText != null) {
                                        holder.speedText.setText(ActivityHelper.formatSize(task.getSpeed(), "B/S"));
                                    }
                                    if (holder.nameText != null) {
                                        MaterialBean mb = CourseDao.getMaterial(context, task.getTaskId());
                                        if (mb != null && !TextUtils.isEmpty(mb.materialName)) {
                                            holder.nameText.setText(mb.materialName);
                                        }
                                    }

                                    DownloadManager service = DownLoadService.getDownloadManager(context);
                                    // The row shows countAccess[0] as the number caching and
                                    // countAccess[2]/countAccess[1] as the percent. For example,
                                    // 125 of 500 gives 25. A total of 0 leaves the bar unchanged.
                                    long[] countAccess = service.getMaterialCounts(context);
                                    if (holder.countText != null) {
                                        holder.countText.setText("正在缓存（" + countAccess[0] + "）");
                                    }
                                    if (holder.progressBar != null) {
                                        long totalDownload = countAccess[1];
                                        if (totalDownload != 0) {
                                            //得到百分比
                                            int progress = (int) (((float) countAccess[2] / totalDownload) * 100);
                                            LogUtils.log("交通云教育_下载缓存大小和数量测试__", "downNotificationThread :: progress( " + progress + ")");
                                            holder.progressBar.setProgress(progress);
                                            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_horizontal_4dp));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An exception on any row ends the whole pass, not just that row.
                        e.printStackTrace();
                        return;
                    }
                }
            } else if (action.equalsIgnoreCase("onStop")) {

            } else if (action.equalsIgnoreCase("onStopAll")) {

            } else if (action.equalsIgnoreCase("onSuccess")) {
                LogUtils.log("交通云教育_下载功能模块__", "有资料下载完成。。。");
                // After 50 ms the reload recomputes which courses are finished and which tasks
                // remain in the package.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(MSG_UPDATE_DOWNLOAD_MANAGER);
                    }
                }, 50);
            } else if (action.equalsIgnoreCase("onError")) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(MSG_UPDATE_DOWNLOAD_MANAGER);
                    }
                }, 50);

            } else if (action.equalsIgnoreCase("onDelete")) {

            } else if (action.equalsIgnoreCase("onPause")) {

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used both after a delete and after a download success or error. It dismisses the delete
     * dialog if it is showing, then reloads, rebuilds and refreshes.
     */
    private void refreshAfterDownload() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadCourseFromLocal();
        buildDataModels();
        handler.sendEmptyMessage(MSG_UPDATE);
    }

    /**
     * Initialises the screen. It fetches the DownloadManager into the static field, marks progress
     * refresh on, installs a new layout manager and adapter, then loads, builds and refreshes. The
     * local LinearLayoutManager named manager shadows the static field, hence the qualified
     * CacheManagerActivity.manager below.
     */
    private void applyStatusBarPadding() {
        try {
            manager = DownLoadService.getDownloadManager(context);
            //表示在下载管理中，刷新进度
            if (manager != null) {
                manager.setRefreshProgress(true);
            }

            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);

            adapter = new CacheListAdapter(context, CacheManagerActivity.manager);
            adapter.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(adapter);

            loadCourseFromLocal();

            buildDataModels();
            handler.sendEmptyMessage(MSG_UPDATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it holds only a weak reference; messages still queued, such as the 3 s delete
     * reload, are dropped once the activity has been collected.
     */
    public static class ActivityHandler extends Handler {
        WeakReference<CacheManagerActivity> activityRef;

        public ActivityHandler(CacheManagerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            CacheManagerActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == MSG_UPDATE) {
                    activity.updateView();
                } else if (msg.what == MSG_UPDATE_DOWNLOAD_MANAGER) {
                    activity.refreshAfterDownload();
                } else if (msg.what == MSG_INIT_DOWNLOAD_MANAGER) {
                    activity.applyStatusBarPadding();
                }
            }
        }
    }

}
