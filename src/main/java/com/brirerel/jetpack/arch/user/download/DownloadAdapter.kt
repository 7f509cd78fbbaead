/*
 * Binds the download list rows for DownloadActivity with one layout per item type, the in-progress
 * entry and finished courses. Each bind reads the edit and selection flags stored on the item, so
 * the activity changes those flags and then notifies the rows to redraw. Finished rows also show
 * the course title, the teacher and a rounded cover loaded with Glide.
 */
package com.brirerel.jetpack.arch.user.download

import android.widget.ImageView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.download.CourseWrapPark
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.jetbrains.anko.dip

/**
 * The data starts empty by default, and the activity fills it through setNewData.
 */
class DownloadAdapter(data: MutableList<CourseWrapPark> = mutableListOf()) :
    BaseMultiItemQuickAdapter<CourseWrapPark, BaseViewHolder>(data) {

    /**
     * Maps each CourseWrapPark itemType to its row layout, and convert switches on the same two
     * constants.
     */
    init {
        addItemType(
            CourseWrapPark.TYPE_DOING,
            R.layout.recycleview_item_caching
        )
        addItemType(
            CourseWrapPark.TYPE_DONE,
            R.layout.recycleview_item_cached
        )
    }

    override fun convert(helper: BaseViewHolder, item: CourseWrapPark) {
        // The holder's view type comes from the item's itemType registered in init.
        when (helper.itemViewType) {
            CourseWrapPark.TYPE_DOING -> {
                // The second argument of setGone is the visibility, so the check icon shows only
                // in edit mode, and its image follows selectedCustom.
                helper.setGone(R.id.iv_caching_chouce, item.editModeCustom)
                    .setImageResource(
                        R.id.iv_caching_chouce,
                        if (!item.selectedCustom) {
                            com.brirerel.tbs.R.drawable.ic_unselected
                        } else {
                            com.brirerel.tbs.R.drawable.ic_selected
                        }
                    )
            }
            CourseWrapPark.TYPE_DONE -> {
                // Rows without a course wrap return before any view is set. Otherwise the cover
                // URL from getPicUrlComplete is loaded with the default picture as placeholder and
                // error image, with 4dp rounded corners on all sides.
                val courseWrap = item.courseWrap ?: return

                helper.setText(
                    R.id.tv_cached_title,
                    courseWrap.lessonIdName ?: ""
                )
                    .setText(
                        R.id.tv_cached_teacher,
                        "讲师：${courseWrap.lessonTeacherIdName ?: ""}"
                    )
                    .setGone(
                        R.id.tv_cached_teacher,
                        !courseWrap.lessonTeacherIdName.isNullOrEmpty()
                    )
                    .setGone(R.id.iv_cached_chouce, item.editModeCustom)
                    .setImageResource(
                        R.id.iv_cached_chouce,
                        if (!item.selectedCustom) {
                            com.brirerel.tbs.R.drawable.ic_unselected
                        } else {
                            com.brirerel.tbs.R.drawable.ic_selected
                        }
                    )

                // 加载图片
                Glide.with(mContext)
                    .load(
                        ApiUrlUtil.getPicUrlComplete(courseWrap.lessonPicture)
                    )
                    .placeholder(com.brirerel.tbs.R.drawable.ic_default_pic)
                    .error(com.brirerel.tbs.R.drawable.ic_default_pic)
                    .apply(RequestOptions.bitmapTransform(
                        RoundedCornersTransformation(
                            mContext.dip(4),
                            0,
                            RoundedCornersTransformation.CornerType.ALL
                        )
                    ))
                    .into(helper.getView<ImageView>(R.id.tv_cached_type))
            }
        }
    }

}
