/*
 * Binds each StudyRecordBean to one list row: a required-course marker, the name, a progress
 * percentage, class-hour counts and a course picture with rounded corners loaded through Glide.
 */
package com.brirerel.jetpack.arch.home.study.studyrecord

import android.widget.ImageView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.study.StudyRecordBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.jetbrains.anko.dip

class StudyRecordAdapter(layoutResId: Int = R.layout.item_study_record)
    : BaseQuickAdapter<StudyRecordBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: StudyRecordBean) {
        // The marker shows only when required is exactly 1. A null lessonName becomes an empty
        // string, and a missing count prints as 0, so 3 finished with a null total shows 3/0.
        helper.setVisible(R.id.ivCourseRequired, item.required != null && item.required == 1)
            .setText(R.id.tvCourseName, item.lessonName ?: "")
            .setText(R.id.tvStudyProgress, "${AppKTUtils.formatDouble2Int(item.completedProgress)}%")
            .setText(R.id.tvClassHour, "学时：${item.finishedClassNum ?: "0"}/${item.totalClassNum ?: "0"}")

        // The picture path is turned into a full URL. One default picture covers both loading and
        // failure, and all four corners are rounded with a 4dp radius.
        Glide.with(mContext)
            .load(ApiUrlUtil.getPicUrlComplete(item.coursePicture))
            .placeholder(com.brirerel.tbs.R.drawable.ic_default_pic)
            .error(com.brirerel.tbs.R.drawable.ic_default_pic)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
            .into(helper.getView<ImageView>(R.id.ivCoursePic))
    }
}
