/*
 * Community hub screen with three tabs (notices, sharing, Q&A), each backed by a fragment in one
 * container. onCreate builds the toolbar and tabs, then either creates the three fragments and
 * adds them under fixed tags, or, after recreation, finds the existing ones by those tags. Tab
 * selection styles the tab and calls showFragment, which hides all three fragments and shows the
 * one at that position. The first tab is styled and shown explicitly at the end of onCreate, since
 * the listener is attached only after the tabs exist.
 */
package cn.com.brirerel.mooc.bbs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Registered with ARouter under this path, so it can be opened by route string.
 */
@Route(path = "/ui/bbs_center")
public class BbsCenterActivity extends BaseActivity {

    /**
     * Indexed by tab position; the order must match the position-to-fragment mapping in
     * showFragment.
     */
    private static String[] tabTitles = { "公告", "分享", "问答" };

    private TabLayout tabLayout;
    /**
     * The three fields are set in onCreate, whether the fragments are newly created or found by
     * tag, and showFragment needs all three to be non-null.
     */
    private NoticeFragment noticeFragment;
    private ShareFragment shareFragment;
    private QaFragment qaFragment;

    private Context context;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        context = this;

        RelativeLayout topBarLayout = (RelativeLayout) findViewById(R.id.layout_bbs_top_view);
        // colorBlue and setViewBgColor come from BaseActivity.
        setViewBgColor(topBarLayout, colorBlue);

        TextView titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        titleView.setText("社区");

        TextView clearView = (TextView) findViewById(R.id.tv_toolbar_clear);
        // The toolbar's clear action is labelled but hidden on this screen; both optional toolbar
        // views are skipped if the layout lacks them.
        if(clearView != null){
            clearView.setText(R.string.str_action_clear);
            clearView.setVisibility(View.GONE);
        }

        ImageView backView = (ImageView) findViewById(R.id.iv_toolbar_back);
        if(backView != null){
            backView.setImageResource(R.drawable.icon_return_selector);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });
        }

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // All three tabs use the same custom view; its text, color and indicator are filled in by
        // setTabSelected and setTabUnselected.
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab), 0);
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab), 1);
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab), 2);
        // Attached after the tabs are added, so TabLayout's automatic selection of the first tab
        // does not reach it.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelected(tab.getPosition());
           }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabUnselected(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A fresh start creates and adds the fragments. On recreation the fragment manager has
        // already restored them, so they are looked up by tag rather than added again as
        // duplicates.
        if (savedInstanceState == null) {
            noticeFragment = (NoticeFragment)NoticeFragment.newInstance();
            shareFragment = (ShareFragment) ShareFragment.newInstance();
            qaFragment = (QaFragment) QaFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, noticeFragment, "notice");
            transaction.add(R.id.fl_fragment_container, shareFragment, "share");
            transaction.add(R.id.fl_fragment_container, qaFragment, "qa");
            transaction.commit();
        } else {
            noticeFragment = (NoticeFragment) getSupportFragmentManager().findFragmentByTag("notice");
            shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentByTag("share");
            qaFragment = (QaFragment) getSupportFragmentManager().findFragmentByTag("qa");
        }
        // Sets the initial look and shows the notice fragment. After recreation this also resets
        // the screen to the first tab.
        setTabSelected(0);
        setTabUnselected(1);
        setTabUnselected(2);
    }



    /**
     * Greys the tab's text, hides its indicator and resets the title; position must be 0 to 2 or
     * the title lookup fails.
     */
    private void setTabUnselected(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
        textView.setTextColor(Color.parseColor("#646464"));
        View iconView = tab.getCustomView().findViewById(R.id.tab_icon);
        iconView.setBackgroundColor(Color.parseColor("#646464"));
        iconView.setVisibility(View.INVISIBLE);
        textView.setText(tabTitles[position]);

    }

    /**
     * Colors the tab's text and indicator, makes the indicator visible and shows that tab's
     * fragment.
     */
    private void setTabSelected(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
        textView.setTextColor(Color.parseColor("#4BB9F3"));
        View iconView = tab.getCustomView().findViewById(R.id.tab_icon);
        iconView.setBackgroundColor(Color.parseColor("#4BB9F3"));
        iconView.setVisibility(View.VISIBLE);
        textView.setText(tabTitles[position]);
        this.showFragment(position);
    }

    /**
     * Each call commits its own transaction that hides all three fragments and shows one. A
     * position outside 0 to 2 leaves all of them hidden.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(noticeFragment);
        transaction.hide(shareFragment);
        transaction.hide(qaFragment);

        if (position == 0) {
            transaction.show(noticeFragment);
        } else if (position == 1) {
            transaction.show(shareFragment);
        } else if (position == 2) {
            transaction.show(qaFragment);
        }

        transaction.commit();
    }


}
