/*
 * Binds each downloaded material to one row showing its title, type text, size and a selection
 * icon. The activity changes editModeCustom and selectedCustom on the items and then asks for a
 * redraw. convert reads those flags, so the icon shows only in edit mode and its image follows the
 * item's selected state.
 */
package com.brirerel.jetpack.arch.user.download.done

import cn.com.brirerel.tiantian.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.download.MaterialWrap
import com.brirerel.jetpack.base.util.AppKTUtils

class DownloadedAdapter(layoutResId: Int = R.layout.recycleview_item_cached_detail) : BaseQuickAdapter<MaterialWrap, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: MaterialWrap) {
        // A missing name falls back to a fixed label. The size is shown with 2 decimals and an MB
        // suffix, or as empty text when materialTable or fileSize is null.
        helper.setText(R.id.tv_cached_detail_title, item.materialTable?.name ?: "学习资料")
            .setText(R.id.tv_cached_detial_type, AppKTUtils.getMaterialTypeStr(item.materialTable?.videoFlag))
            .setGone(R.id.iv_cached_detail_chouce, item.editModeCustom)
            .setImageResource(R.id.iv_cached_detail_chouce, if (item.selectedCustom) com.brirerel.tbs.R.drawable.ic_selected else com.brirerel.tbs.R.drawable.ic_unselected)
            .setText(R.id.tv_cached_detial_size, item.materialTable?.fileSize?.let {
                "${AppKTUtils.formatDoubleDown(it, 2)}MB"
            } ?: "")

    }
}
