/*
 * Renders a department path as a breadcrumb row. The item at the last position is the current
 * level: it shows its bare name in the selected colour. Every earlier item gets a " > " separator
 * and the normal colour.
 */
package com.brirerel.jetpack.arch.user.select

import android.widget.TextView

import cn.com.brirerel.tiantian.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.user.DepBean

class RvDepNavigationAdapter(layoutResId :Int = R.layout.item_dep_navigation) : BaseQuickAdapter<DepBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: DepBean) {
        val tvName = helper.getView<TextView>(com.brirerel.tbs.R.id.tvName)
        // With 3 items, positions 0 and 1 read "Name > " and position 2 reads "Name". A null name
        // gives empty text.
        if (helper.adapterPosition == data.size -1) {
            tvName.text = item.name ?: ""
            tvName.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_user_select))
        } else {
            tvName.text = item.name?.let { "$it > " } ?: ""
            tvName.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_user_normal))
        }
    }
}
