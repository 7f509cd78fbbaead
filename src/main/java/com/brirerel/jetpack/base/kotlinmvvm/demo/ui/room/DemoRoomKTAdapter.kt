/*
 * Binds each Tag into a list row by writing the item's toString() into the tvName view.
 */
package com.brirerel.jetpack.base.kotlinmvvm.demo.ui.room

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.R
import com.brirerel.jetpack.base.kotlinmvvm.demo.bean.Tag

class DemoRoomKTAdapter(layoutResId: Int = R.layout.item_demo_room_kt_fragment) :
    BaseQuickAdapter<Tag, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: Tag) {
        // The whole row text comes from Tag.toString(), so changing that method changes what every
        // row shows.
        helper.setText(R.id.tvName, item.toString())
    }
}
