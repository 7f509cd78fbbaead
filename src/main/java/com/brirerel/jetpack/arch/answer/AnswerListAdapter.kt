/*
 * Binds each AnswerBean to one row of the item_answer_question layout, and BaseQuickAdapter calls
 * convert for each row it shows. A row shows the title, the creator name with the formatted
 * creation time, the first attached picture if there is one, and a label whose text, colour and
 * background depend on whether the question is solved.
 */
package com.brirerel.jetpack.arch.answer

import android.widget.ImageView
import android.widget.TextView
import cn.com.brirerel.tiantian.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.answer.AnswerBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip

class AnswerListAdapter(layoutResId: Int = R.layout.item_answer_question)
    : BaseQuickAdapter<AnswerBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: AnswerBean) {
        // A null title or creator becomes an empty string. With no creator, the time line is just
        // "/" followed by the formatted time.
        helper.setText(R.id.tvContent, item.title ?: "")
            .setText(
                R.id.tvTime,
                "${item.createByName ?: ""}/${AppKTUtils.formatDateTime(item.createTime)}"
            )
            .setGone(R.id.ivPic, !item.attachPictureList.isNullOrEmpty())

        // Only the first attachment is loaded, using a complete URL that ApiUrlUtil builds from
        // its filePath. The default drawable shows while loading and on error, and all corners are
        // rounded by 4 dp.
        if (!item.attachPictureList.isNullOrEmpty()) {
            Glide.with(mContext)
                .load(ApiUrlUtil.getPicUrlComplete(item.attachPictureList?.get(0)?.filePath))
                .placeholder(com.brirerel.tbs.R.drawable.ic_share_default_pic)
                .error(com.brirerel.tbs.R.drawable.ic_share_default_pic)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCornersTransformation(
                            mContext.dip(4),
                            0,
                            RoundedCornersTransformation.CornerType.ALL
                        )
                    )
                ).into(helper.getView<ImageView>(R.id.ivPic))
        }

        val tvScore = helper.getView<TextView>(R.id.tvScore)
        // Only hasSolved equal to 1 counts as solved. Any other value shows the score label, and a
        // null score is shown as 0.
        if (item.hasSolved == 1) {
            tvScore.text = "已采纳"
            tvScore.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_finished))
            tvScore.setBackgroundResource(com.brirerel.tbs.R.drawable.answer_solved_bg)
        } else {
            tvScore.text = "悬赏${item.score ?: 0}积分"
            tvScore.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_doing))
            tvScore.setBackgroundResource(com.brirerel.tbs.R.drawable.answer_score_bg)
        }
    }


}
