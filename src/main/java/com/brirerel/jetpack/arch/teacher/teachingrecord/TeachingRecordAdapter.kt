/*
 * Binds each teaching-record bean to one list row, filling in the required badge, course name,
 * learner count and a rounded course picture loaded through Glide. Taps on the student-list view
 * are registered with the adapter, so the host screen receives them through its item-child click
 * listener, not from this class.
 */
package com.brirerel.jetpack.arch.teacher.teachingrecord

import android.widget.ImageView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.teacher.TeachingRecordBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.jetbrains.anko.dip

class TeachingRecordAdapter(layoutResId: Int = R.layout.item_teaching_record) :
        BaseQuickAdapter<TeachingRecordBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: TeachingRecordBean) {
        // The badge shows only when required equals 1. A null name becomes empty text, and a null
        // userNum is shown as 0.
        helper.setVisible(R.id.ivCourseRequired, item.required == 1)
                .setText(R.id.tvCourseName, item.name ?: "")
                .setText(R.id.tvNumber, "${item.userNum ?: 0}人次学习")
                .addOnClickListener(R.id.tvStudentList)

        // The stored picture path is made into a full URL first. The default picture covers both
        // loading and failure, and the corners are rounded by 4dp converted to pixels, with no
        // margin.
        Glide.with(mContext)
                .load(ApiUrlUtil.getPicUrlComplete(item.picture))
                .placeholder(com.brirerel.tbs.R.drawable.ic_default_pic)
                .error(com.brirerel.tbs.R.drawable.ic_default_pic)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(helper.getView<ImageView>(R.id.ivCoursePic))
    }
}
