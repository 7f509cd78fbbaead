/*
 * Binds one exam registration entry to a row, showing its title, deadline and picture. Each row
 * shows either the register button or a status label, never both. The button is shown only when
 * expire and applyState are both 0, and a tap on it goes to the activity's child click listener.
 * Otherwise the label shows "已报名" in green when expire is 0 and applyState is 1, or "已过期" whenever
 * expire is 1.
 */
package com.brirerel.jetpack.evaluationexam.register

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.exam.ExamRegisterBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.evaluationexam.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip

/**
 * The layout defaults to the exam registration row, so the activity can build the adapter with no
 * arguments.
 */
class ExamRegisterAdapter(layoutResId: Int = R.layout.evaluationexam_item_exam_register_list) :
    BaseQuickAdapter<ExamRegisterBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: ExamRegisterBean) {
        // A null title is shown as an empty string.
        helper.setText(R.id.tvExamTitle, item.noticeTitle ?: "")
        helper.setText(R.id.tvRangeTime, "截止时间：${AppKTUtils.formatDateTime(item.applyDeadline)}")
        // Registering the button id is what makes setOnItemChildClickListener in the activity fire
        // for it.
        helper.addOnClickListener(R.id.ivExamRegisterAction)
        // For example expire=0, applyState=0 shows the button; expire=0, applyState=1 shows "已报名";
        // expire=1 with any applyState shows "已过期".
        if (item.expire==0&&item.applyState==0) {
            helper.setVisible(R.id.ivExamRegisterAction, true)
            helper.setVisible(R.id.ivExamRegisterStatus, false)
        } else {
            helper.setVisible(R.id.ivExamRegisterAction, false)
            helper.setVisible(R.id.ivExamRegisterStatus, true)
            when (item.expire) {
                0 -> {
                    when (item.applyState) {
                        1 -> {
                            helper.setTextColor(
                                R.id.ivExamRegisterStatus,
                                mContext.resources.getColor(R.color.evaluationexam_color_tg_38c372)
                            )
                            helper.setBackgroundRes(
                                R.id.ivExamRegisterStatus,
                                R.drawable.evaluationexam_ic_exam_record_tg
                            )
                            helper.setText(R.id.ivExamRegisterStatus, "已报名")
                        }
                    }
                }
                1 -> {
                    helper.setTextColor(
                        R.id.ivExamRegisterStatus,
                        mContext.resources.getColor(R.color.evaluationexam_color_wcj_ffffff)
                    )
                    helper.setBackgroundRes(
                        R.id.ivExamRegisterStatus,
                        R.drawable.evaluationexam_ic_exam_record_wcj
                    )
                    helper.setText(R.id.ivExamRegisterStatus, "已过期")
                }
            }
        }
        // The picture path is completed by ApiUrlUtil, with the exam icon shown while loading and
        // on failure, and all corners rounded by 4dp.
        Glide.with(mContext)
            .load(ApiUrlUtil.getPicUrlComplete(item.filePath))
            .placeholder(R.drawable.evaluationexam_ic_exam)
            .error(R.drawable.evaluationexam_ic_exam)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
            .into(helper.getView<ImageView>(R.id.ivEvaluationExamPic))
    }

}
