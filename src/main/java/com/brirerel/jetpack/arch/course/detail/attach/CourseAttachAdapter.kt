/*
 * Binds each course attachment to a list row whose title shows the attachment name run through
 * AppKTUtils.getFormatFileName, using the item_course_attach_knot layout unless another layout id
 * is given.
 */
package com.brirerel.jetpack.arch.course.detail.attach

import cn.com.brirerel.tiantian.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import com.brirerel.jetpack.base.util.AppKTUtils

class CourseAttachAdapter(layoutResId: Int = R.layout.item_course_attach_knot) : BaseQuickAdapter<CourseAttachBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CourseAttachBean) {
        helper.setText(R.id.tv_annexes_title, AppKTUtils.getFormatFileName(item.name))
    }

}
