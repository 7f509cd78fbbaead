/*
 * Binds each knowledge practice entry in the list to a row layout that shows its name.
 */
package com.brirerel.jetpack.evaluationexam.knowledgepractice

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.exam.KnowledgePracticeBean
import com.brirerel.jetpack.evaluationexam.R

/**
 * 知识点列表 适配器
 */
class KnowledgePracticeAdapter(layoutResId: Int = R.layout.evaluationexam_item_knowledge_practice_list) :
    BaseQuickAdapter<KnowledgePracticeBean, BaseViewHolder>(layoutResId) {


    override fun convert(helper: BaseViewHolder, item: KnowledgePracticeBean) {
        helper.apply {
            // The action icon is registered as a child click, so taps on it go to the adapter's
            // item child click listener, not the item click listener.
            setText(R.id.tvExamTitle, item.name)
                .addOnClickListener(R.id.ivExamMockAction)
        }

    }
}
