/*
 * Binds each department's name into a list row, showing empty text when the name is null.
 */
package com.brirerel.jetpack.arch.user.select

import cn.com.brirerel.tiantian.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.user.DepBean

class RvDepSelectAdapter(layoutResId :Int = R.layout.item_dep_select) : BaseQuickAdapter<DepBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: DepBean) {
        helper.setText(R.id.tv_department_name, item.name ?: "")
    }
}
