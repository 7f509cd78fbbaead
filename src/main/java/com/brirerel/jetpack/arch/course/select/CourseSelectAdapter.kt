/*
 * Binds each CourseBean to one row of the course selection list: the required badge, name, learner
 * count, teacher line, selection icon and a rounded cover image. The activity flips `selected` and
 * notifies the row, and convert redraws the icon from that flag.
 */
package com.brirerel.jetpack.arch.course.select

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

/**
 * @desc 课程列表适配器
 */
class CourseSelectAdapter(layoutResId: Int = R.layout.item_course_select):
        BaseQuickAdapter<CourseBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: CourseBean) {
        // The badge shows only when required equals 1. A null userNum prints as 0. The teacher
        // line is gone whenever the teacher name is null or empty.
        helper.setVisible(R.id.ivCourseRequired, item.required == 1)
                .setText(R.id.tvCourseName, item.name.orEmpty())
                .setText(R.id.tvNumber, "${item.userNum ?: 0}人次学习")
                .setText(R.id.tvTeacherName, "讲师：${item.teacherIdName.orEmpty()}")
                .setGone(R.id.tvTeacherName, !item.teacherIdName.isNullOrEmpty())
                .setImageResource(R.id.ivSelected, if (item.selected) com.brirerel.tbs.R.drawable.ic_selected else com.brirerel.tbs.R.drawable.ic_unselected)
                //加载封面图
                .let {
                    // The cover is loaded from the full URL built from item.picture. The default
                    // picture shows while loading and on failure, and all four corners are rounded
                    // by 4dp.
                    Glide.with(mContext)
                            .load(ApiUrlUtil.getPicUrlComplete(item.picture))
                            .placeholder(com.brirerel.tbs.R.drawable.ic_default_pic)
                            .error(com.brirerel.tbs.R.drawable.ic_default_pic)
                            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
                            .into(helper.getView<ImageView>(R.id.ivCoursePic))
                }
    }

}
