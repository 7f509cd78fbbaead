/*
 * Fills comment rows with the user name, the formatted time, the avatar and the comment body. The
 * body is HTML that has its image tags removed by filterImageTag before Html.fromHtml turns it
 * into styled text.
 */
package com.brirerel.jetpack.arch.share.detail

import android.text.Html
import android.widget.ImageView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.share.ShareCommentBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils

class ShareCommentAdapter(layoutResId: Int = R.layout.item_share_comment) :
    BaseQuickAdapter<ShareCommentBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: ShareCommentBean) {
        val content = Html.fromHtml(AppKTUtils.filterImageTag(item.content))
        // A null user name is shown as an empty string rather than left unset.
        helper.setText(R.id.tvUserName, item.userName ?: "")
            .setText(R.id.tvTime, AppKTUtils.formatDateTime(item.createTime))
            .setText(R.id.tvContent, content ?: "")

        // The avatar path is made into a full URL. A default user picture is shown while it loads
        // and if it fails.
        Glide.with(mContext).load(ApiUrlUtil.getPicUrlComplete(item.picUrl))
            .placeholder(com.brirerel.tbs.R.drawable.ic_user_pic_default)
            .error(com.brirerel.tbs.R.drawable.ic_user_pic_default)
            .into(helper.getView<ImageView>(R.id.ivUserPic))
    }
}
