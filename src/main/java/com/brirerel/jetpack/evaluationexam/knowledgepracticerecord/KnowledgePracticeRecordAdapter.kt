/*
 * Binds each practice record's exercise name into its list row and registers the again and
 * continue buttons as child-click targets, so their clicks reach the item-child click listener
 * that the record screen sets.
 */
package com.brirerel.jetpack.evaluationexam.knowledgepracticerecord

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.exam.KnowledgePracticeRecordBean
import com.brirerel.jetpack.evaluationexam.R

class KnowledgePracticeRecordAdapter(layoutResId: Int = R.layout.evaluationexam_item_knowledge_practice_record_list) :
    BaseQuickAdapter<KnowledgePracticeRecordBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: KnowledgePracticeRecordBean) {
        helper.setText(R.id.tvPracticeTitle, item.exerciseName)
            .addOnClickListener(R.id.tvPracticeAgain, R.id.tvPracticeContinue)
    }
}
