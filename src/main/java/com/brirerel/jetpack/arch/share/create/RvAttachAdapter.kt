/*
 * Binds each selected attachment row: the delete icon is registered as a child click, the file
 * path decides between picture and video styling, Glide loads the completed URL with 4dp rounded
 * corners and a type-specific placeholder, and the play icon is shown only for videos.
 */
package com.brirerel.jetpack.arch.share.create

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

/**
 * 类描述：分享-附件 Adapter
 */
class RvAttachAdapter(layoutResId: Int = R.layout.item_share_attach_selected) :
    BaseQuickAdapter<CourseAttachBean, BaseViewHolder>(layoutResId) {


    override fun convert(helper: BaseViewHolder, item: CourseAttachBean) {
        // Clicks on ivDelete reach the screen through the adapter's child-click listener rather
        // than as an item click.
        helper.addOnClickListener(R.id.ivDelete)
        val attachType = FileMimeTypeUtil.getAttachType(item.filePath)
        // Only the exact type video/mp4 counts as video; any other result takes the picture
        // branch.
        if (attachType != "video/mp4") {
            //不是视频
            Glide.with(mContext)
                .load(ApiUrlUtil.getPicUrlComplete(item.filePath))
                .placeholder(com.brirerel.tbs.R.drawable.ic_share_default_pic)
                .error(com.brirerel.tbs.R.drawable.ic_share_default_pic)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(helper.getView(R.id.ivPic))
            // Hidden explicitly because recycled rows may still show the play icon from a video
            // item.
            helper.getView<ImageView>(com.brirerel.tbs.R.id.ivPlay).visibility = View.GONE
        } else {
            //是视频
            Glide.with(mContext)
                .load(ApiUrlUtil.getPicUrlComplete(item.filePath))
                .placeholder(com.brirerel.tbs.R.drawable.ic_share_default_video)
                .error(com.brirerel.tbs.R.drawable.ic_share_default_video)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(helper.getView(R.id.ivPic))
            helper.getView<ImageView>(com.brirerel.tbs.R.id.ivPlay).visibility = View.VISIBLE
        }

    }
}
