/*
 * Binds each AnswerBean to an item_answer_question row, filling in the title, the creator and
 * formatted time, an optional first picture and a status label for the bounty. It extends the
 * draggable adapter so that the activity's ItemTouchHelper can swipe rows away. convert runs for
 * each bound row and sets every field on each call, which matters because the row views are
 * recycled.
 */
package com.brirerel.jetpack.arch.answer.history

import android.widget.ImageView
import android.widget.TextView
import cn.com.brirerel.tiantian.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.answer.AnswerBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip

class AnswerHistoryAdapter(layoutResId: Int = R.layout.item_answer_question, data: MutableList<AnswerBean> = mutableListOf()) :
    BaseItemDraggableAdapter<AnswerBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: AnswerBean) {
        // setGone shows ivPic only when attachPictureList has entries, since its second argument
        // means visible. A null createByName leaves the time text starting with the slash.
        helper.setText(R.id.tvContent, item.title ?: "")
            .setText(
                R.id.tvTime,
                "${item.createByName ?: ""}/${AppKTUtils.formatDateTime(item.createTime)}"
            )
            .setGone(R.id.ivPic, !item.attachPictureList.isNullOrEmpty())

        if (!item.attachPictureList.isNullOrEmpty()) {
            // Only the first attachment is loaded, so three pictures give one thumbnail. The same
            // default drawable appears while loading and on failure, and corners are rounded by
            // 4dp with no margin.
            Glide.with(mContext).load(
                ApiUrlUtil.getPicUrlComplete(
                    item.attachPictureList?.get(
                        0
                    )?.filePath
                )
            )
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
                )
                .into(helper.getView<ImageView>(R.id.ivPic))
        }

        with(helper.getView<TextView>(R.id.tvScore)) {
            // Only hasSolved equal to 1 shows the accepted label. Any other value, null included,
            // shows the bounty, with a null score printed as 0.
            if (item.hasSolved != null && item.hasSolved == 1) {
                text = "已采纳"
                setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_finished))
                setBackgroundResource(com.brirerel.tbs.R.drawable.answer_solved_bg)
            } else {
                text = "悬赏${item.score ?: 0}积分"
                setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_doing))
                setBackgroundResource(com.brirerel.tbs.R.drawable.answer_score_bg)
            }
        }
    }
}
