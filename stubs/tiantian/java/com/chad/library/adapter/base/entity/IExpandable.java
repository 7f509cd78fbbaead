package com.chad.library.adapter.base.entity;

// Stand-in for BaseRecyclerViewAdapterHelper 2.x: only the members this app calls.

import java.util.List;

/** An item that can show its sub items right below it (BaseQuickAdapter.expandAll). */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
