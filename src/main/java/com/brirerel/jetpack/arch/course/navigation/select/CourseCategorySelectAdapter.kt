/*
 * Shows category rows of depth 0, 1 and 2 using a single layout. Each row's name is indented by
 * its item type, at 0, 15 or 30 dp, and the selected or unselected icon is chosen from the bean's
 * selected flag.
 */
package com.brirerel.jetpack.arch.course.navigation.select

import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.brirerel.tiantian.R

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.CourseCategoryExpandableBean

import org.jetbrains.anko.dip

class CourseCategorySelectAdapter(data: MutableList<CourseCategoryExpandableBean> = mutableListOf()) :
    BaseMultiItemQuickAdapter<CourseCategoryExpandableBean, BaseViewHolder>(data) {
    init {
        addItemType(0, R.layout.item_course_category_select)
        addItemType(1, R.layout.item_course_category_select)
        addItemType(2, R.layout.item_course_category_select)
    }

    override fun convert(helper: BaseViewHolder, item: CourseCategoryExpandableBean) {
        val tvName = helper.getView<TextView>(com.brirerel.tbs.R.id.tvName)
        // The cast needs tvName's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        val layoutParams = tvName.layoutParams as RelativeLayout.LayoutParams
        // The margin is set on every bind, including the fallback, because recycled views would
        // otherwise keep the indent of the row they showed before.
        when (helper.itemViewType) {
            0 -> layoutParams.marginStart = mContext.dip(0)
            1 -> layoutParams.marginStart = mContext.dip(15)
            2 -> layoutParams.marginStart = mContext.dip(30)
            else -> layoutParams.marginStart = mContext.dip(0)
        }
        tvName.layoutParams = layoutParams
        item.courseCategoryBean?.let {
            // A null name shows as empty text.
            helper.setText(com.brirerel.tbs.R.id.tvName,it.name ?: "")
            .setImageResource(
                R.id.ivSelected,
                if (it.selected) com.brirerel.tbs.R.drawable.ic_selected else com.brirerel.tbs.R.drawable.ic_unselected
            )
        }
    }
}
