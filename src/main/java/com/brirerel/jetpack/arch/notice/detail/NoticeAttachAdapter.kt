/*
 * Binds each CourseAttachBean to one list row, showing a file name and a file-type icon that
 * AppKTUtils derives from the item's filePath.
 */
package com.brirerel.jetpack.arch.notice.detail

import cn.com.brirerel.tiantian.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import com.brirerel.jetpack.base.util.AppKTUtils

/**
 * A different layout can be passed in, but it must still contain tvFileName and ivFileType.
 */
class NoticeAttachAdapter(layoutResId: Int = R.layout.item_notice_attach) :
    BaseQuickAdapter<CourseAttachBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CourseAttachBean) {
        with(helper) {
            setText(R.id.tvFileName, AppKTUtils.getFormatFileName(item.filePath))
                .setImageResource(R.id.ivFileType, AppKTUtils.getDocType(item.filePath))
        }
    }
}
