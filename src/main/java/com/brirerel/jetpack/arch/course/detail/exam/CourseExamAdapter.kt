/*
 * Binds each CourseExamBean to a row of the given layout. The row shows the item's name, or an
 * empty string when the name is null.
 */
package com.brirerel.jetpack.arch.course.detail.exam

import cn.com.brirerel.tiantian.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.CourseExamBean

class CourseExamAdapter(layoutResId: Int = R.layout.item_course_examine_knot) :
    BaseQuickAdapter<CourseExamBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CourseExamBean) {
        helper.setText(R.id.tv_practice_practice_name, item.name ?: "")
    }

}
