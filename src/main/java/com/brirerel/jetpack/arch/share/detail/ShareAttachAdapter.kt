/*
 * Binds CourseAttachBean attachments into grid cells, loading each thumbnail through Glide with
 * 4dp rounded corners. The file's MIME type picks the branch: video/mp4 gets a video placeholder
 * and a visible play icon, and everything else gets a picture placeholder with the icon hidden.
 */
package com.brirerel.jetpack.arch.share.detail

import android.view.View
import android.widget.ImageView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.FileMimeTypeUtil

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.jetbrains.anko.dip

class ShareAttachAdapter(layoutResId: Int = R.layout.item_share_attach) :
    BaseQuickAdapter<CourseAttachBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CourseAttachBean) {
        // Anything that is not an mp4 video is shown as a picture
        when (FileMimeTypeUtil.getAttachType(item.filePath)) {
            "video/mp4" -> {
                // dip(4) turns 4dp into pixels for the corner radius, with a margin of 0. The same
                // placeholder is used for loading and for errors.
                Glide.with(mContext).load(ApiUrlUtil.getPicUrlComplete(item.filePath))
                    .placeholder(com.brirerel.tbs.R.drawable.ic_share_default_video)
                    .error(com.brirerel.tbs.R.drawable.ic_share_default_video)
                    .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4),0, RoundedCornersTransformation.CornerType.ALL)))
                    .into(helper.getView<ImageView>(R.id.ivPic))

                helper.getView<ImageView>(com.brirerel.tbs.R.id.ivPlay).visibility = View.VISIBLE
            }
            else -> {
                Glide.with(mContext).load(ApiUrlUtil.getPicUrlComplete(item.filePath))
                    .placeholder(com.brirerel.tbs.R.drawable.ic_share_default_pic)
                    .error(com.brirerel.tbs.R.drawable.ic_share_default_pic)
                    .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4),0, RoundedCornersTransformation.CornerType.ALL)))
                    .into(helper.getView<ImageView>(R.id.ivPic))

                // Visibility is set in both branches because holders are recycled. Without this, a
                // picture could keep the play icon from a video row.
                helper.getView<ImageView>(com.brirerel.tbs.R.id.ivPlay).visibility = View.GONE
            }
        }
    }
}
