/*
 * Binds each lesson of a task detail to a list row. Chained holder calls set the badge, the study
 * button, the texts and its click. A status label is then chosen from the lesson's progress flags,
 * and the cover picture is loaded with rounded corners.
 */
package com.brirerel.jetpack.arch.task.detail

import android.widget.ImageView
import android.widget.TextView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.task.TaskDetailBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.jetbrains.anko.dip

class TaskDetailAdapter(layoutResId: Int = R.layout.item_task_detail) :
    BaseQuickAdapter<TaskDetailBean.ArrLesson, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: TaskDetailBean.ArrLesson) {
        // The required badge shows only when required equals the required-course string, so null
        // or any other value hides it. The study button is gone for the last-played lesson, and
        // its clicks go to the adapter's child click listener.
        helper.setVisible(R.id.ivCourseRequired, item.required != null && item.required == "必修课")
            .setGone(R.id.ivStudy, item.isLastPlayLesson)
            .setText(R.id.tvCourseName, item.name ?: "")
            .setText(R.id.tvNumber, "${item.userNum ?: 0}人次学习")
            .setText(R.id.tvCourseClassHour, "学时：${item.finishClassNum ?: "0.0"}/${item.totalClassNum ?: "0.0"}")
            .addOnClickListener(R.id.ivStudy)

        val tvState = helper.getView<TextView>(R.id.tvState)
        // finished takes precedence over learned; 1 marks the flag as set
        when {
            item.finished == 1 -> {
                tvState.text = "已完成"
                tvState.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_finished))
            }
            item.learned == 1 -> {
                tvState.text = "进行中"
                tvState.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_doing))
            }
            else -> {
                tvState.text = "未开始"
                tvState.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_undo))
            }
        }
        // This runs after the when, so the last-played label overrides any finished or learned
        // state and uses the in-progress colour.
        if (item.isLastPlayLesson) {
            tvState.text = "上次学习"
            tvState.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_doing))
        }
        // The picture path is completed by ApiUrlUtil before loading, and the default picture
        // shows while loading and on error. Corners are rounded by 4dp converted to pixels, with
        // no margin.
        Glide.with(mContext).load(ApiUrlUtil.getPicUrlComplete(item.picture))
            .placeholder(com.brirerel.tbs.R.drawable.ic_default_pic)
            .error(com.brirerel.tbs.R.drawable.ic_default_pic)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
            .into(helper.getView<ImageView>(R.id.ivCoursePic))

    }

}
