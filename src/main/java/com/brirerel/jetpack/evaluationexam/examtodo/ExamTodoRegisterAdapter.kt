/*
 * Binds each ExamTodoBean into an exam row: title, remaining attempts, availability window, a
 * status label or action icon, and a rounded cover image. The branch on examProcessStatus runs
 * first. When the item has no paperId, it is then overridden to show the creation time as a
 * registration time and to force the not-started label. Taps on the action icon reach the
 * adapter's child click listener.
 */
package com.brirerel.jetpack.evaluationexam.examtodo

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.exam.ExamTodoBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.DateTimeUtil
import com.brirerel.jetpack.evaluationexam.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip

class ExamTodoRegisterAdapter(layoutResId: Int = R.layout.evaluationexam_item_exam_todo_list) :
    BaseQuickAdapter<ExamTodoBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: ExamTodoBean?) {
        item?.apply {
            // A null name shows as empty text and a null remainExamTimes as 0; the time range
            // joins the formatted availableBegain and availableEnd with a hyphen.
            helper.setText(R.id.tvExamTitle, name ?: "")?.setText(R.id.tvResidue, "剩余次数：${remainExamTimes ?: 0}")
                ?.setText(
                    R.id.tvRangeTime,
                    "考试时间：${DateTimeUtil.getPart2String(DateTimeUtil.getDateTimeValue(availableBegain))}-${DateTimeUtil.getPart2String(DateTimeUtil.getDateTimeValue(availableEnd))}"
                )?.addOnClickListener(R.id.ivExamTodoAction)
            // examProcessStatus is compared as a string: "0" shows a not-started label, "1" shows
            // only the action icon, "2" shows an expired label, and anything else, null included,
            // hides both.
            when (this.examProcessStatus) {
                "0" -> {
                    helper.setVisible(R.id.ivExamTodoAction, false)
                    helper.setVisible(R.id.tvExamTodoAction, true)
                    helper.setTextColor(R.id.tvExamTodoAction, mContext.resources.getColor(R.color.color_task_undo))
                    helper.setText(R.id.tvExamTodoAction, "未开始")
                }
                "1" -> {
                    helper.setVisible(R.id.ivExamTodoAction, true)
                    helper.setVisible(R.id.tvExamTodoAction, false)
                }
                "2" -> {
                    helper.setVisible(R.id.ivExamTodoAction, false)
                    helper.setVisible(R.id.tvExamTodoAction, true)
                    helper.setTextColor(R.id.tvExamTodoAction, mContext.resources.getColor(R.color.color_task_undo))
                    helper.setText(R.id.tvExamTodoAction, "已过期")
                }
                else -> {
                    helper.setVisible(R.id.ivExamTodoAction, false)
                    helper.setVisible(R.id.tvExamTodoAction, false)
                }
            }
            // Runs after the status branch so it takes precedence: an item with status "1" but an
            // empty paperId still shows the not-started label and no action icon.
            if (this.paperId.isNullOrEmpty()) {
                helper.setText(R.id.tvRangeTime, "报名时间：${AppKTUtils.formatDateTime(this.createTime)}")
                helper.setText(R.id.tvResidue, "")
                helper.setVisible(R.id.ivExamTodoAction, false)
                helper.setVisible(R.id.tvExamTodoAction, true)
                helper.setTextColor(R.id.tvExamTodoAction, mContext.resources.getColor(R.color.color_task_undo))
                helper.setText(R.id.tvExamTodoAction, "未开始")
            }
            // The same drawable serves as placeholder and error image; all corners are rounded by
            // 4 dp converted to pixels, with no margin.
            Glide.with(mContext)
                .load(ApiUrlUtil.getPicUrlComplete(this.img))
                .placeholder(R.drawable.evaluationexam_ic_exam)
                .error(R.drawable.evaluationexam_ic_exam)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(helper.getView<ImageView>(R.id.ivEvaluationExamPic))
        }

    }

}
