package cn.com.brirerel.mooc.main_update;

import android.support.v4.app.Fragment;

/**
 * Fragment that loads lazily: onFirstVisible runs once its views are prepared and it is shown to
 * the user, whichever comes last. A page in a ViewPager is shown when it becomes the current page.
 */
public class BaseFragment extends Fragment {
    private boolean prepared = false;

    /**
     * Called by the subclass once its views exist.
     */
    protected void setPrepared(boolean prepared) {
        this.prepared = prepared;
        if (prepared && getUserVisibleHint()) {
            onFirstVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && prepared) {
            onFirstVisible();
        }
    }

    @Override
    public void onDestroyView() {
        prepared = false;
        super.onDestroyView();
    }

    /**
     * Loads the page's data; the subclass decides whether a repeated call loads again.
     */
    protected void onFirstVisible() {
    }
}
