package com.brirerel.jetpack.base.kotlinmvvm.demo.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.R
import com.brirerel.jetpack.base.kotlinmvvm.demo.bean.Article

/**
 * Article rows of the demo list: title, and a collect icon whose clicks go to the fragment's item
 * child click listener.
 */
class ArticleAdapter(layoutResId: Int = R.layout.item_demo_article) :
    BaseQuickAdapter<Article, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: Article) {
        helper.setText(R.id.tvName, item.title)
            .addOnClickListener(R.id.iv_collect)
        helper.getView<View>(R.id.iv_collect).isSelected = item.collect
    }
}
