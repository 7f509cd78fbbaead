/*
 * Serves a pager with a page count fixed at construction, pages built by a FragmentProvider, and
 * titles taken from an optional list. The provider can be swapped later, but it only affects pages
 * the pager has not built yet.
 */
package cn.com.brirerel.mooc.main_update.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter for a fixed number of titled tabs whose pages a FragmentProvider builds on demand.
 */
public class TabsFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Builds the page for a tab index.
     */
    public interface FragmentProvider {
        /**
         * FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
         * that position yet.
         */
        Fragment getFragment(int index);
    }

    /**
     * Kept apart from titles, so the two sizes may differ.
     */
    private final int count;
    private final List<String> titles;
    private FragmentProvider fragmentProvider;

    public TabsFragmentAdapter(FragmentManager fm, int count, List<String> titles, FragmentProvider provider) {
        super(fm);
        this.count = count;
        this.titles = titles;
        this.fragmentProvider = provider;
    }

    public void setFragmentProvider(FragmentProvider provider) {
        this.fragmentProvider = provider;
    }

    @Override
    public Fragment getItem(int position) {
        // The provider must be set before the pager asks for a page.
        return fragmentProvider.getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With two titles and a count of 3, position 2 has no title and gets null.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
