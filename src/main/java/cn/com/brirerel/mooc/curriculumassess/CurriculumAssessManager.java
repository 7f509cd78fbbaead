/*
 * Runs a three-tab course approval screen whose pages are fragments in a ViewPager bound to a
 * TabLayout: pending, in progress and records. A shared mode field, 4 for viewing and 3 for
 * editing, is handed to each fragment when it is built. The item click listener reads that mode to
 * choose between opening or approving a course and toggling a row's selection. UI updates go
 * through ManagerHandler messages: MSG_MODE_CHANGE makes every fragment refresh its mode and then
 * queues MSG_UPDATE, which resets the toolbar button and the tab counts. The pager and its
 * fragments are torn down in onPause and rebuilt in onResume, so the fragment fields hold new
 * instances after every resume.
 */
package cn.com.brirerel.mooc.curriculumassess;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.CourseAssessHistoryBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.curriculumassess.fragment.DoingFragment;
import cn.com.brirerel.mooc.curriculumassess.fragment.HistoryFragment;
import cn.com.brirerel.mooc.curriculumassess.fragment.ToBeFragment;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.ToastUtil;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 课程审批（课程审批管理）
 */

public class CurriculumAssessManager extends BaseActivity {
    private ToolbarClickListener clickListener;
    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView confirmButton;
    private TextView titleView;
    private Activity activity;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AssessPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragmentList;
    private Dialog confirmDialog;

    public int mode = 4;
    private String[] tabTitles = {"待审批", "审批中", "审批记录"};

    private Fragment doingFragment = null;
    private Fragment toBeFragment = null;
    private Fragment historyFragment = null;

