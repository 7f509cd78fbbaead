/*
 * Binds course practice items to list rows. Each row shows the item name, and the views above and
 * below the row are shown or hidden according to the bits of positionFlag.
 */
package com.brirerel.jetpack.arch.course.detail.practice

import android.view.View
import cn.com.brirerel.tiantian.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.CoursePracticeBean

/**
 * 课程巩固详情
 */
class CoursePracticeAdapter(layoutResId: Int = R.layout.item_course_practice_knot) :
    BaseQuickAdapter<CoursePracticeBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CoursePracticeBean) {
        helper.setText(R.id.tv_practice_practice_name, item.name.orEmpty())

        val upView = helper.getView<View>(R.id.view_practice_practice_status_up)
        val downView = helper.getView<View>(R.id.view_practice_practice_status_down)

        // Both views are reset to visible first because holders are reused, so a row cannot keep a
        // previous item's hidden state.
        upView.visibility = View.VISIBLE
        downView.visibility = View.VISIBLE
        if (item.positionFlag and 0x01 != 0) {//头
            upView.visibility = View.INVISIBLE
            downView.visibility = View.VISIBLE
        }
        if (item.positionFlag and 0x02 != 0) {//尾
            upView.visibility = View.VISIBLE
            downView.visibility = View.INVISIBLE
        }
        // The checks run in order and later ones win. Flag 0x05 ends with both views visible, and
        // 0x03 reaches the last check, which hides both.
        if (item.positionFlag and 0x04 != 0) {//中间
            upView.visibility = View.VISIBLE
            downView.visibility = View.VISIBLE
        }
        if (item.positionFlag and 0x02 != 0 && item.positionFlag and 0x01 != 0) {//头尾
            upView.visibility = View.INVISIBLE
            downView.visibility = View.INVISIBLE
        }

    }
}
