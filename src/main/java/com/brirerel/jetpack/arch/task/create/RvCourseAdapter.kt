/*
 * Binds each CourseBean into a row of the task-creation course list, showing the course name and
 * picture. Taps on ivDelete are registered as child clicks, so the code that owns the adapter
 * handles removal through the adapter's child-click listener. The picture path is turned into a
 * full URL and loaded by Glide with rounded corners, and a default image is shown while it loads
 * or if it fails.
 */
package com.brirerel.jetpack.arch.task.create

import android.widget.ImageView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.jetbrains.anko.dip

class RvCourseAdapter(layoutResId: Int = R.layout.item_task_create_course) : BaseQuickAdapter<CourseBean, BaseViewHolder>(layoutResId) {


    override fun convert(helper: BaseViewHolder, item: CourseBean) {

        helper.setText(R.id.tvCourseName, item.name ?: "")
                .addOnClickListener(R.id.ivDelete)

        // The corner radius is 4dp converted to pixels, with a margin of 0, and it applies to all
        // four corners.
        Glide.with(mContext).load(ApiUrlUtil.getPicUrlComplete(item.picture))
                .placeholder(com.brirerel.tbs.R.drawable.ic_default_pic)
                .error(com.brirerel.tbs.R.drawable.ic_default_pic)
                .apply(
                        RequestOptions.bitmapTransform(
                                RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)
                        )
                )
                .into(helper.getView<ImageView>(R.id.ivCoursePic))

    }


}
