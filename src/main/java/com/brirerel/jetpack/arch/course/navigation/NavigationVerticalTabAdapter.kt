/*
 * Supplies a vertical tab layout with one text-only tab for each string in titles, with no icon or
 * badge, so the tab count always equals the list size.
 */
package com.brirerel.jetpack.arch.course.navigation

import android.graphics.Color

import q.rorbin.verticaltablayout.adapter.TabAdapter
import q.rorbin.verticaltablayout.widget.ITabView

class NavigationVerticalTabAdapter(private val titles: List<String>) : TabAdapter {
    override fun getIcon(position: Int): Nothing? {
        return null
    }

    override fun getBadge(position: Int): Nothing? {
        return null
    }

    override fun getBackground(position: Int): Int {
        return -1
    }

    /**
     * Reads titles[position] directly, so a position outside 0 until getCount() throws
     * IndexOutOfBoundsException; each tab is given two colors and a text size of 13.
     */
    override fun getTitle(position: Int): ITabView.TabTitle {
        return ITabView.TabTitle.Builder().setContent(titles[position])
            .setTextColor(Color.parseColor("#FF1EA2F5"), Color.parseColor("#333333"))
            .setTextSize(13).build()
    }

    override fun getCount(): Int {
        return titles.size
    }
}
