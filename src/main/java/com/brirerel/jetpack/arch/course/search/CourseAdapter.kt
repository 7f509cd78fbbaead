/*
 * Binds each CourseBean to one course row in two steps. First, the texts and visibility flags are
 * set in one chained call. Then the cover picture is loaded into the row's image view with rounded
 * corners.
 */
package com.brirerel.jetpack.arch.course.search

import cn.com.brirerel.tiantian.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import android.widget.ImageView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip

class CourseAdapter(layoutResId: Int = R.layout.item_course) : BaseQuickAdapter<CourseBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CourseBean) {
        // Missing values fall back to defaults: a course with a null class count and user count
        // reads "0学时 | 0人次学习", and a null name gives an empty title. The required badge shows only
        // when required equals 1. Price visibility comes from buyLesson and price, separately from
        // the formatted price text.
        helper.setVisible(R.id.tvCourseClassHour, false)
            .setVisible(R.id.ivCourseRequired, item.required == 1)
            .setText(R.id.tvCourseName, item.name ?: "")
            .setText(R.id.tvNumber, "${item.totalClassNum ?: "0"}学时 | ${item.userNum ?: 0}人次学习")
            .setText(R.id.tvTeacherName, "讲师：${item.teacherIdName ?: ""}")
            .setGone(R.id.tvTeacherName, !item.teacherIdName.isNullOrEmpty())
            .setText(R.id.tvCoursePrice, AppKTUtils.formatPrice(item.price))
            .setVisible(R.id.tvCoursePrice, AppKTUtils.isShowPrice(item.buyLesson, item.price))

        // The picture path is completed by ApiUrlUtil before loading. The default picture covers
        // both loading and failure, and the corners are rounded by 4dp converted through the
        // adapter's context.
        Glide.with(mContext)
            .load(ApiUrlUtil.getPicUrlComplete(item.picture))
            .placeholder(com.brirerel.tbs.R.drawable.ic_default_pic)
            .error(com.brirerel.tbs.R.drawable.ic_default_pic)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
            .into(helper.getView<ImageView>(R.id.ivCoursePic))
    }
}
