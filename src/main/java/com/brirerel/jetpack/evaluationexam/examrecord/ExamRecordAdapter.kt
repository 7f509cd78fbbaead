/*
 * Binds one exam record to each row of the list, filling the title, the creation time, and a line
 * with the exam count and the objective score. It also loads a thumbnail with rounded corners.
 * Null name or count values become an empty string or 0, so a row never shows the text "null".
 */
package com.brirerel.jetpack.evaluationexam.examrecord

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.exam.ExamRecordBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.evaluationexam.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip

/**
 * @Description: 考试记录Adapter
 */
class ExamRecordAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.evaluationexam_item_exam_record_list) :
    BaseQuickAdapter<ExamRecordBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: ExamRecordBean) {
        // In this BaseViewHolder API, setGone with false sets the view to GONE, so every row hides
        // the action icon.
        helper.setText(R.id.tvExamTitle, item.name ?: "")
            .setText(R.id.tvRangeTime, AppKTUtils.formatDateTime(item.createTime))
            .setText(
                R.id.tvScore,
                "第 ${item.examTime ?: 0} 次考试 | 客观题得分 ${AppKTUtils.formatDouble2Int(item.systemScore)}"
            )
            .setGone(R.id.ivExamRecordAction, false)
        // The placeholder and the error drawable are the same, so a slow or failed load looks
        // identical. Corners are rounded by 4dp with no margin.
        Glide.with(mContext)
            .load(ApiUrlUtil.getPicUrlComplete(item.img))
            .placeholder(R.drawable.evaluationexam_ic_exam)
            .error(R.drawable.evaluationexam_ic_exam)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
            .into(helper.getView<ImageView>(R.id.ivEvaluationExamPic))
    }
}
