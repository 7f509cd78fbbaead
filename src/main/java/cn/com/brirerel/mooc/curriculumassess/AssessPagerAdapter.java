package cn.com.brirerel.mooc.curriculumassess;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import cn.com.brirerel.mooc.main_update.ItemClickListener;

/**
 * The pages of the course-approval screen: the given fragments under the given tab titles.
 * The fragments already carry the item listener and mode.
 */
public class AssessPagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> titles;
    private final List<Fragment> fragments;

    public AssessPagerAdapter(FragmentManager manager, Context context, ItemClickListener listener, int mode,
                              List<String> titles, List<Fragment> fragments) {
        super(manager);
        this.titles = titles;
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

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }
}
