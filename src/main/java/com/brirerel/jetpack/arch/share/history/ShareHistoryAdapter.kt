/*
 * Binds one ShareBean into an item_share_history row, and BaseItemDraggableAdapter makes the row
 * swipeable. The text fields come straight from the bean, and the HTML content has its image tags
 * filtered out before parsing. The thumbnail area shows the first picture, or otherwise the first
 * file with a play icon. Glide loads it with rounded corners and a default image while loading or
 * on error.
 */
package com.brirerel.jetpack.arch.share.history

import android.text.Html
import android.view.View
import android.widget.ImageView
import cn.com.brirerel.tiantian.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.share.ShareBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip

class ShareHistoryAdapter(layoutResId: Int = R.layout.item_share_history,
                          data: MutableList<ShareBean> = mutableListOf()
) : BaseItemDraggableAdapter<ShareBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: ShareBean) {
        item.run {
            // The content goes through AppKTUtils.filterImageTag first, then Html.fromHtml turns
            // the result into styled text for tvDes.
            val spanned = Html.fromHtml(AppKTUtils.filterImageTag(content))

            // A null createByName leaves the user name blank. A null name shows the subject prefix
            // with nothing after it.
            helper.setText(R.id.tvUserName, if (createByName != null) "${createByName}的分享" else "")
                    .setText(R.id.tvTime, AppKTUtils.formatDateTime(createTime))
                    .setText(R.id.tvSubject, "主题：${name?:""}")
                    .setText(R.id.tvDes, spanned ?: "")
                    .setGone(R.id.rlPic, !attachPictureList.isNullOrEmpty() || !attachFileList.isNullOrEmpty())
            // The picture area is shown when either attachment list is non-empty. Pictures take
            // priority over files, and only the first entry of the chosen list is loaded.
            if (!attachPictureList.isNullOrEmpty()) {
                Glide.with(mContext).load(ApiUrlUtil.getPicUrlComplete(attachPictureList?.get(0)?.filePath))
                        .placeholder(com.brirerel.tbs.R.drawable.ic_share_default_pic).error(com.brirerel.tbs.R.drawable.ic_share_default_pic)
                        .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
                        .into(helper.getView(R.id.ivPic))
                helper.getView<ImageView>(com.brirerel.tbs.R.id.ivPlay).setVisibility(View.GONE)
            }
            else if (!attachFileList.isNullOrEmpty()) {
                // A file attachment uses the video placeholder and error image, and it shows the
                // play icon over the thumbnail.
                Glide.with(mContext).load(ApiUrlUtil.getPicUrlComplete(attachFileList?.get(0)?.filePath))
                        .placeholder(com.brirerel.tbs.R.drawable.ic_share_default_video).error(com.brirerel.tbs.R.drawable.ic_share_default_video)
                        .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
                        .into(helper.getView(R.id.ivPic))
                helper.getView<ImageView>(com.brirerel.tbs.R.id.ivPlay).setVisibility(View.VISIBLE)
            }
            // The avatar loads for every row. A missing or failed image falls back to the default
            // user picture.
            Glide.with(mContext).load(ApiUrlUtil.getPicUrlComplete(userProfile))
                    .placeholder(com.brirerel.tbs.R.drawable.ic_user_pic_default).error(com.brirerel.tbs.R.drawable.ic_user_pic_default)
                    .into(helper.getView(R.id.ivUserPic))
        }
    }
}
