/*
 * Binds each mistake entry to a row of the given layout, showing its exercise name as the title
 * and its mistake count.
 */
package com.brirerel.jetpack.evaluationexam.mistakelist.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.exam.MistakeListBean
import com.brirerel.jetpack.evaluationexam.R

class EvaluationMistakeListAdapter(layoutResId: Int = R.layout.evaluationexam_item_mistake_list) :
    BaseQuickAdapter<MistakeListBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: MistakeListBean) {
        with(helper) {
            //设置标题
            setText(R.id.tv_header_title, item.exerciseName)
            // The count is placed in front of 题 as it stands, so 5 is shown as 5题.
            setText(R.id.tv_header_num, "${item.mistakesNum}题")
        }
    }
}
