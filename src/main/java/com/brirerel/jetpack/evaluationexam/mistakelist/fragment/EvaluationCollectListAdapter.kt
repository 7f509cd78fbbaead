/*
 * Binds each collected-exercise entry to one row, showing its exercise name and its count with a 题
 * suffix. The constructor defaults to the practice-list item layout, and @JvmOverloads also gives
 * Java callers a no-argument form.
 */
package com.brirerel.jetpack.evaluationexam.mistakelist.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.exam.CollectionsListBean
import com.brirerel.jetpack.evaluationexam.R

class EvaluationCollectListAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.evaluationexam_item_practice_list) :
    BaseQuickAdapter<CollectionsListBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CollectionsListBean) {
        // collectionsNum is joined as text, so an entry whose count is "12" shows as "12题".
        helper.setText(R.id.tv_header_title, item.exerciseName)
            .setText(R.id.tv_header_num, item.collectionsNum + "题")
    }
}
