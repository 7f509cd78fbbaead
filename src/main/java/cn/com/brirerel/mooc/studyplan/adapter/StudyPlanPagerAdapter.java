/*
 * Serves a fixed list of fragments as ViewPager pages. Page i is the i-th fragment and the count
 * is the list size, so the order of the list passed in is the page order.
 */
package cn.com.brirerel.mooc.studyplan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/** The pages of a study plan: overview, then introduction. */
public class StudyPlanPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public StudyPlanPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
