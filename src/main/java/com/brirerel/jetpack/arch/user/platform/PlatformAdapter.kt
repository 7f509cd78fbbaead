/*
 * Binds each PlatformBean to a list row, showing its name and a selected or unselected icon chosen
 * by its selectedCustom flag.
 */
package com.brirerel.jetpack.arch.user.platform

import cn.com.brirerel.tiantian.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.user.PlatformBean

class PlatformAdapter(layoutResId: Int = R.layout.item_platform) :
    BaseQuickAdapter<PlatformBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: PlatformBean) {
        // A null name falls back to an empty string before being set on tvName.
        helper.setText(com.brirerel.tbs.R.id.tvName, item.name ?: "")
            .setImageResource(
                R.id.ivSelected,
                if (item.selectedCustom)
                    com.brirerel.tbs.R.drawable.ic_selected
                else
                    com.brirerel.tbs.R.drawable.ic_unselected
            )
    }
}
