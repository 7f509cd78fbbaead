package q.rorbin.verticaltablayout.adapter;

// Stand-in for VerticalTabLayout: only the members this app calls.

import q.rorbin.verticaltablayout.widget.ITabView;

public interface TabAdapter {
    int getCount();

    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    /** a background resource, or -1 for none */
    int getBackground(int position);
}
