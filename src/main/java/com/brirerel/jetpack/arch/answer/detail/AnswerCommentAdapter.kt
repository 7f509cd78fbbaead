/*
 * Binds each comment row: the content goes through AppKTUtils.filterImageTag and is rendered with
 * Html.fromHtml, the name and formatted time are set, the accept button and accepted mark follow
 * the item's flags, and Glide loads the avatar. Taps on the accept button go to the adapter's
 * child-click listener.
 */
package com.brirerel.jetpack.arch.answer.detail

import android.text.Html
import android.widget.ImageView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.answer.AnswerCommentBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils

/**
 * Summary: 回答留言列表Adapter
 */
class AnswerCommentAdapter(layoutResId:Int = R.layout.item_answer_comment)
    : BaseQuickAdapter<AnswerCommentBean,BaseViewHolder>(layoutResId)
{
    override fun convert(helper: BaseViewHolder, item: AnswerCommentBean) {
        //内容
        val content = item.content
        val htmlContent = AppKTUtils.filterImageTag(content)
        val htmlContentDisplay = Html.fromHtml(htmlContent)

        // setGone(id, true) shows the view, so the accept button appears only when hasSolvedCustom
        // is false and isMyAnswerCustom is true, and the accepted mark only when accept is 1 (null
        // hides it).
        helper.setText(R.id.tvUserName, item.createByName ?: "")
                .setText(R.id.tvTime, AppKTUtils.formatDateTime(item.createTime))
                .setText(R.id.tvContent, htmlContentDisplay ?: "")
                //待选状态 并且 问题属于当前用户的提问 才显示”选定“按钮
                .setGone(R.id.tvAccept, !item.hasSolvedCustom && item.isMyAnswerCustom)
                .setGone(R.id.ivAccepted, item.accept != null && item.accept == 1)
                .addOnClickListener(R.id.tvAccept)

        val ivUserPic = helper.getView<ImageView>(R.id.ivUserPic)
        // The default avatar is shown while the image loads and if the load fails.
        Glide.with(mContext)
                .load(ApiUrlUtil.getPicUrlComplete(item.picUrl))
                .placeholder(com.brirerel.tbs.R.drawable.ic_user_pic_default)
                .error(com.brirerel.tbs.R.drawable.ic_user_pic_default)
                .into(ivUserPic)
    }

}
