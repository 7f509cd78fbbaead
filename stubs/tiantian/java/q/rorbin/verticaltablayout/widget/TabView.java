package q.rorbin.verticaltablayout.widget;

// Stand-in for VerticalTabLayout: only the members this app calls.

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** One tab: its title, coloured by the selected state. */
public class TabView extends FrameLayout {

    private final TextView mTitle;
    private ITabView.TabTitle mTabTitle = new ITabView.TabTitle.Builder().build();
    private boolean mChecked;

    public TabView(Context context) {
        super(context);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mTitle.setPadding(padding, padding, padding, padding);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        refresh();
    }

    public TabView setTitle(ITabView.TabTitle title) {
        if (title != null) {
            mTabTitle = title;
        }
        refresh();
        return this;
    }

    public ITabView.TabTitle getTitle() {
        return mTabTitle;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
        refresh();
    }

    public boolean isChecked() {
        return mChecked;
    }

    private void refresh() {
        mTitle.setText(mTabTitle.getContent());
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabTitle.getTitleTextSize());
        mTitle.setTextColor(mChecked ? mTabTitle.getColorSelected() : mTabTitle.getColorNormal());
    }
}