    //列表项点击监听
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The branch is chosen by the pager's visible page, not by the fragment that raised
            // the click, so position indexes the adapter data of the visible tab.
            int currentItem = CurriculumAssessManager.this.viewPager.getCurrentItem();
            //审批记录Fragment
            if (currentItem == TAB_HISTORY) {
                // This catch logs any failure, such as a position past the adapter's data or an
                // object of an unexpected type, and leaves the list as it was.
                try {
                    // On the records tab only edit mode reacts; a tap in view mode does nothing.
                    if (historyFragment != null && historyFragment instanceof HistoryFragment) {
                        HistoryFragment historyFragment = (HistoryFragment) CurriculumAssessManager.this.historyFragment;
                        DataModel dataModel = historyFragment.getAdapter().getData().get(position);
                        if (dataModel.type == DataModel.TYPE_ASSESS_HISTORY) {
                            CourseAssessHistoryBean courseAssessHistoryBean = (CourseAssessHistoryBean) dataModel.object;
                            if (mode == 3) { //编辑
                                courseAssessHistoryBean.selected = !courseAssessHistoryBean.selected;
                                if (!TextUtils.isEmpty(courseAssessHistoryBean.courseApproveHistory_id)) { //单条记录，刷新该项
                                    historyFragment.getAdapter().notifyItemChanged(position);
                                } else { //同一日期的记录一起选中，刷新所有
                                    // The tapped row's new selected value is copied to every
                                    // record whose create_time formats to the same date string,
                                    // the tapped row included. For example, turning a group row
                                    // from false to true marks every record of that day true. A
                                    // record whose create_time does not parse as a long is skipped
                                    // and the loop continues.
                                    for (DataModel model : historyFragment.getAdapter().getData()) {
                                        if (model.type == DataModel.TYPE_ASSESS_HISTORY) {
                                            CourseAssessHistoryBean bean = (CourseAssessHistoryBean) model.object;
                                            try {
                                                String dateStr = DateUtil.formatDate(Long.parseLong(bean.create_time)); //数据日期
                                                String dateSelected = DateUtil.formatDate(Long.parseLong(courseAssessHistoryBean.create_time)); //选中日期
                                                if (!TextUtils.isEmpty(dateStr) && dateStr.equalsIgnoreCase(dateSelected)) {
                                                    bean.selected = courseAssessHistoryBean.selected;
                                                }
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    historyFragment.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //审批中Fragment
            else if (currentItem == TAB_DOING) {
                try {
                    if (doingFragment != null && doingFragment instanceof DoingFragment) {
                        DoingFragment doingFragment = (DoingFragment) CurriculumAssessManager.this.doingFragment;
                        final DataModel dataModel = doingFragment.getAdapter().getData().get(position);
                        if (dataModel.type == DataModel.TYPE_CURRI_ACCESS) {
                            CourseBean course = (CourseBean) dataModel.object;
                            // In view mode the details open directly with no approval step. In
                            // edit mode the tap only flips course.selected and redraws that one
                            // row.
                            if (mode == 4) { //查看
                                //跳转到课程详情页
                                Intent intent = CourseParticularsActivity.newInstance(activity, course,
                                        null, 106, 200);
                                // The intent is checked before it is started, so an unresolvable
                                // intent shows a toast instead of launching.
                                if (ActivityHelper.canStartActivity(activity, intent, false)) {
                                    ActivityHelper.startActivity(activity, intent);
                                } else {
                                    ToastUtil.getInstance().show(HJApplication.getAppContext(), activity.getString(R.string.str_cant_start_activity));
                                }
                            } else if (mode == 3) { //编辑
                                course.selected = !course.selected;
                                doingFragment.getAdapter().notifyItemChanged(position);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //待审批Fragment
            else {
                try {
                    // The else branch still tests TAB_TOBE, so a page index other than 0, 1 or 2
                    // falls through with no action.
                    if (currentItem == TAB_TOBE) {
                        if (toBeFragment != null && toBeFragment instanceof ToBeFragment) {
                            ToBeFragment toBeFragment = (ToBeFragment) CurriculumAssessManager.this.toBeFragment;
                            DataModel dataModel = toBeFragment.getAdapter().getData().get(position);
                            if (dataModel.type == DataModel.TYPE_CURRI_ACCESS) {
                                // The course is final because the dialog's confirm listener
                                // captures it.
                                final CourseBean course = (CourseBean) dataModel.object;
                                if (mode == 4) { //查看
                                    //1、弹窗提示
                                    //2、审批通过，跳到课程详情页
                                    //3、审批不通过，留在本页面
                                    confirmDialog = DialogUtil.showDialog(activity, null,
                                            R.drawable.popup_icon_hint,
                                            getString(R.string.str_approve_inquire),
                                            getString(R.string.str_approve),
                                            getString(R.string.str_no),
                                            new View.OnClickListener() {
                                                // The confirm button closes the prompt and then
                                                // sends the approval. The other button only closes
                                                // it and leaves the list untouched.
                                                @Override
                                                public void onClick(View v) {
                                                    confirmDialog.dismiss();
                                                    openCourseAfterCheck(course);
                                                }
                                            },
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    confirmDialog.dismiss();
                                                }
                                            }, true);
                                } else if (mode == 3) { //编辑
                                    course.selected = !course.selected;
                                    toBeFragment.getAdapter().notifyItemChanged(position);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }
    };

    /**
     * Sends the approval for the tapped course. On success it reloads every tab and then opens the
     * course details. onError shows a failure toast, and onResult does nothing.
     */
    private void openCourseAfterCheck(final CourseBean course) {
        try {
            // A null course throws here; the outer catch logs it and no request is sent.
            String courseCode = course.courseID;
            RequestCallback callback = new RequestCallback() {

                // A network failure gets its own toast, separate from the generic failure toast in
                // onError.
                @Override
                public void onNetError() {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(),
                            activity.getResources().getString(R.string.str_net_exception));
                }

                @Override
                public void onError(Exception e) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_op_failed));

                }

                @Override
                public void onSuccess(Object result) {
                    // The reload starts at once, and the details screen opens 1000 ms later
                    // through mHandler. This means the tabs begin refreshing before the user
                    // leaves this screen.
                    reloadFragments(); //刷新所有Fragment
                    //跳转到课程详情页
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = CourseParticularsActivity.newInstance(activity, course,
                                    null, 106, 200);
                            if (ActivityHelper.canStartActivity(activity, intent, false)) {
                                ActivityHelper.startActivity(activity, intent);
                            } else {
                                ToastUtil.getInstance().show(HJApplication.getAppContext(), activity.getString(R.string.str_cant_start_activity));
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onFailed(int res) {
                    // Only result code 2 shows a failure toast; any other code is ignored
                    // silently.
                    if (2 == res) {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_op_failed));
                    }
                }

                @Override
                public void onResult(Object object) {

                }
            };
            String userId = ActivityHelper.getUserId();
            // The approval is sent with the fixed arguments "3" and an empty string. Its outcome
            // arrives only through the callback above.
            CourseApi.approveCourse(activity, userId, courseCode, "3", "", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These indexes match the order in which fragments are added to fragmentList and the order of
     * tabTitles.
     */
    public static final int TAB_TOBE = 0;
    public static final int TAB_DOING = 1;
    public static final int TAB_HISTORY = 2;

    //主线程消息通知
    public static final int MSG_UPDATE = 300;
    public static final int MSG_INIT = 301;
    public static final int MSG_MODE_CHANGE = 302;
    /**
     * A Handler created without a looper binds to the thread that builds the activity. Posting
     * therefore defers each update until the current listener returns, so the listener can change
     * mode before the UI is redrawn.
     */
    public ManagerHandler mHandler = new ManagerHandler(this);

    /**
     * The handler is static and holds a WeakReference, so queued messages do not keep the activity
     * reachable. Messages that arrive after it has been collected are dropped.
     */
    private static class ManagerHandler extends Handler {
        private final WeakReference<CurriculumAssessManager> managerRef;

        private ManagerHandler(CurriculumAssessManager manager) {
            managerRef = new WeakReference<CurriculumAssessManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CurriculumAssessManager manager = managerRef.get();
            if (manager != null) {
                switch (msg.what) {
                    case MSG_UPDATE:
                        manager.updateTabTitles();
                        break;
                    case MSG_INIT:
                        manager.initData();
                        break;
                    case MSG_MODE_CHANGE:
                        manager.refreshFragments();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Posting defers updateTabTitles to the handler's thread and runs it after the caller returns,
     * instead of running it immediately.
     */
    public void updateFromFragment() {
        //fragment通知视图更新
        mHandler.obtainMessage(MSG_UPDATE).sendToTarget();
    }

    /**
     * A reason equal to "无此用户", ignoring case, sends the user to log in again; any other reason is
     * shown as a toast. A null reason throws and is only logged.
     */
    public void failed(String reason) {
        try {
            if (reason.equalsIgnoreCase("无此用户")) {
                ActivityHelper.relogin(this);
            } else {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), reason);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Only the layout and the registry entry are set up here. The toolbar, pager and fragments
        // are built in onResume, so they are recreated every time the screen comes back.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculumassess_manager);

        activity = this;

        // Registered here and removed again in onDestroy.
        ActivityRegistry.getInstance().addActivity(this);
    }

    /**
     * Holds the page index across the pause teardown; it starts at 0, the pending tab.
     */
    int savedTabIndex = 0;
    @Override
    protected void onPause() {
        super.onPause();
        // This must be read before the teardown below, because viewPager is null once this method
        // ends.
        savedTabIndex = viewPager.getCurrentItem();

        // After this, onResume must rebuild the pager through applyStatusBarPadding before it
        // touches viewPager; otherwise setCurrentItem would hit a null reference.
        fragmentList.clear();
        try {
            // Views are removed from the highest index down, so each removal does not shift the
            // indexes still to visit. Any failure is caught and logged.
            for (int i = pagerAdapter.getCount() - 1; i >= 0; i--) {
                viewPager.removeViewAt(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager.setAdapter(null);
        viewPager = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The toolbar is set up again on each resume. The confirm button starts hidden with tag 4,
        // matching view mode, and only the records tab makes it visible.
        clickListener = new ToolbarClickListener();
        toolbarLayout = (RelativeLayout) findViewById(R.id.layout_curriculumassess_manager_toolbar);

        backButton = (ImageView) toolbarLayout.findViewById(R.id.iv_toolbar_back);
        backButton.setImageResource(R.drawable.ic_return);
        backButton.setOnClickListener(clickListener);

        confirmButton = (TextView) toolbarLayout.findViewById(R.id.tv_confirm);
        confirmButton.setText("编辑");
        confirmButton.setVisibility(View.INVISIBLE);
        confirmButton.setTag(4);
        confirmButton.setOnClickListener(clickListener);

        titleView = (TextView) toolbarLayout.findViewById(R.id.tv_toolbar_title);
        titleView.setText("审批课程");
        confirmButton = (TextView) toolbarLayout.findViewById(R.id.tv_confirm);
        confirmButton.setText("编辑");
        confirmButton.setVisibility(View.INVISIBLE);
        confirmButton.setTag(4);
        confirmButton.setOnClickListener(clickListener);

        // This builds fresh fragments, the adapter and the tab listeners. It must run before
        // setCurrentItem, because viewPager is null until it assigns it.
        applyStatusBarPadding();

        // Restores the page held before pausing. For example, a pause on records (index 2) reopens
        // on records.
        viewPager.setCurrentItem(savedTabIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityRegistry.getInstance().removeActivity(this);

        // Watching the destroyed activity lets LeakCanary report it if it stays reachable.
        RefWatcher refWatcher = HJApplication.getRefWatcher(activity);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    /**
     * Each call creates three new fragments, each given itemClickListener and the current mode, so
     * a mode of 3 at resume time builds them in edit mode. The order in which they are added to
     * fragmentList sets the page order.
     */
    private void applyStatusBarPadding() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_curriculumassess);
        tabLayout = (TabLayout) findViewById(R.id.tab_curriculumassess);

        doingFragment = new DoingFragment(itemClickListener, mode);
        toBeFragment = new ToBeFragment(itemClickListener, mode);
        historyFragment = new HistoryFragment(itemClickListener, mode);

        // The list is reused if it already exists, and it was cleared in onPause, so it always
        // ends up holding exactly these three fragments.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        } else {
            fragmentList.clear();
        }

        fragmentList.add(toBeFragment);
        fragmentList.add(doingFragment);
        fragmentList.add(historyFragment);

        pagerAdapter = new AssessPagerAdapter(getSupportFragmentManager(),
                null, itemClickListener, mode, Arrays.asList(tabTitles), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps every page alive, so the adapters behind the non-visible tabs can
        // still be read for clicks and counts.
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the pending or in-progress tab forces view mode and hides the edit
                // button, so editing can only be entered from the records tab. Selecting records
                // keeps the current mode. Every selection then queues MSG_UPDATE.
                switch (tab.getPosition()) {
                    case TAB_TOBE:
                        viewPager.setCurrentItem(TAB_TOBE, true);
                        mode = 4;
                        // MSG_MODE_CHANGE is queued ahead of MSG_UPDATE, so the fragments apply
                        // mode 4 before the titles and the button are refreshed.
                        mHandler.obtainMessage(MSG_MODE_CHANGE).sendToTarget();
                        confirmButton.setVisibility(View.INVISIBLE);
                        break;
                    case TAB_DOING:
                        viewPager.setCurrentItem(TAB_DOING, true);
                        mode = 4;
                        mHandler.obtainMessage(MSG_MODE_CHANGE).sendToTarget();
                        confirmButton.setVisibility(View.INVISIBLE);
                        break;
                    case TAB_HISTORY:
                        viewPager.setCurrentItem(TAB_HISTORY, true);
                        confirmButton.setVisibility(View.VISIBLE);
                        break;
                }
                mHandler.obtainMessage(MSG_UPDATE).sendToTarget();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe also refreshes the titles and the button, but unlike a tab tap it does
                // not reset mode or change the button's visibility.
                mHandler.obtainMessage(MSG_UPDATE).sendToTarget();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Each fragment reloads its data, and the instanceof checks skip fields that are null or of
     * another type. The tab counts are then refreshed through MSG_UPDATE, and any exception is
     * logged.
     */
    private void reloadFragments() {
        try {
            if (historyFragment != null && historyFragment instanceof HistoryFragment) {
                HistoryFragment fragment = (HistoryFragment) historyFragment;
                fragment.reload();
            }
            if (doingFragment != null && doingFragment instanceof DoingFragment) {
                DoingFragment fragment = (DoingFragment) doingFragment;
                fragment.reload();
            }
            if (toBeFragment != null && toBeFragment instanceof ToBeFragment) {
                ToBeFragment fragment = (ToBeFragment) toBeFragment;
                fragment.reload();
            }

            mHandler.obtainMessage(MSG_UPDATE).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for MSG_MODE_CHANGE, after mode has already been set by a tab or toolbar listener, and
     * then queues MSG_UPDATE so the button follows the new mode.
     */
    private void refreshFragments() {
        try {
            if (historyFragment != null && historyFragment instanceof HistoryFragment) {
                HistoryFragment fragment = (HistoryFragment) historyFragment;
                fragment.refreshMode();
            }
            if (doingFragment != null && doingFragment instanceof DoingFragment) {
                DoingFragment fragment = (DoingFragment) doingFragment;
                fragment.refreshMode();
            }
            if (toBeFragment != null && toBeFragment instanceof ToBeFragment) {
                ToBeFragment fragment = (ToBeFragment) toBeFragment;
                fragment.refreshMode();
            }

            mHandler.obtainMessage(MSG_UPDATE).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button's text and tag follow mode: mode 3 shows cancel with tag 3, and mode 4 shows edit
     * with tag 4. ToolbarClickListener reads that tag to pick the next mode. Any other mode leaves
     * the button unchanged.
     */
    private void updateTabTitles() {
        if (mode == 3) {
            confirmButton.setText(R.string.str_cancel);
            confirmButton.setTag(3);
        } else if (mode == 4) {
            confirmButton.setTag(4);
            confirmButton.setText(R.string.str_edit);
        }

        try {
            if (historyFragment != null && historyFragment instanceof HistoryFragment) {
                HistoryFragment fragment = (HistoryFragment) historyFragment;
            }
            if (doingFragment != null && doingFragment instanceof DoingFragment) {
                DoingFragment fragment = (DoingFragment) doingFragment;
                // The count goes in parentheses after the fixed title. For example, a total of 5
                // in progress gives "审批中(5)". The records tab gets no count.
                int totalDoing = fragment.getTotalCount();
                tabLayout.getTabAt(1).setText(tabTitles[1] + "(" + totalDoing + ")");
            }
            if (toBeFragment != null && toBeFragment instanceof ToBeFragment) {
                ToBeFragment fragment = (ToBeFragment) toBeFragment;
                int totalToBe = fragment.getTotalCount();
                tabLayout.getTabAt(0).setText(tabTitles[0] + "(" + totalToBe + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back button finishes the activity. The confirm button switches mode according to the
     * button's tag rather than the mode field, then queues MSG_MODE_CHANGE. That message refreshes
     * the fragments and, through MSG_UPDATE, sets the tag to match the new mode.
     */
    class ToolbarClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_toolbar_back:
                    finish();
                    break;
                case R.id.tv_confirm:
                    // getTag returns an Object, and the int cast unboxes the Integer stored by
                    // setTag. A tag of any other type would throw ClassCastException.
                    if ((int) CurriculumAssessManager.this.confirmButton.getTag() == 4) { //进入编辑模式
                        mode = 3;
                    } else if ((int) CurriculumAssessManager.this.confirmButton.getTag() == 3) { //退出编辑模式
                        mode = 4;
                    }
                    mHandler.obtainMessage(MSG_MODE_CHANGE).sendToTarget();
                    break;
                default:
                    break;
            }
        }
    }

    private void initData() {
    }

    /**
     * Builds an explicit intent for this activity with no extras attached.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, CurriculumAssessManager.class);
    }

}
