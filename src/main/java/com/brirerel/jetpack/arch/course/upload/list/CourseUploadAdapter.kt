/*
 * Binds each CourseBean to one row of the uploaded-course list: the name, the class-hour and
 * learner counts, a shelf-status label and a rounded cover image. The edit icon is registered as a
 * child click, so the hosting fragment's child-click listener receives its taps.
 */
package com.brirerel.jetpack.arch.course.upload.list

import android.widget.ImageView
import android.widget.TextView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.jetbrains.anko.dip

class CourseUploadAdapter(layoutResId: Int = R.layout.item_course_upload) : BaseQuickAdapter<CourseBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CourseBean) {
        // Null counts fall back to zero, so a course with totalClassNum 12 and a null userNum
        // reads "12学时 | 0人次学习".
        helper.setText(R.id.tvCourseName, item.name ?: "")
            .setText(R.id.tvNumber, "${item.totalClassNum ?: "0"}学时 | ${item.userNum ?: 0}人次学习")
            .addOnClickListener(R.id.ivEdit)

        // tvTeacherName shows whether the course is on the shelf
        if (item.enabled != 1) {
            // Any enabled value other than 1, including null, is shown as not on the shelf. Both
            // branches set the text and the colour because row views are recycled, so a label left
            // from an earlier item would otherwise stay.
            helper.getView<TextView>(R.id.tvTeacherName).apply {
                text = "未上架"
                setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.title_sub_black))
            }
        } else {
            helper.getView<TextView>(R.id.tvTeacherName).apply {
                text = "已上架"
                setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_finished))
            }
        }
        // ApiUrlUtil expands the picture path to a full URL. The default picture shows while
        // loading and on failure, and all corners are rounded by 4dp converted to pixels, with no
        // margin.
        Glide.with(mContext)
                .load(ApiUrlUtil.getPicUrlComplete(item.picture))
                .placeholder(com.brirerel.tbs.R.drawable.ic_default_pic)
                .error(com.brirerel.tbs.R.drawable.ic_default_pic)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(helper.getView<ImageView>(R.id.ivCoursePic))
    }

}
