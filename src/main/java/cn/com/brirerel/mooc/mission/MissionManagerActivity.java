/*
 * Builds a mission screen with a toolbar and two fixed tabs, each backed by a fragment. Both
 * fragments are added once to the same container, and switching tabs shows one and hides the other
 * instead of replacing them. Tab selection callbacks restyle each tab's custom view, and only the
 * selected-style path changes which fragment is visible. On every resume the cached account is
 * read, and the add button and tab bar are shown only when taskPermission equals "1", ignoring
 * case. Without that permission the tab bar is gone, so the first fragment, shown during creation,
 * is the only one reachable.
 */
package cn.com.brirerel.mooc.mission;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.AccountBean;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main.BaseClickListener;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.openlibrary.cache.CacheManager;
import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/mission_manager")
public class MissionManagerActivity extends BaseActivity {
    /**
     * Indexed by tab position: both style methods write tabTitles[position] into the tab text, so
     * the order must match tabs 0 and 1.
     */
    private static String[] tabTitles = {"我的任务", "我创建的任务"};
    private Context context;
    /**
     * One listener is shared by the back and add buttons and dispatches on the clicked view's id.
     */
    ToolbarClickListener clickListener;

    private ImageView backButton,moreButton;
    private TextView titleView;
    private RelativeLayout toolbarLayout;
    private MyMissionFragment myMissionFragment;
    private CreatedMissionFragment createdMissionFragment;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_manager);
        this.context = this;
        ActivityRegistry.getInstance().register(this);
        clickListener = new ToolbarClickListener();
        toolbarLayout = (RelativeLayout) findViewById(R.id.layout_mission_create_toolbar);
        backButton = (ImageView) toolbarLayout.findViewById(R.id.iv_toolbar_back);
        backButton.setImageResource(R.drawable.ic_return);
        backButton.setOnClickListener(clickListener);

        moreButton = (ImageView) toolbarLayout.findViewById(R.id.iv_toolbar_more);
        moreButton.setImageResource(R.drawable.icon_add);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(clickListener);

        titleView = (TextView) toolbarLayout.findViewById(R.id.tv_toolbar_title);
        titleView.setText("任务管理");

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Each tab uses a custom layout that must contain tab_text and tab_icon, because the style
        // methods look these views up by id on every call.
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab), 0);
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab), 1);
        // Reselecting the current tab does nothing, so tapping it again keeps the visible fragment
        // and styling.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelectedStyle(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabUnselectedStyle(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Both fragments go into one container in a single transaction. From then on, showFragment
        // only toggles their visibility, so neither is removed or recreated when switching tabs.
        myMissionFragment = (MyMissionFragment) MyMissionFragment.newInstance();
        createdMissionFragment = (CreatedMissionFragment)CreatedMissionFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_fragment_container, myMissionFragment);
        transaction.add(R.id.fl_fragment_container,createdMissionFragment);
        transaction.commit();
        // Tab 0's selected style also calls showFragment(0), hiding createdMissionFragment. Tab
        // 1's unselected style only repaints the tab and does not touch fragments.
        setTabSelectedStyle(0);
        setTabUnselectedStyle(1);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on each resume, so a changed cached account applies when the user returns. A
        // null account, an empty value or "0" makes the add button INVISIBLE, which keeps its
        // toolbar space, and the tab bar GONE.
        AccountBean account_bean = (AccountBean) CacheManager.getInstance(HJApplication.getAppContext()).getObject("account");
        if(account_bean!=null&&!TextUtils.isEmpty(account_bean.taskPermission)&&account_bean.taskPermission.equalsIgnoreCase("1")){
            moreButton.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        }else{
            moreButton.setVisibility(View.INVISIBLE);
            tabLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Paints a tab in the unselected colour and hides its underline view. It never changes
     * fragment visibility, so it relies on a matching setTabSelectedStyle call for the other tab.
     */
    private void setTabUnselectedStyle(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
        tabTextView.setTextColor(Color.parseColor("#646464"));
        View tabView = tab.getCustomView().findViewById(R.id.tab_icon);
        tabView.setBackgroundColor(Color.parseColor("#646464"));
        tabView.setVisibility(View.INVISIBLE);
        tabTextView.setText(tabTitles[position]);
    }

    /**
     * Paints a tab in the selected colour, shows its underline and then shows its fragment.
     * Position must be 0 or 1 to match tabTitles and the cases in showFragment.
     */
    private void setTabSelectedStyle(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
        tabTextView.setTextColor(Color.parseColor("#4BB9F3"));
        View tabView = tab.getCustomView().findViewById(R.id.tab_icon);
        tabView.setBackgroundColor(Color.parseColor("#4BB9F3"));
        tabView.setVisibility(View.VISIBLE);
        tabTextView.setText(tabTitles[position]);
        showFragment(position);
    }


    /**
     * Any index other than 0 or 1 commits an empty transaction, leaving both fragments as they
     * were.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                transaction.show(myMissionFragment);
                transaction.hide(createdMissionFragment);
                break;
            case 1:
                transaction.show(createdMissionFragment);
                transaction.hide(myMissionFragment);
                break;
        }
        transaction.commit();
    }

    class ToolbarClickListener extends BaseClickListener {

        @Override
        public void onViewClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.iv_toolbar_back: {
                    MissionManagerActivity.this.finish();
                    break;
                }
                // Opens the new-mission screen through the ARouter path /ui/mission_new.
                case R.id.iv_toolbar_more: {

                    AccountBean account_bean = (AccountBean) CacheManager.getInstance(HJApplication.getAppContext()).getObject("account");
                    if(account_bean!=null&&!TextUtils.isEmpty(account_bean.taskPermission)&&account_bean.taskPermission.equalsIgnoreCase("1")){
                        ARouter.getInstance().build("/ui/mission_new").navigation();
                    }else{
                        ARouter.getInstance().build("/ui/mission_new").navigation();
                    }


                    break;
                }

            }
        }
    }
}
