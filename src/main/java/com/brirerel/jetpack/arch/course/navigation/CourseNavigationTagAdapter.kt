/*
 * Supplies tags for one category's flow layout: a synthetic "all" entry for the category itself,
 * followed by its children. notifyDataChangedCustom refills the adapter's list in place and then
 * asks the layout to redraw.
 */
package com.brirerel.jetpack.arch.course.navigation

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.com.brirerel.tiantian.R

import com.brirerel.jetpack.base.bean.course.CourseCategoryBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class CourseNavigationTagAdapter(var data: MutableList<CourseCategoryBean>) : TagAdapter<CourseCategoryBean>(data) {

    override fun getView(parent: FlowLayout, position: Int, t: CourseCategoryBean): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_tag, parent, false)
            .apply {
                // The synthetic first entry shows the fixed label "全部" instead of its name. Every
                // other tag shows its name, or a blank label when the name is null.
                findViewById<TextView>(com.brirerel.tbs.R.id.tvName).text = if (t.showAllCustom) "全部" else t.name ?: ""
            }
    }

    fun notifyDataChangedCustom(currentCategory: CourseCategoryBean) {
        // data is the list passed to TagAdapter's constructor. It is refilled in place, so a
        // category with three children becomes four tags.
        data.clear()
        data.add(
            CourseCategoryBean(
                id = currentCategory.id,
                name = currentCategory.name,
                showAllCustom = true
            )
        )
        // Clearing the flag on every child means only the inserted first entry is labelled as
        // "all".
        currentCategory.children?.forEach {
            it.showAllCustom = false
        }
        data.addAll(currentCategory.children ?: emptyList())
        super.notifyDataChanged()
    }
}
