package cn.com.brirerel.mooc.main_update;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;

import java.util.List;

/**
 * The four pages of the main screen, in the order HjMainActivity lists them: home, category,
 * learning, profile. The home page gets the tab switch listener so it can move the pager.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private static final int[] TITLES = {R.string.str_tab_home, R.string.str_tab_find,
            R.string.str_tab_study, R.string.str_tab_me};
    private final List<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, OnTabSwitchListener tabSwitchListener, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        for (Fragment fragment : fragments) {
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).setOnTabSwitchListener(tabSwitchListener);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? HJApplication.getAppContext().getString(TITLES[position]) : null;
    }
}
