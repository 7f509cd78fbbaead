/*
 * Fills one list row from a ShareBean. The HTML content has its image tags removed before it is
 * shown as the description, and the author, time and subject labels get plain fallbacks when
 * values are null. The preview area is shown when the item has any picture or file attachment. It
 * loads the first picture, or, when there is no picture, the first file with a play icon over it.
 * The user's avatar loads last, with a default image used as placeholder and on error.
 */
package com.brirerel.jetpack.arch.share

import android.text.Html
import android.view.View
import android.widget.ImageView
import cn.com.brirerel.tiantian.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.share.ShareBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip

/**
 * @desc    : 信息分享
 */
class ShareListAdapter(layoutResId: Int = R.layout.item_share) : BaseQuickAdapter<ShareBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: ShareBean) {
        // Image tags are removed before Html.fromHtml, so the description shows text only.
        val desc = Html.fromHtml(AppKTUtils.filterImageTag(item.content))
        // When createByName is null the label is empty, not just the suffix on its own.
        val userName = item.createByName?.let { "${it}的分享" } ?: ""

        helper.setText(R.id.tvUserName, userName)
            .setText(R.id.tvTime, AppKTUtils.formatDateTime(item.createTime))
            .setText(R.id.tvSubject, "主题：${(item.name?: "")}")
            .setText(R.id.tvDes, desc?: "")
        val listPic = item.attachPictureList
        val listVideo = item.attachFileList
        // setGone shows the view when given true, so the area is hidden only when both lists are
        // null or empty.
        helper.setGone(R.id.rlPic, !(listPic.isNullOrEmpty() && listVideo.isNullOrEmpty()))
        //图片
        if (!listPic.isNullOrEmpty()) {
            // Only the first picture is used, and pictures take precedence even when files are
            // also present. The image is drawn with 4dp rounded corners.
            Glide.with(mContext)
                .load(ApiUrlUtil.getPicUrlComplete(listPic?.get(0)?.filePath))
                .placeholder(com.brirerel.tbs.R.drawable.ic_share_default_pic)
                .error(com.brirerel.tbs.R.drawable.ic_share_default_pic)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(helper.getView<ImageView>(R.id.ivPic))
            // Rows are recycled, so each branch sets ivPlay itself; when there are no attachments
            // the preview views are left as they were but hidden inside rlPic.
            helper.getView<ImageView>(com.brirerel.tbs.R.id.ivPlay).visibility = View.GONE
        } else if (!listVideo.isNullOrEmpty()){
            // The first file's path is loaded as an image, with the video default drawable as
            // placeholder and on error.
            Glide.with(mContext)
                .load(ApiUrlUtil.getPicUrlComplete(listVideo?.get(0)?.filePath))
                .placeholder(com.brirerel.tbs.R.drawable.ic_share_default_video)
                .error(com.brirerel.tbs.R.drawable.ic_share_default_video)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(helper.getView<ImageView>(R.id.ivPic))
            helper.getView<ImageView>(com.brirerel.tbs.R.id.ivPlay).visibility = View.VISIBLE
        }

        //用户头像
        Glide.with(mContext)
            .load(ApiUrlUtil.getPicUrlComplete(item.userProfile))
            .placeholder(com.brirerel.tbs.R.drawable.ic_user_pic_default)
            .error(com.brirerel.tbs.R.drawable.ic_user_pic_default)
            .into(helper.getView<ImageView>(R.id.ivUserPic))
    }
}
