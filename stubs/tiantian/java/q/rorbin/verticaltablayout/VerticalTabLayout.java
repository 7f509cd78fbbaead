package q.rorbin.verticaltablayout;

// Stand-in for VerticalTabLayout: only the members this app calls.

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.TabView;

/** A scrolling vertical column of tabs built from a TabAdapter; one tab is selected at a time. */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    private final LinearLayout mTabStrip;
    private final List<OnTabSelectedListener> mTabSelectedListeners = new ArrayList<>();
    private TabAdapter mTabAdapter;
    private int mSelectedPosition = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabAdapter(TabAdapter adapter) {
        mTabAdapter = adapter;
        mTabStrip.removeAllViews();
        mSelectedPosition = -1;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only the title and background of each tab are used here; the library's tabs also
            // take getIcon and getBadge from the adapter, which this stub never calls.
            final TabView tab = new TabView(getContext()).setTitle(adapter.getTitle(i));
            int background = adapter.getBackground(i);
            if (background != -1 && background != 0) {
                tab.setBackgroundResource(background);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position, true, true);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public TabAdapter getTabAdapter() {
        return mTabAdapter;
    }

    public TabView getTabAt(int position) {
        return (TabView) mTabStrip.getChildAt(position);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            mTabSelectedListeners.add(listener);
        }
    }

    public void setTabSelected(int position) {
        setTabSelected(position, true, true);
    }

    /**
     * @param updateIndicator scroll the selected tab into view
     * @param callListener tell the OnTabSelectedListeners
     */
    public void setTabSelected(int position, boolean updateIndicator, boolean callListener) {
        final TabView tab = getTabAt(position);
        if (tab == null) {
            return;
        }
        boolean reselected = position == mSelectedPosition;
        if (!reselected) {
            TabView old = getTabAt(mSelectedPosition);
            if (old != null) {
                old.setChecked(false);
            }
            tab.setChecked(true);
            mSelectedPosition = position;
        }
        // No indicator bar is drawn in this stub, so updateIndicator only scrolls the tab toward
        // the middle; the library also moves its coloured indicator to the selected tab.
        if (updateIndicator) {
            post(new Runnable() {
                @Override
                public void run() {
                    int target = tab.getTop() - (getHeight() - tab.getHeight()) / 2;
                    smoothScrollTo(0, Math.max(0, target));
                }
            });
        }
        if (callListener) {
            for (OnTabSelectedListener listener : new ArrayList<>(mTabSelectedListeners)) {
                if (reselected) {
                    listener.onTabReselected(tab, position);
                } else {
                    listener.onTabSelected(tab, position);
                }
            }
        }
    }
}
