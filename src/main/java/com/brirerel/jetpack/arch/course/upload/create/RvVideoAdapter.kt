/*
 * Renders each QLessonResource as a draggable, swipeable row showing its name and size. Rename and
 * delete taps are registered as child clicks, so the adapter's child-click listener receives them.
 */
package com.brirerel.jetpack.arch.course.upload.create

import cn.com.brirerel.tiantian.R

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daimajia.swipe.SwipeLayout
import com.brirerel.jetpack.base.bean.course.QLessonResource
import com.brirerel.jetpack.base.util.AppKTUtils

class RvVideoAdapter(layoutResId: Int = R.layout.item_course_video,
                     data: MutableList<QLessonResource> = mutableListOf()) :
        BaseItemDraggableAdapter<QLessonResource, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: QLessonResource) {
        helper.setText(R.id.tvTitle, item.name)
                .setText(R.id.tvSize, "${AppKTUtils.formatDoubleDown(item.fileSize, 2)}MB")
                .addOnClickListener(R.id.tvRename,R.id.tvDelete)
        val swipeLayout = helper.getView<SwipeLayout>(R.id.swipeLayout)
        // This is set on every bind because holders are reused, and it keeps every row revealing
        // its actions in PullOut mode.
        swipeLayout.showMode = SwipeLayout.ShowMode.PullOut
    }
}
