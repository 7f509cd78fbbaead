/*
 * Binds each CourseBean to a course row. It shows a required marker when required equals 1, the
 * name, progress rounded to a whole percent, and finished and total class hours with "0" for
 * missing counts. It loads the course picture with Glide, with 4dp rounded corners on all sides
 * and a default picture while loading or on error.
 */
package com.brirerel.jetpack.arch.home.study.exclusivecourse

import android.widget.ImageView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.jetbrains.anko.dip

/**
 * 专属课程适配器
 */
class ExclusiveCourseAdapter @JvmOverloads constructor(layoutResId : Int = R.layout.item_study_record)
    : BaseQuickAdapter<CourseBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CourseBean) {
        // Empty text is used when the name is null, and each missing class count shows as "0", so
        // a course with no data reads 0/0.
        helper.setVisible(R.id.ivCourseRequired, item.required == 1)
            .setText(R.id.tvCourseName, item.name?:"")
            .setText(R.id.tvStudyProgress, "${AppKTUtils.formatDouble2Int(item.completedProgress)}%")
            .setText(R.id.tvClassHour, "学时：${item.finishedClassNum ?: "0"}/${item.totalClassNum ?: "0"}")
        // The picture path goes through ApiUrlUtil before loading. The rounded-corner radius is
        // 4dp converted to pixels for the current screen density.
        Glide.with(mContext)
            .load(ApiUrlUtil.getPicUrlComplete(item.picture))
            .placeholder(com.brirerel.tbs.R.drawable.ic_default_pic)
            .error(com.brirerel.tbs.R.drawable.ic_default_pic)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
            .into(helper.getView<ImageView>(R.id.ivCoursePic))
    }

}
