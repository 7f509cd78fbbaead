/*
 * Shows the user's courses from CourseApi.getMyCourses in three tabbed lists and lets the user
 * switch between a browse mode and a selection mode to take courses offline, publish, withdraw or
 * delete them in batches. Each onResume reloads the courses. loadCourses sorts them into
 * onlineCourses, offlineCourses and reviewCourses and posts message 201. Handling 201 rebuilds the
 * three adapters in updateListData, which then posts 200, so updateEditMode and swithUI redraw the
 * toolbar, tab counters and bottom bars. Selection lives on each CourseBean's selected flag inside
 * the adapters' row lists, and each batch action reads it back from there to build its id string.
 * Each delete or status request that succeeds runs loadCourses again, so the lists show the new
 * state.
 */
package cn.com.brirerel.mooc.curriculum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.CacheListAdapter;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.Teacher;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.DividerItemDecoration;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CurriculumManagerActivity extends BaseActivity{

    /**
     * Set to this activity at the start of onCreate; the adapters, layout managers, intents and
     * resource lookups use it.
     */
    private Context context;

    /**
     * One listener instance is shared by every clickable view on this screen; it chooses its
     * action by view id.
     */
    private ClickHandler clickHandler;

    /**
     * Toolbar container; the back, toggle and title views are looked up inside it rather than
     * across the whole window.
     */
    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    /**
     * Toolbar toggle between browse and selection mode; its tag holds the current mode (4 or 3),
     * and a click switches to the other one.
     */
    private TextView confirmText;
    private TextView titleText;
    // 列表内容容器
    private RelativeLayout contentLayout;
    // 首次进入页面时显示的引导层
    private RelativeLayout emptyLayout;

    /*
     *（已上架、未上架、上架中）对应的列表
     */
    private RecyclerView onlineRecycler;

    // 底部按钮 下架、上架、删除
    private LinearLayout onlineBar;
    /**
     * Bottom bar that swithUI makes visible in selection mode on the first tab.
     */
    private LinearLayout offlineBar;
    /**
     * Bottom bar that swithUI makes visible in selection mode on the third tab.
     */
    private LinearLayout reviewBar;
    /**
     * Asks for confirmation, then publishes the courses selected on the second tab; swithUI writes
     * the selection count into its label.
     */
    private Button onlineButton;
    /**
     * Asks for confirmation, then takes the courses selected on the first tab offline; swithUI
     * writes the selection count into its label.
     */
    private Button offlineButton;
    /**
     * Asks for confirmation, then withdraws the courses selected on the third tab.
     */
    private Button reviewButton;
    /**
     * Hidden in onCreate and never shown again by this class; its click case only shows a refusal
     * toast.
     */
    private Button offlineDeleteButton;
    /**
     * Asks for confirmation, then deletes the courses selected on the third tab.
     */
    private Button reviewDeleteButton;
    /**
     * Asks for confirmation, then deletes the courses selected on the second tab through
     * deleteTurnOnCourse.
     */
    private Button onlineDeleteButton;
    /**
     * Per-tab markers; swithUI makes only the current tab's marker visible.
     */
    private View onlineIndicator;
    private View offlineIndicator;
    private View reviewIndicator;
    /**
     * Clickable tab headers; a click calls swithUI with 1, 2 or 3.
     */
    private LinearLayout onlineActionLayout;
    private LinearLayout offlineActionLayout;
    private LinearLayout reviewActionLayout;
    /**
     * Tab labels; swithUI rewrites each with its course count and gives the current tab the
     * selected colour.
     */
    private TextView onlineCountText;
    private TextView offlineCountText;
    private TextView reviewCountText;

    // 新建课程按钮
    private ImageButton newButton;
    /**
     * Second new-course button; it shares a click case with newButton, so both dismiss the guide
     * and open the upload screen in create mode.
     */
    private ImageButton newButtonSecondary;
    // 确认提示框
    private Dialog dialog;

    /**
     * List for the second tab; swithUI shows it only when currentTab is 2.
     */
    private RecyclerView offlineRecycler;
    /**
     * List for the third tab; swithUI shows it only when currentTab is 3.
     */
    private RecyclerView reviewRecycler;

    /**
     * Each adapter owns its tab's rows as DataModel wrappers around the same CourseBean objects
     * held in the course lists, so selection flags set through the rows are seen from either side.
     */
    private CacheListAdapter onlineAdapter;
    private CacheListAdapter offlineAdapter;
    private CacheListAdapter reviewAdapter;
    /**
     * 获取到的课程类型列表
     */
    List<CourseBean> offlineCourses = new ArrayList<>();
    /**
     * Filled by loadCourses and read by updateListData; cleared and refilled on each successful
     * load.
     */
    List<CourseBean> onlineCourses = new ArrayList<>();
    List<CourseBean> reviewCourses = new ArrayList<>();
    List<CourseBean> draftCourses = new ArrayList<>();
    /**
     * Replaced by the list the course request returns, then split into the three tab lists.
     */
    List<CourseBean> allCourses = new ArrayList<>();

    // 4：浏览模式，3：编辑（选择）模式
    private int manageMode = 4;
    //当前选中的页数坐标
    private int currentTab = 1;

    /**
     * Routes list rebuilds (201, 202) and toolbar and bar refreshes (200) through one handler
     * created together with the activity.
     */
    MessageHandler handler = new MessageHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs the BaseActivity setup with the saved state before any view is inflated or looked
        // up.
        super.initWithPermissions(savedInstanceState, true);

        context = this;

        setContentView(R.layout.activity_curriculum_manager);
        // Registered with ActivityRegistry here and removed again in onDestroy.
        ActivityRegistry.getInstance().add(this);

        clickHandler = new ClickHandler();

        toolbarLayout = (RelativeLayout) findViewById(R.id.layout_curriculum_manager_toolbar);
        backButton = (ImageView) toolbarLayout.findViewById(R.id.iv_toolbar_back);
        backButton.setImageResource(R.drawable.ic_return);
        backButton.setOnClickListener(clickHandler);
        confirmText = (TextView) toolbarLayout.findViewById(R.id.tv_confirm);
        confirmText.setText("编辑");
        confirmText.setVisibility(View.VISIBLE);
        // Tag 4 matches the starting manageMode; the tv_confirm click reads this tag, not
        // manageMode, to decide which mode comes next.
        confirmText.setTag(4);
        confirmText.setOnClickListener(clickHandler);
        titleText = (TextView) toolbarLayout.findViewById(R.id.tv_toolbar_title);
        titleText.setText(R.string.str_course_manager);

        // 刚刚进入页面，显示引导层，点击后消失
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_curriculum_empty);
        emptyLayout.setOnClickListener(clickHandler);
        // The guide starts visible and is hidden only when the stored flag reads "true" in any
        // letter case; back press, a tap on the guide and either new-course button write that
        // flag.
        emptyLayout.setVisibility(View.VISIBLE);

        // A missing or empty stored value fails the check below and leaves the guide visible.
        String ischeck = CacheManager.getInstance(HJApplication.getAppContext()).getString("curriculum_guide");

        if (!TextUtils.isEmpty(ischeck)) {
            if (ischeck.equalsIgnoreCase("TRUE")) {
                emptyLayout.setVisibility(View.GONE);
            }
        }
        newButtonSecondary = (ImageButton) findViewById(R.id.ib_curriculum_new2);
        newButtonSecondary.setOnClickListener(clickHandler);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_curriculum_manager);

        onlineBar = (LinearLayout) findViewById(R.id.ll_curriculum_online);

        onlineDeleteButton = (Button) findViewById(R.id.ib_curriculum_online_delete);
        onlineButton = (Button) findViewById(R.id.ib_curriculum_online);
        offlineBar = (LinearLayout) findViewById(R.id.ll_curriculum_offline);
        offlineDeleteButton = (Button) findViewById(R.id.ib_curriculum_offline_delete);
        offlineButton = (Button) findViewById(R.id.ib_curriculum_offline);
        reviewBar = (LinearLayout) findViewById(R.id.ll_curriculum_review);
        reviewDeleteButton = (Button) findViewById(R.id.ib_curriculum_review_delete);
        reviewButton = (Button) findViewById(R.id.ib_curriculum_review);

        newButton = (ImageButton) findViewById(R.id.ib_curriculum_new);
        newButton.setOnClickListener(clickHandler);

        onlineButton.setOnClickListener(clickHandler);
        onlineDeleteButton.setOnClickListener(clickHandler);
        offlineButton.setOnClickListener(clickHandler);
        offlineDeleteButton.setOnClickListener(clickHandler);
        // Hidden from the start; nothing later in this class makes it visible again.
        offlineDeleteButton.setVisibility(View.GONE);
        reviewButton.setOnClickListener(clickHandler);
        reviewDeleteButton.setOnClickListener(clickHandler);

        onlineRecycler = (RecyclerView) findViewById(R.id.recVw_curriculum_online);
        offlineRecycler = (RecyclerView) findViewById(R.id.recVw_curriculum_offline);
        reviewRecycler = (RecyclerView) findViewById(R.id.recVw_curriculum_review);


        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        onlineRecycler.setLayoutManager(mLayoutManager);

        // Starts with no rows; rows arrive when a load finishes, whether it succeeded or failed,
        // because every outcome posts 201 and updateListData runs.
        onlineAdapter = new CacheListAdapter(context, null);
        // All three adapters share itemListener, which tells the lists apart by currentTab, not by
        // the clicked view.
        onlineAdapter.setOnItemClickListener(itemListener);
        onlineRecycler.setAdapter(onlineAdapter);
        onlineRecycler.addItemDecoration(new DividerItemDecoration(context, 1));


        LinearLayoutManager mLayoutManager2;
        mLayoutManager2 = new LinearLayoutManager(context);
        mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        offlineRecycler.setLayoutManager(mLayoutManager2);

        offlineAdapter = new CacheListAdapter(context, null);
        offlineAdapter.setOnItemClickListener(itemListener);
        offlineRecycler.setAdapter(offlineAdapter);
        offlineRecycler.addItemDecoration(new DividerItemDecoration(context, 1));

        LinearLayoutManager mLayoutManager3;
        mLayoutManager3 = new LinearLayoutManager(context);
        mLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        reviewRecycler.setLayoutManager(mLayoutManager3);

        reviewAdapter = new CacheListAdapter(context, null);
        reviewAdapter.setOnItemClickListener(itemListener);
        reviewRecycler.setAdapter(reviewAdapter);
        reviewRecycler.addItemDecoration(new DividerItemDecoration(context, 1));

        reviewIndicator = findViewById(R.id.view_curriculum_action_review);
        reviewCountText = (TextView) findViewById(R.id.tv_curriculum_action_review);
        reviewActionLayout = (LinearLayout) findViewById(R.id.ll_curriculum_action_review);

        onlineIndicator = findViewById(R.id.view_curriculum_action_online);
        onlineCountText = (TextView) findViewById(R.id.tv_curriculum_action_online);
        onlineActionLayout = (LinearLayout) findViewById(R.id.ll_curriculum_action_online);

        offlineIndicator = findViewById(R.id.view_curriculum_action_offline);
        offlineCountText = (TextView) findViewById(R.id.tv_curriculum_action_offline);
        offlineActionLayout = (LinearLayout) findViewById(R.id.ll_curriculum_action_offline);

        // Tapping a tab header calls swithUI with that tab's index through the click handler.
        offlineActionLayout.setOnClickListener(clickHandler);
        onlineActionLayout.setOnClickListener(clickHandler);
        reviewActionLayout.setOnClickListener(clickHandler);

        // Starts on the first tab before any course has loaded.
        swithUI(1);
    }

    @Override
    public void onBackPressed() {
        // Lets the base back handling run, then hides the guide and stores the flag so the guide
        // stays hidden on later visits.
        super.onBackPressed();

        emptyLayout.setVisibility(View.GONE);
        CacheManager.getInstance(HJApplication.getAppContext()).putString("curriculum_guide", "true");
    }

    /**
     *  监听列表中item的点击事件
     */
    private ItemClickListener itemListener = new ItemClickListener() {
        // Looks up the clicked row in the adapter of the visible tab and ignores rows that are not
        // TYPE_CURRI, such as the no-data placeholder. On the first two tabs, browse mode (4)
        // opens the upload screen to edit the course. Selection mode (3) flips its selected flag
        // and posts 200 so the button labels recount.
        @Override
        public void onItemClick(View view, int position) {
            if (currentTab == 1) {
                DataModel model = onlineAdapter.getDataList().get(position);
                if (model.type == DataModel.TYPE_CURRI) {
                    if (manageMode == 4) {
                        CourseBean course = (CourseBean) model.object;
                        Intent newIntent = CurriculumUploadActivity.newInstance(context,
                                                                                course,
                                                                                "action_edit");

                        // The launch is checked first; if ActivityHelper refuses it, only a toast
                        // is shown.
                        if (ActivityHelper.canStartActivity(context, newIntent, false)) {
                            ActivityHelper.startActivity(context, newIntent);
                        } else {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                        }
                    } else if (manageMode == 3) {
                        CourseBean course = (CourseBean) model.object;
                        // The flag is stored on the CourseBean itself, the same object held in
                        // onlineCourses, so the id-collecting methods later see it through the
                        // adapter rows.
                        course.selected = !course.selected;
                        onlineAdapter.notifyDataSetChanged();
                        // Message 200 leads to updateEditMode and then swithUI, which recounts
                        // selected rows for the bottom button label.
                        handler.obtainMessage(200).sendToTarget();
                    }
                }
            } else if (currentTab == 2) {
                DataModel model = offlineAdapter.getDataList().get(position);
                if (model.type == DataModel.TYPE_CURRI) {
                    if (manageMode == 4) {
                        CourseBean course = (CourseBean) model.object;
                        Intent newIntent = CurriculumUploadActivity.newInstance(context,
                                                                                course,
                                                                                "action_edit");

                        // The same launch check as on the first tab; a refused launch only shows a
                        // toast.
                        if (ActivityHelper.canStartActivity(context, newIntent, false)) {
                            ActivityHelper.startActivity(context, newIntent);
                        } else {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                        }
                    } else if (manageMode == 3) {
                        CourseBean course = (CourseBean) model.object;
                        course.selected = !course.selected;
                        // Redraws the list so the changed selection shows, then 200 updates the
                        // publish button's count.
                        offlineAdapter.notifyDataSetChanged();
                        handler.obtainMessage(200).sendToTarget();
                    }
                }
            } else if (currentTab == 3) {
                DataModel model = reviewAdapter.getDataList().get(position);
                if (model.type == DataModel.TYPE_CURRI) {
                    if (manageMode == 4) {
                        // Courses on the third tab can't be opened for editing in browse mode;
                        // only a toast appears.
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_edit));
                    } else if (manageMode == 3) {
                        CourseBean course = (CourseBean) model.object;

                        boolean approved = false;
                        boolean enabled = false;

                        // A null or empty approved or enabled value simply leaves its flag false.
                        if (!TextUtils.isEmpty(course.approved)) {
                            if (course.approved.equalsIgnoreCase("3")) {
                                approved = true;
                            }
                        }

                        if (!TextUtils.isEmpty(course.enabled)) {
                            if (course.enabled.equalsIgnoreCase("1")) {
                                enabled = true;
                            }
                        }

                        // Selection is refused for approved "3" with enabled not "1": approved "3"
                        // and enabled "0" shows the toast and leaves selected unchanged, while
                        // approved "2" toggles normally.
                        if (approved && !enabled) {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_delete_cancel));
                        } else {
                            course.selected = !course.selected;
                            reviewAdapter.notifyDataSetChanged();
                        }
                    }

                    // On this tab 200 is posted for every course row, whether the selection
                    // changed, was refused or the click came in browse mode.
                    handler.obtainMessage(200).sendToTarget();
                }
            }
        }
        // Long clicks do nothing on any tab.
        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * 把获取到的数据分页
     */
    private void updateListData() {
        // 已上架
        DataModel itemModel = new DataModel();
        // Each course becomes a TYPE_CURRI row that carries the current manageMode in editmode. An
        // empty or null course list instead yields a single TYPE_EMPTY row holding the no-data
        // text, which the count methods skip, so an empty tab reports 0.
        List<DataModel> modelList = new ArrayList<>();

        if ((onlineCourses != null) && (onlineCourses.size() > 0)) {
            for (CourseBean course :onlineCourses) {
                // Every course is stamped with the mode again on each rebuild, so a mode switch
                // through message 202 reaches all rows.
                course.editmode = manageMode;
                itemModel = new DataModel();
                itemModel.type = DataModel.TYPE_CURRI;
                itemModel.object = course;

                modelList.add(itemModel);
            }
        } else {
            itemModel = new DataModel();
            itemModel.type = DataModel.TYPE_EMPTY;
            itemModel.object = context.getResources().getString(R.string.str_no_datum);
            modelList.add(itemModel);
        }

        // Replaces the adapter's rows; any selection survives only as the selected flag on the
        // beans themselves.
        onlineAdapter.setDataList(modelList);
        onlineAdapter.notifyDataSetChanged();

        // A fresh row list is made for each tab, so each adapter keeps its own list.
        itemModel = new DataModel();
        modelList = new ArrayList<>();

        // 未上架
        if ((offlineCourses != null) && (offlineCourses.size() > 0)) {
            // The same wrapping for the second tab: approved "5" courses first, then approved "1"
            // ones, in the order loadCourses built.
            for (CourseBean course : offlineCourses) {
                course.editmode = manageMode;
                itemModel = new DataModel();
                itemModel.type = DataModel.TYPE_CURRI;
                itemModel.object = course;
                modelList.add(itemModel);
            }
        } else {
            itemModel = new DataModel();
            itemModel.type = DataModel.TYPE_EMPTY;
            itemModel.object = context.getResources().getString(R.string.str_no_datum);
            modelList.add(itemModel);
        }

        offlineAdapter.setDataList(modelList);
        offlineAdapter.notifyDataSetChanged();

        itemModel = new DataModel();
        modelList = new ArrayList<>();

        // 上架中
        if ((reviewCourses != null) && (reviewCourses.size() > 0)) {
            // The same wrapping for the third tab, whose courses have approved "2" or "3" and
            // enabled not "1".
            for (CourseBean course : reviewCourses) {
                course.editmode = manageMode;
                itemModel = new DataModel();
                itemModel.type = DataModel.TYPE_CURRI;
                itemModel.object = course;
                modelList.add(itemModel);
            }
        } else {
            itemModel = new DataModel();
            itemModel.type = DataModel.TYPE_EMPTY;
            itemModel.object = context.getResources().getString(R.string.str_no_datum);
            modelList.add(itemModel);
        }

        reviewAdapter.setDataList(modelList);
        reviewAdapter.notifyDataSetChanged();

        // Ends with 200 so the toolbar, bottom bars and tab counters follow the rebuilt rows.
        handler.obtainMessage(200).sendToTarget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The courses are refetched every time the screen comes back to the front, including after
        // the upload screen closes.
        loadCourses();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        ActivityRegistry.getInstance().remove(this);
        // When the application provides a LeakCanary RefWatcher, it is asked to check that this
        // destroyed activity is later garbage-collected.
        RefWatcher refWatcher = HJApplication.getRefWatcher(context);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    /**
     * 删除上架中的课程  onclick--->ib_curriculum_review_delete
     */
    private void deleteReviewCourses() {
        // Failure codes 2 to 6 each show a toast, and code 3 also opens the login screen through
        // ActivityHelper.toLogin; other codes, and onError, show nothing.
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onSuccess(Object o) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources()
                        .getString(R.string.str_course_delete_success));
                // Reloads so the deleted courses leave the lists and the counters drop.
                loadCourses();
            }

            @Override
            public void onFailure(int i) {
                if (2 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_token_course_id_error));
                } else if (3 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_delete_failed));
                    ActivityHelper.toLogin(CurriculumManagerActivity.this);
                } else if (4 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_delete_failed));
                } else if (5 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_delete_failed));
                } else if (6 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_delete_failed));
                }
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onProgress(Object o) {

            }
        };
        // Ids come from the third tab's rows in the trailing-semicolon form, for example "12;15;".
        String courseIds = getSelectedReviewIds();

        CourseApi.deleteCourses(courseIds, requestCallback);
    }

    /**
     * Collects the ids of selected TYPE_CURRI rows, each followed by a semicolon: ids 12 and 15
     * give "12;15;". Rows with an empty id are skipped. A null or empty row list, or no selection,
     * gives "", which the click handlers treat as nothing selected.
     */
    private String getSelectedReviewIds() {
        List<DataModel> modelList = reviewAdapter.getDataList();
        StringBuilder selectedIdList = new StringBuilder();
        if ((modelList != null) && (modelList.size() > 0)) {
            for (DataModel model : modelList) {
                if (model.type != DataModel.TYPE_CURRI) continue;
                CourseBean course = (CourseBean) model.object;
                if (course.selected) {
                    if (!TextUtils.isEmpty(course.courseID)) {
                        selectedIdList.append(course.courseID).append(";");
                    }
                }
            }
        }

        return selectedIdList.toString();
    }

    /**
     * 获取未上架列表中选中的课程id
     * @return
     */
    private String getSelectedOfflineIds() {
        // Same format and rules as getSelectedReviewIds, applied to the second tab's rows; the
        // delete click uses it both as the empty check and as the id string for the request.
        List<DataModel> modelList = offlineAdapter.getDataList();
        StringBuilder selectedIdList = new StringBuilder();
        if ((modelList != null) && (modelList.size() > 0)) {
            for (DataModel model : modelList) {
                if (model.type != DataModel.TYPE_CURRI) continue;
                CourseBean course = (CourseBean) model.object;
                if (course.selected) {
                    if (!TextUtils.isEmpty(course.courseID)) {
                        selectedIdList.append(course.courseID).append(";");
                    }
                }
            }
        }

        return selectedIdList.toString();
    }

    /**
     * 点击删除按钮 onclick---->ib_curriculum_online_delete
     */
    public void deleteTurnOnCourse() {
        // Handles the delete result the same way deleteReviewCourses does, failure codes and login
        // redirect included, but for the second tab's selection.
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onSuccess(Object o) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources()
                        .getString(R.string.str_course_delete_success));
                // Reloads so the deleted courses disappear from the second tab.
                loadCourses();
            }

            @Override
            public void onFailure(int i) {
                if (2 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_token_course_id_error));
                } else if (3 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_delete_failed));
                    ActivityHelper.toLogin(CurriculumManagerActivity.this);
                } else if (4 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_delete_failed));
                } else if (5 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_delete_failed));
                } else if (6 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_course_delete_failed));
                }
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onProgress(Object o) {

            }
        };
        // Ids are in the trailing-semicolon form, for example "12;15;".
        String courseIds = getSelectedOfflineIds();

        CourseApi.deleteCourses(courseIds, requestCallback);
    }

    /**
     * 从后台请求数据，并进行分类
     */
    private void loadCourses() {
        // Every outcome except progress posts 201, so the lists are rebuilt even after a failure;
        // in that case they keep the courses from the previous successful load, because only
        // onSuccess clears them.
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onNetworkError() {
                // Shows a network toast, then still posts 201 so the lists redraw from the
                // existing data.
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
                handler.obtainMessage(201).sendToTarget();
            }

            @Override
            public void onSuccess(Object o) {
                // Cleared before refilling so repeat loads never duplicate courses.
                onlineCourses.clear();
                offlineCourses.clear();
                reviewCourses.clear();
                // The callback result is used as the list of CourseBean objects for this load.
                allCourses = (List<CourseBean>) o;

                List<CourseBean> onlineCourses1 = new ArrayList<>();    //存放已上架
                List<CourseBean> offlineCourses1 = new ArrayList<>();
                List<CourseBean> passedCourses = new ArrayList<>();
                List<CourseBean> checkCourese = new ArrayList<>();

                for (CourseBean course : allCourses) {
                    boolean isPending = !TextUtils.isEmpty(course.approved) && course.approved.equalsIgnoreCase("0");
                    boolean isPassed = !TextUtils.isEmpty(course.approved) && course.approved.equalsIgnoreCase("1");
                    boolean isReject = !TextUtils.isEmpty(course.approved) && course.approved.equalsIgnoreCase("2");
                    boolean isUpdate = !TextUtils.isEmpty(course.approved) && course.approved.equalsIgnoreCase("3");
                    boolean isDraft = !TextUtils.isEmpty(course.approved) && course.approved.equalsIgnoreCase("4");
                    boolean isTakenOff = !TextUtils.isEmpty(course.approved) && course.approved.equalsIgnoreCase("5");
                    // Each flag compares the string ignoring case, and a null or empty value
                    // counts as false.
                    boolean isOnline = !TextUtils.isEmpty(course.enabled) && course.enabled.equalsIgnoreCase("1");

                    // The order of tests sets the priority. Enabled "1" wins over any approved
                    // value, so approved "5" with enabled "1" lands on the first tab. After that,
                    // approved "5" goes to the offline group, "1" to the passed group and "2" or
                    // "3" to review. Any other course, for example approved "0" or "4" without
                    // enabled "1", goes to no list.
                    if (isOnline) {
                        onlineCourses1.add(course);
                    } else if (isTakenOff) {
                        offlineCourses1.add(course);
                    } else if (isPassed) {
                        passedCourses.add(course);
                    } else if (isReject || isUpdate) {
                        checkCourese.add(course);
                    }
                }

                // Each group is sorted with CourseComparator before it is copied into the shared
                // list.
                Collections.sort(onlineCourses1, new CourseComparator());
                onlineCourses.addAll(onlineCourses1);

                Collections.sort(offlineCourses1, new CourseComparator());
                Collections.sort(passedCourses, new CourseComparator());

                // 未上架：先放状态5的课程，再放状态1的课程
                offlineCourses.addAll(offlineCourses1);
                // The two groups keep their own sorted order; they are appended one after the
                // other, not sorted as one list.
                offlineCourses.addAll(passedCourses);

                Collections.sort(checkCourese, new CourseComparator());

                reviewCourses.addAll(checkCourese);

                // Posting 201 lets the handler rebuild the adapters from the lists just filled.
                handler.obtainMessage(201).sendToTarget();
            }

            @Override
            public void onFailure(int i) {
                // The lists are rebuilt first, and on code 4 the user is also sent to the login
                // screen.
                handler.obtainMessage(201).sendToTarget();

                if (4 == i) {
                    ActivityHelper.toLogin(CurriculumManagerActivity.this);
                }
            }

            @Override
            public void onError(Exception e) {
                // Shows an error toast and still posts 201, so the screen redraws from the
                // existing lists.
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_net_error));
                handler.obtainMessage(201).sendToTarget();
            }

            @Override
            public void onProgress(Object o) {

            }
        };

        CourseApi.getMyCourses(HJApplication.getAppContext(), requestCallback);
    }

    /**
     * Redraws everything tied to the chosen tab: the toolbar toggle, which list is visible, the
     * markers and label colours, and the bottom bar for the current mode, then refreshes all three
     * counters. The toggle shows only when the tab has at least one course row, counted from the
     * adapter.
     */
    public void swithUI(final int index) {
        if (index == 1) {
            if (countOnlineCourses() > 0) {
                confirmText.setVisibility(View.VISIBLE);
            } else {
                confirmText.setVisibility(View.INVISIBLE);
            }
            // itemListener and updateEditMode both read currentTab, so every tab switch must set
            // it.
            currentTab = 1;
            contentLayout.setVisibility(View.VISIBLE);
            onlineRecycler.setVisibility(View.VISIBLE);
            offlineRecycler.setVisibility(View.GONE);
            reviewRecycler.setVisibility(View.GONE);
            onlineIndicator.setVisibility(View.VISIBLE);
            offlineIndicator.setVisibility(View.INVISIBLE);
            reviewIndicator.setVisibility(View.INVISIBLE);
            reviewCountText.setTextColor(getResources().getColor(R.color.colorTabUnselect));
            offlineCountText.setTextColor(getResources().getColor(R.color.colorTabUnselect));
            onlineCountText.setTextColor(getResources().getColor(R.color.colorTabSelect));
            // Browse mode shows only the new-course button; selection mode hides it and shows this
            // tab's action bar.
            if (manageMode == 4) {
                onlineBar.setVisibility(View.INVISIBLE);
                offlineBar.setVisibility(View.INVISIBLE);
                reviewBar.setVisibility(View.INVISIBLE);
                newButton.setVisibility(View.VISIBLE);
            } else {
                onlineBar.setVisibility(View.INVISIBLE);
                offlineBar.setVisibility(View.VISIBLE);
                reviewBar.setVisibility(View.INVISIBLE);
                newButton.setVisibility(View.INVISIBLE);
                // The label shows the selection count: 2 selected courses give "下架  (2)" in colour
                // #FFA122 through Html.fromHtml, and none gives the plain label.
                List<String> selectedIds = collectSelectedIds(onlineAdapter.getDataList());
                if (selectedIds.size() == 0) {
                    offlineButton.setText("下架");
                } else if (selectedIds.size() > 0) {
                    String td = "";
                    td = "<font color=#FFA122>下架&nbsp;&nbsp;(</font><font color=#FFA122>" + String.valueOf(selectedIds.size()) + ")</font>";
                    offlineButton.setText(Html.fromHtml(td));
                }
            }
        } else if (index == 2) {
            currentTab = 2;
            // The toggle hides when the second tab has no course rows, so selection mode can't be
            // entered from an empty tab.
            if (countOfflineCourses() > 0) {
                confirmText.setVisibility(View.VISIBLE);
            } else {
                confirmText.setVisibility(View.INVISIBLE);
            }
            contentLayout.setVisibility(View.VISIBLE);
            onlineRecycler.setVisibility(View.GONE);
            offlineRecycler.setVisibility(View.VISIBLE);
            reviewRecycler.setVisibility(View.GONE);
            onlineIndicator.setVisibility(View.INVISIBLE);
            offlineIndicator.setVisibility(View.VISIBLE);
            reviewIndicator.setVisibility(View.INVISIBLE);
            reviewCountText.setTextColor(getResources().getColor(R.color.colorTabUnselect));
            offlineCountText.setTextColor(getResources().getColor(R.color.colorTabSelect));
            onlineCountText.setTextColor(getResources().getColor(R.color.colorTabUnselect));
            if (manageMode == 4) {
                onlineBar.setVisibility(View.INVISIBLE);
                offlineBar.setVisibility(View.INVISIBLE);
                reviewBar.setVisibility(View.INVISIBLE);
                newButton.setVisibility(View.VISIBLE);
            } else {
                onlineBar.setVisibility(View.VISIBLE);
                offlineBar.setVisibility(View.INVISIBLE);
                reviewBar.setVisibility(View.INVISIBLE);
                newButton.setVisibility(View.INVISIBLE);
                // Same labelling for the publish button, counted from the second tab's selection.
                List<String> selectedIds = collectSelectedIds(offlineAdapter.getDataList());
                if (selectedIds.size() == 0) {
                    onlineButton.setText("上架");
                } else if (selectedIds.size() > 0) {
                    String td = "";
                    td = "<font color=#FFA122>上架&nbsp;&nbsp;(</font><font color=#FFA122>" + String.valueOf(selectedIds.size()) + ")</font>";
                    onlineButton.setText(Html.fromHtml(td));
                }
            }
        } else if (index == 3) {
            if (countReviewCourses() > 0) {
                confirmText.setVisibility(View.VISIBLE);
            } else {
                confirmText.setVisibility(View.INVISIBLE);
            }
            currentTab = 3;
            contentLayout.setVisibility(View.VISIBLE);
            onlineRecycler.setVisibility(View.GONE);
            offlineRecycler.setVisibility(View.GONE);
            reviewRecycler.setVisibility(View.VISIBLE);
            onlineIndicator.setVisibility(View.INVISIBLE);
            offlineIndicator.setVisibility(View.INVISIBLE);
            reviewIndicator.setVisibility(View.VISIBLE);
            reviewCountText.setTextColor(getResources().getColor(R.color.colorTabSelect));
            offlineCountText.setTextColor(getResources().getColor(R.color.colorTabUnselect));
            onlineCountText.setTextColor(getResources().getColor(R.color.colorTabUnselect));
            // On the third tab the mode branch below is partly overridden by the lines that follow
            // it.
            if (manageMode == 4) {
                onlineBar.setVisibility(View.INVISIBLE);
                offlineBar.setVisibility(View.INVISIBLE);
                reviewBar.setVisibility(View.INVISIBLE);
                newButton.setVisibility(View.VISIBLE);
            } else {
                onlineBar.setVisibility(View.INVISIBLE);
                offlineBar.setVisibility(View.INVISIBLE);
                reviewBar.setVisibility(View.VISIBLE);
                newButton.setVisibility(View.INVISIBLE);
            }
            // 上架中页面始终显示新建按钮
            newButton.setVisibility(View.VISIBLE);
            onlineBar.setVisibility(View.INVISIBLE);
            offlineBar.setVisibility(View.INVISIBLE);
        }
        // Counters are rewritten for any index, so a call with a value other than 1 to 3 only
        // refreshes them.
        onlineCountText.setText("已上架" + "(" + countOnlineCourses() + ")");
        offlineCountText.setText("未上架" + "(" + countOfflineCourses() + ")");
        reviewCountText.setText("上架中" + "(" + countReviewCourses() + ")");

    }

    private void updateEditMode() {
        // Keeps the toolbar text and tag in step with manageMode, then redraws the current tab; a
        // mode other than 3 or 4 leaves the toolbar unchanged but still redraws.
        if (manageMode == 3) {
            confirmText.setText(R.string.str_cancel);
            confirmText.setTag(3);
        } else if (manageMode == 4) {
            confirmText.setTag(4);
            confirmText.setText(R.string.str_edit);
        }
        swithUI(currentTab);
    }

    public static Intent newInstance(Activity activity) {
        // A plain explicit intent with no extras; the caller starts it.
        return new Intent(activity, CurriculumManagerActivity.class);
    }

    /**
     * 将上架的课程下架
     */
    private void takeOnlineCoursesOffline() {
        // Failure codes 2 to 4 show a failure toast, and code 3 also sends the user to login;
        // other codes and onError are silent.
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onSuccess(Object o) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_success));
                // Reloads so the changed courses move to their new tab.
                loadCourses();
            }

            @Override
            public void onFailure(int i) {
                if (2 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
                } else if (3 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
                    ActivityHelper.toLogin(CurriculumManagerActivity.this);
                } else if (4 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
                }
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onProgress(Object o) {

            }
        };
        // Uses the form with no trailing semicolon, for example "12;15", built from the first
        // tab's rows; nothing is sent when no course is selected.
        String courseArray = getSelectedModelString(onlineAdapter.getDataList());
        String userKey = ActivityHelper.getUserKey();
        if (!TextUtils.isEmpty(courseArray)) {
            // Sends status "1"; withdrawReviewCourses sends the same value for the third tab's
            // selection.
            CourseApi.setCourseStatus(context, userKey, courseArray, "1", "", requestCallback);
        }

    }

    /**
     * 上架中的  点击撤回
     */
    private void withdrawReviewCourses() {
        // Only failure code 2 gets a toast here; other failure codes and onError are silent.
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onSuccess(Object o) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_success));
                // Reloads so the withdrawn courses leave the third tab.
                loadCourses();
            }

            @Override
            public void onFailure(int i) {
                if (2 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
                }
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onProgress(Object o) {

            }
        };

        String userKey = ActivityHelper.getUserKey();
        // Ids carry a trailing semicolon ("12;15;"); there is no empty check here because the
        // withdraw click already refuses an empty selection.
        String courseIds = getSelectedReviewIds();

        CourseApi.setCourseStatus(context, userKey, courseIds, "1", "", requestCallback);
    }

    /**
     * 上架选中的待发布 点击发布
     */
    private void publishOfflineCourses() {//发布选中的课程
        // The shared callback reports the status request's outcome and reloads on success; the
        // teacher lookup below has its own callback.
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onSuccess(Object o) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_success));
                loadCourses();
            }

            @Override
            public void onFailure(int i) {
                if (2 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
                } else if (3 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
                    ActivityHelper.toLogin(CurriculumManagerActivity.this);
                } else if (4 == i) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
                }
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onProgress(Object o) {

            }
        };

        // Builds the form with no trailing semicolon, for example "12;15", from the second tab's
        // selection; with no selection nothing is sent.
        String courseArray = getSelectedModelString(offlineAdapter.getDataList());
        String userKey = ActivityHelper.getUserKey();
        if (!TextUtils.isEmpty(courseArray)) {
            // Cached teacher info is read under a key built from the user id; when present, a
            // getTeacherInfo lookup picks the status value, and when absent status "2" is sent
            // directly.
            String uId = ActivityHelper.getUserId(null);
            String teacherInfo = CacheManager.getInstance(HJApplication.getAppContext()).getString("teaher_info_" + uId);

            if (!TextUtils.isEmpty(teacherInfo)) {
                // Logs the cache key and the cached value under a debug tag.
                LogUtils.debug("DemoApp_导师__", "teaher_info_" + uId);
                LogUtils.debug("DemoApp_导师__", teacherInfo);
                RequestCallback requestCallback1 = new RequestCallback() {
                    @Override
                    public void onNetworkError() {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // 有审核权限的导师直接提交为"0"，否则提交为"2"
                        Teacher teacher = (Teacher) o;
                        // can_approved must equal "1", ignoring case, to choose "0"; a null, empty
                        // or any other value chooses "2".
                        if (TextUtils.isEmpty(teacher.can_approved) || !"1".equalsIgnoreCase(teacher.can_approved)) {
                            CourseApi.setCourseStatus(context, userKey, courseArray, "2", "", requestCallback);
                        } else {
                            CourseApi.setCourseStatus(context, userKey, courseArray, "0", "", requestCallback);
                        }
                    }

                    @Override
                    public void onFailure(int i) {
                        // A failed lookup only shows a failure toast, and the course lists are not
                        // reloaded.
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_op_failed));
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_net_error));
                    }

                    @Override
                    public void onProgress(Object o) {

                    }
                };

                // If the teacher lookup fails or reports a network error, no status request is
                // sent and an error message is shown.
                CourseApi.getTeacherInfo(teacherInfo, requestCallback1);

            } else {
                // Without cached teacher info the request goes out with status "2".
                CourseApi.setCourseStatus(context, userKey, courseArray, "2", "", requestCallback);
            }
        }

    }

    private List<String> collectSelectedIds(List<DataModel> modelList) {
        // Returns the ids of selected course rows, skipping empty ids; it is used only to count
        // selections for the button labels, and the row list must not be null.
        List<String> selectedIdList = new ArrayList<>();
        for (DataModel model : modelList) {
            if (model.type != DataModel.TYPE_CURRI) continue;
            CourseBean course = (CourseBean) model.object;
            if (course.selected) {
                if (!TextUtils.isEmpty(course.courseID)) {
                    selectedIdList.add(course.courseID);
                }
            }
        }

        return selectedIdList;
    }

    public String getSelectedModelString(List<DataModel> coursePathList) {
        // Joins selected ids with ";" between them and none at the end: ids 12 and 15 give
        // "12;15", a single id gives "12" and no selection gives "". The separator is added only
        // once the buffer already holds an id, so skipped empty ids leave no stray semicolon.
        StringBuffer array = new StringBuffer();

        for (DataModel m : coursePathList) {
            if (m.type != DataModel.TYPE_CURRI) continue;
            CourseBean course = (CourseBean) m.object;
            if (course.selected) {
                if (!TextUtils.isEmpty(course.courseID)) {
                    if (array.length() > 0) {
                        array.append(";");
                    }
                    array.append(course.courseID);
                }
            }
        }

        return array.toString();
    }

    private int countOnlineCourses() {
        // Counts only TYPE_CURRI rows, so the placeholder row of an empty tab gives 0; a null or
        // empty row list also gives 0.
        int count = 0;

        List<DataModel> modelList = onlineAdapter.getDataList();
        if ((modelList != null) && (modelList.size() > 0)) {
            for (DataModel model : modelList) {
                if (model.type != DataModel.TYPE_CURRI) continue;
                count++;
            }
        }

        return count;
    }

    private int countOfflineCourses() {
        // Counts the second tab's course rows, skipping its placeholder row.
        int count = 0;

        for (DataModel model : offlineAdapter.getDataList()) {
            if (model.type != DataModel.TYPE_CURRI) continue;
            count++;
        }

        return count;
    }

    private int countReviewCourses() {
        // Counts the third tab's course rows, skipping its placeholder row.
        int count = 0;

        for (DataModel model : reviewAdapter.getDataList()) {
            if (model.type != DataModel.TYPE_CURRI) continue;
            count++;
        }

        return count;
    }
    /**
     * 所有按钮点击事件
     */
    class ClickHandler implements View.OnClickListener {
        /**
         * Each batch action first checks that something is selected and otherwise only shows a
         * toast. If something is, it opens a confirmation dialog whose confirm button dismisses
         * the dialog and sends the request.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_toolbar_back:
                    // Closes the screen directly, without going through onBackPressed, so the
                    // guide flag is not written here.
                    finish();
                    break;
                case R.id.rl_curriculum_empty://点击引导层后，引导界面消失
                    emptyLayout.setVisibility(View.GONE);
                    // Storing "true" keeps the guide hidden on later visits through the check in
                    // onCreate.
                    CacheManager.getInstance(HJApplication.getAppContext()).putString("curriculum_guide", "true");
                    break;
                case R.id.ib_curriculum_offline:
                    // An empty first-tab selection stops here with a toast, before any dialog.
                    if (TextUtils.isEmpty(getSelectedModelString(onlineAdapter.getDataList()))) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_no_tobe_turnoff_course));
                        return;
                    }
                    // The dialog is kept in the field so its button listeners can dismiss it; each
                    // new dialog replaces the reference.
                    dialog = DialogUtil.showDialog(CurriculumManagerActivity.this,
                            null,
                            R.drawable.popup_icon_hint,
                            " 是否下架选中的课程？",
                            "下架",
                            CurriculumManagerActivity.this.getString(R.string.str_cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    takeOnlineCoursesOffline();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            },
                            true);
                    break;
                case R.id.ib_curriculum_online_delete:
                        // The second tab's selection is checked in the trailing-semicolon form; an
                        // empty string means nothing to delete.
                        if (TextUtils.isEmpty(getSelectedOfflineIds())) {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_no_tobe_delete_course));
                            return;
                        }
                        dialog = DialogUtil.showDialog(CurriculumManagerActivity.this,
                                    null,
                                    R.drawable.popup_icon_delete,
                                    getString(R.string.str_course_delete_inquire),
                                    getString(R.string.str_delete),
                                    getString(R.string.str_cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            deleteTurnOnCourse();
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    },
                                    false
                        );
                    break;
                case R.id.ib_curriculum_online:
                    // An empty second-tab selection stops here with a toast, before any dialog.
                    if (TextUtils.isEmpty(getSelectedModelString(offlineAdapter.getDataList()))) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_no_tobe_turnon_course));
                        return;
                    }
                    dialog = DialogUtil.showDialog(CurriculumManagerActivity.this,
                            null,
                            R.drawable.popup_icon_hint,
                            " 是否上架选中的课程？",
                            "上架",
                            CurriculumManagerActivity.this.getString(R.string.str_cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    publishOfflineCourses();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            },
                            true
                            );
                    break;
                case R.id.ib_curriculum_review:
                    // The third tab's selection must not be empty before the withdraw dialog
                    // opens.
                    if (TextUtils.isEmpty(getSelectedReviewIds())) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_no_tobe_review_course));
                        return;
                    }
                    dialog = DialogUtil.showDialog(CurriculumManagerActivity.this,
                            null,
                            R.drawable.popup_icon_hint,
                            "  是否撤回待审核课程？",
                            "撤回",
                            CurriculumManagerActivity.this.getString(R.string.str_no),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    withdrawReviewCourses();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            },
                            true
                            );
                    break;
                case R.id.ib_curriculum_review_delete:
                    // The same empty check as withdraw, followed by the delete dialog for the
                    // third tab.
                    if (TextUtils.isEmpty(getSelectedReviewIds())) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_no_tobe_delete_course));
                        return;
                    }
                    dialog = DialogUtil.showDialog(CurriculumManagerActivity.this,
                            null,
                            R.drawable.popup_icon_delete,
                            getString(R.string.str_course_delete_inquire),
                            getString(R.string.str_delete),
                            CurriculumManagerActivity.this.getString(R.string.str_cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    deleteReviewCourses();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            },
                            true
                    );
                    break;
                case R.id.ib_curriculum_offline_delete:
                    // Only a toast; no request is sent.
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_cant_delete_turnon_course));
                    break;
                case R.id.ll_curriculum_action_online:

                    // Tab headers only switch the visible tab; they do not reload or clear any
                    // selection.
                    swithUI(1);
                    break;
                case R.id.ll_curriculum_action_offline:
                    swithUI(2);
                    break;
                case R.id.ll_curriculum_action_review:
                    swithUI(3);
                    break;
                case R.id.ib_curriculum_new2:
                // Both new-course buttons land here: the guide is dismissed for good, and the
                // upload screen opens in create mode with no course.
                case R.id.ib_curriculum_new:
                    emptyLayout.setVisibility(View.GONE);
                    CacheManager.getInstance(HJApplication.getAppContext()).putString("curriculum_guide", "true");

                    Intent newIntent = CurriculumUploadActivity.newInstance(context,
                                                                            (CourseBean) null,
                                                                            "action_new");

                    if (ActivityHelper.canStartActivity(context, newIntent, false)) {
                        ActivityHelper.startActivity(context, newIntent);
                    } else {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                    }

                    break;
                case R.id.tv_confirm:
                    // The tag, not manageMode, decides the next mode; onCreate and updateEditMode
                    // keep it at 4 or 3.
                    if ((Integer)confirmText.getTag() == 4) {
                        manageMode = 3;
                    } else if ((Integer)confirmText.getTag() == 3) {
                        manageMode = 4;
                    }

                    // Message 202 rebuilds the rows with the new mode, and that rebuild posts 200
                    // to update the toolbar text, tag and bars.
                    handler.obtainMessage(202).sendToTarget();
                    break;
            }
        }
    }
    /**
     * Holds the activity only weakly, so messages waiting in the queue don't keep a destroyed
     * activity reachable.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<CurriculumManagerActivity> activityRef;
        private MessageHandler(CurriculumManagerActivity activity) {
            this.activityRef = new WeakReference<CurriculumManagerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the activity has been garbage-collected; the message is then dropped.
            CurriculumManagerActivity activity = activityRef.get();
            if (activity != null) {
                // 200 refreshes the toolbar and bars; 201 (a load finished) and 202 (the mode
                // changed) both rebuild the rows, and that rebuild then posts 200.
                if (msg.what == 200) {
                    activity.updateEditMode();
                } else if (msg.what == 201) {
                    activity.updateListData();
                } else if (msg.what == 202) {
                    activity.updateListData();
                }
            }
        }
    }
}
