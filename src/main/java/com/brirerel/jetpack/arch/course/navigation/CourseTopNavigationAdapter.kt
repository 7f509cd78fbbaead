/*
 * Renders the path of selected categories as a breadcrumb row. Every entry except the last shows
 * its name followed by " > " in the normal colour. The last entry shows its bare name in the
 * selected colour.
 */
package com.brirerel.jetpack.arch.course.navigation

import android.widget.TextView

import cn.com.brirerel.tiantian.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.CourseCategoryBean

/**
 * Desc 顶部导航栏
 *
 */
class CourseTopNavigationAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.item_dep_navigation) :
    BaseQuickAdapter<CourseCategoryBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CourseCategoryBean) {
        val textView = helper.getView<TextView>(com.brirerel.tbs.R.id.tvName)
        // For entries A, B and C, this produces "A > ", "B > ", and then "C" in the highlight
        // colour.
        if (helper.adapterPosition == data.size - 1) {
            textView.text = item.name ?: ""
            textView.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_user_select))
        } else {
            // A null name renders as a blank label with no separator.
            textView.text = item.name?.let { "$it > " } ?: ""
            textView.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_user_normal))
        }
    }
}
