/*
 * Fills one exam row from an ExamTodoBean with its title, remaining attempts, deadline and
 * picture, plus a status area driven by examProcessStatus. The status decides whether the row
 * shows the action icon or a coloured text label. Clicks on the icon go through the adapter's
 * child-click listener, so the host screen handles them rather than the row.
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
import com.brirerel.jetpack.evaluationexam.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip

class ExamTodoTaskAdapter(layoutResId: Int = R.layout.evaluationexam_item_exam_todo_list) :
    BaseQuickAdapter<ExamTodoBean, BaseViewHolder>(layoutResId) {

    /**
     * A null item skips all binding, so a recycled row keeps whatever values the previous item set
     * on it.
     */
    override fun convert(helper: BaseViewHolder, item: ExamTodoBean?) {
        if (item != null) {
            // A null name shows as empty text and a null remaining count shows as 0, for example
            // "剩余次数：0".
            helper.setText(R.id.tvExamTitle, item.name ?: "")
                .setText(
                    R.id.tvResidue,
                    "剩余次数：${item.remainExamTimes ?: 0}"
                ).setText(
                    R.id.tvRangeTime,
                    "考试截止时间：${AppKTUtils.formatDateTime(item.availableEnd)}"
                )
                .addOnClickListener(R.id.ivExamTodoAction)
            // "0": not started, "1": in progress, "2": expired
            when (item.examProcessStatus) {
                "0" -> {
                    // Not-started rows hide the icon, so the click registered above can only be
                    // reached on rows with status "1".
                    helper.setVisible(R.id.ivExamTodoAction, false)
                    helper.setVisible(R.id.tvExamTodoAction, true)
                    helper.setTextColor(
                        R.id.tvExamTodoAction,
                        mContext.resources.getColor(R.color.color_task_undo)
                    )
                    helper.setText(R.id.tvExamTodoAction, "未开始")
                }
                "1" -> {
                    // Only the in-progress status shows the clickable icon and hides the text
                    // label.
                    helper.setVisible(R.id.ivExamTodoAction, true)
                    helper.setVisible(R.id.tvExamTodoAction, false)
                }
                "2" -> {
                    helper.setVisible(R.id.ivExamTodoAction, false)
                    helper.setVisible(R.id.tvExamTodoAction, true)
                    helper.setTextColor(
                        R.id.tvExamTodoAction,
                        mContext.resources.getColor(R.color.color_task_undo)
                    )
                    helper.setText(R.id.tvExamTodoAction, "已过期")
                }
                else -> {
                    // An unknown or null status hides both views, leaving the row with no action
                    // and no label.
                    helper.setVisible(R.id.ivExamTodoAction, false)
                    helper.setVisible(R.id.tvExamTodoAction, false)
                }
            }
            // The relative img path is turned into a full URL, and the same drawable serves as
            // both placeholder and error image. The corners are rounded to a 4dp radius on all
            // sides with no margin.
            Glide.with(mContext).load(ApiUrlUtil.getPicUrlComplete(item.img))
                .placeholder(R.drawable.evaluationexam_ic_exam)
                .error(R.drawable.evaluationexam_ic_exam)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCornersTransformation(
                            mContext.dip(4),
                            0,
                            RoundedCornersTransformation.CornerType.ALL
                        )
                    )
                )
                .into(helper.getView<ImageView>(R.id.ivEvaluationExamPic))
        }
    }
}
