/*
 * Fills one course-collection row per CourseBean with a required badge, name, learner count,
 * teacher, price and a collection button. The course picture is loaded with Glide and drawn with
 * rounded corners.
 */
package com.brirerel.jetpack.arch.course.collection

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
title: 课程收藏列表adapter
 */
class CourseCollectionAdapter(
    layoutResId: Int = R.layout.item_course_collection
) : BaseQuickAdapter<CourseBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: CourseBean) {
        // A null name or teacher name shows as empty text and a null userNum shows as 0, e.g.
        // "0人次学习". Clicks on tvCollection go to the adapter's child-click listener.
        helper.setVisible(R.id.ivCourseRequired, item.required == 1)
            .setText(R.id.tvCourseName, item.name ?: "")
            .setText(R.id.tvNumber, "${item.userNum ?: 0}人次学习")
            .setText(R.id.tvTeacherName, "讲师：${item.teacherIdName ?: ""}")
            .setGone(R.id.tvTeacherName, !item.teacherIdName.isNullOrEmpty())
            .setText(R.id.tvCoursePrice,AppKTUtils.formatPrice(item.price))
            .setVisible(R.id.tvCoursePrice,AppKTUtils.isShowPrice(item.buyLesson, item.price))
            .addOnClickListener(R.id.tvCollection)

        //图片
        val picUrl=ApiUrlUtil.getPicUrlComplete(item.picture)
        // The 4dp corner radius is converted to pixels with mContext.dip. The default picture is
        // shown while the image loads and if the load fails.
        Glide.with(mContext)
            .load(picUrl)
            .placeholder(com.brirerel.tbs.R.drawable.ic_default_pic)
            .error(com.brirerel.tbs.R.drawable.ic_default_pic)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4),0,RoundedCornersTransformation.CornerType.ALL)))
            .into(helper.getView<ImageView>(R.id.ivCoursePic))
    }
}
