/*
 * Binds one LiveBean to a review list row. The type icon and state area are hidden, and the row
 * shows the name, formatted start time and a fixed history icon on the action view. The action
 * view is registered for child clicks, so the activity's child click listener receives its taps.
 * The cover image is loaded with Glide and cut with rounded corners.
 */
package com.brirerel.jetpack.arch.live.review

import android.widget.ImageView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.jetbrains.anko.dip

/**
 * The row layout defaults to item_live_list but can be given by the caller.
 */
class LiveReviewAdapter(
    layoutResId: Int = R.layout.item_live_list
) : BaseQuickAdapter<LiveBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: LiveBean) {
        // A null name is shown as empty text, so a recycled row never keeps the previous item's
        // name.
        helper.setVisible(R.id.ivLiveType, false)
            .setVisible(R.id.llLiveState, false)
            .setText(R.id.tvLiveName, item.name ?: "")
            .setText(R.id.tvLiveTime, AppKTUtils.formatDateTime(item.startTime))
            .setImageResource(R.id.ivLiveAction, com.brirerel.tbs.R.drawable.ic_live_action_look_history)
            .addOnClickListener(R.id.ivLiveAction)
        // The cover path is turned into a full URL first, and the default picture is shown while
        // loading and again on failure. The image gets a 4 dp radius with no margin on all
        // corners.
        Glide.with(mContext)
            .load(ApiUrlUtil.getPicUrlComplete(item.coverUrlPath))
            .placeholder(com.brirerel.tbs.R.drawable.ic_default_pic)
            .error(com.brirerel.tbs.R.drawable.ic_default_pic)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)
                )
            )
            .into(helper.getView<ImageView>(R.id.ivLivePic))
    }

}
