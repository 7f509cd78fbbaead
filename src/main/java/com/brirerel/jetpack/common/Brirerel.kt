/*
 * Top-level helpers for joining strings, sizing a GridView into a single fixed-width row, and
 * choosing between two values. The Brirerel object mirrors them so they can also be called in
 * qualified form.
 */
package com.brirerel.jetpack.common

import android.app.Activity
import android.widget.GridView
import android.widget.LinearLayout

@JvmOverloads
fun <T> joinToString(
    collection: Collection<T>,
    separator: String = ",",
    prefix: String = "",
    postfix: String = ""
): String {
    val result = StringBuilder(prefix)
    for ((index, element) in collection.withIndex()) {
        // The separator goes only between elements: listOf(1,2,3) with prefix "[" and postfix "]"
        // gives "[1,2,3]", and an empty collection gives just prefix plus postfix.
        if (index > 0) {
            result.append(separator)
        }
        result.append(element)
    }
    result.append(postfix)
    return result.toString()
}


fun setHorizontalGridView(activity: Activity, size: Int, gridView: GridView) {
    // 一屏显示 4 列，列间距 30
    val itemWidth = (activity.resources.displayMetrics.widthPixels - 90) / 4
    // On a screen 1080 px wide, itemWidth is (1080-90)/4 = 247, so size 6 gives 247*6 + 5*30 =
    // 1632 px, wider than the screen.
    val params = LinearLayout.LayoutParams(
        itemWidth * size + (size - 1) * 30,
        LinearLayout.LayoutParams.MATCH_PARENT
    )
    gridView.setLayoutParams(params)
    gridView.setColumnWidth(itemWidth)
    gridView.setHorizontalSpacing(30)
    gridView.setStretchMode(GridView.NO_STRETCH)
    gridView.setNumColumns(size)
}


fun <T> condition(c: Boolean, value1: T, value2: T): T {
    return if (c) value1 else value2
}

/**
 * The same helpers called as Brirerel.x from Kotlin.
 */
object Brirerel {
    /**
     * Only the separator is exposed here; prefix and postfix stay empty.
     */
    fun <T> joinToString(collection: Collection<T>, separator: String = ",") =
        com.brirerel.jetpack.common.joinToString(collection, separator)

    fun setHorizontalGridView(activity: Activity, size: Int, gridView: GridView) =
        com.brirerel.jetpack.common.setHorizontalGridView(activity, size, gridView)

    fun <T> condition(c: Boolean, value1: T, value2: T): T = com.brirerel.jetpack.common.condition(c, value1, value2)
}
