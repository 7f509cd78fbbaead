/*
 * Binds each ExamMockBean to one row of the mock-exam list: title, remaining-times text, deadline
 * text, and an image loaded with Glide with rounded corners. Taps on the row's action icon are
 * registered as child clicks, so the screen that hosts the list handles them through its
 * item-child click listener.
 */
package com.brirerel.jetpack.evaluationexam.exammock

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.exam.ExamMockBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.evaluationexam.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip

/**
 * @Desc: 模拟考试列表适配器
 */
class ExamMockAdapter(
    layoutResId: Int = R.layout.evaluationexam_item_exam_mock_list
) : BaseQuickAdapter<ExamMockBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: ExamMockBean) {
        // A null name shows as empty text and a null remainExamTimes shows as 0.
        // addOnClickListener sends taps on ivExamMockAction to the adapter's item-child click
        // listener, along with this row's position.
        helper.setText(R.id.tvExamTitle, item.name ?: "")
            .setText(R.id.tvResidue, "剩余次数：${item.remainExamTimes ?: 0}")
            .setText(
                R.id.tvRangeTime,
                "考试截止时间：${AppKTUtils.formatDateTime(item.availableEnd)}"
            )
            .addOnClickListener(R.id.ivExamMockAction)

        // The placeholder and the error image use the same drawable, so a missing or failed image
        // looks like the default icon. The 4dp radius is converted to pixels for the device and
        // applied to all corners, with zero margin.
        Glide.with(mContext)
            .load(ApiUrlUtil.getPicUrlComplete(item.img))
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
