/*
 * Fills one row of the live-session list from a LiveBean: the name, the formatted start time, a
 * type icon, a status label with its indicator and action icon, and a cover image with rounded
 * corners. Each setter on the view holder returns the holder, so the plain fields are set in one
 * chain. The action icon is registered with addOnClickListener, so taps on it go to the adapter's
 * item-child click listener rather than to the row. Views that depend on the status are then set
 * in one branch, and the cover is loaded last through Glide.
 */
package com.brirerel.jetpack.arch.live.classroom

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.brirerel.tiantian.R
import com.brirerel.tbs.R as TbsR

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.jetbrains.anko.dip

class LiveClassRoomAdapter
@JvmOverloads
constructor(
    layoutResId: Int = R.layout.item_live_list
) : BaseQuickAdapter<LiveBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: LiveBean) {

        // The type icon is visible only for liveStyle 1 or 2. Any other style still gets an icon
        // set below, but it stays hidden.
        helper.setVisible(
            R.id.ivLiveType,
            item.liveStyle == 1 || item.liveStyle == 2
        )
            .setText(R.id.tvLiveName, item.name ?: "")
            .setText(R.id.tvLiveTime, AppKTUtils.formatDateTime(item.startTime))
            .setImageResource(
                R.id.ivLiveType,
                when (item.liveStyle) {
                    // Only style 2 selects the private icon. Style 1 and every other value fall
                    // through to the public one.
                    2 -> {
                        TbsR.drawable.ic_live_type_private
                    }
                    else -> TbsR.drawable.ic_live_type_public
                }
            )
            .addOnClickListener(R.id.ivLiveAction)

        // These three views are fetched once because every status branch below writes to them.
        val tvLiveState = helper.getView<TextView>(R.id.tvLiveState)
        val ivLiveState = helper.getView<ImageView>(R.id.ivLiveState)
        val ivLiveAction = helper.getView<ImageView>(R.id.ivLiveAction)

        // Only the values 2, 3 and 4 are handled. Each one sets the label text and colour, whether
        // the indicator shows, and the action icon.
        when (item.liveStatusCustom) {
            2 -> {
                // 未开始
                tvLiveState.text = "未开始"
                tvLiveState.setTextColor(
                    mContext.resources
                        .getColor(TbsR.color.color_task_no_begin)
                )
                ivLiveState.visibility = View.VISIBLE
                // The placeholder and the error image are the same drawable as the source, so the
                // indicator looks the same while loading and if the load fails.
                Glide.with(mContext).load(TbsR.drawable.gif_state_undo)
                    .placeholder(TbsR.drawable.gif_state_undo)
                    .error(TbsR.drawable.gif_state_undo)
                    .into(ivLiveState)
                ivLiveAction.setImageResource(TbsR.drawable.ic_live_action_look_disenable)
            }
            3 -> {
                // 进行中
                tvLiveState.text = "进行中"
                tvLiveState.setTextColor(
                    mContext.resources
                        .getColor(TbsR.color.color_task_doing)
                )
                ivLiveState.visibility = View.VISIBLE
                // This branch requests GIF decoding with asGif, unlike the not-started branch.
                Glide.with(mContext).asGif().load(TbsR.drawable.gif_state_doing)
                    .placeholder(TbsR.drawable.gif_state_doing)
                    .error(TbsR.drawable.gif_state_doing)
                    .into(ivLiveState)
                ivLiveAction.setImageResource(TbsR.drawable.ic_live_action_look)
            }
            4 -> {
                // 已结束
                tvLiveState.text = "已结束"
                tvLiveState.setTextColor(
                    mContext.resources
                        .getColor(TbsR.color.color_task_no_begin)
                )
                // The indicator is hidden for ended sessions, and the action icon switches to the
                // history image.
                ivLiveState.visibility = View.GONE
                ivLiveAction.setImageResource(TbsR.drawable.ic_live_action_look_history)
            }
        }


        // The cover URL is built from coverUrlPath by ApiUrlUtil.getPicUrlComplete. The default
        // picture shows while loading and on failure. All corners are rounded by 4dp, which Anko's
        // dip converts to pixels, with a margin of 0.
        Glide
            .with(mContext)
            .load(ApiUrlUtil.getPicUrlComplete(item.coverUrlPath))
            .placeholder(TbsR.drawable.ic_default_pic)
            .error(TbsR.drawable.ic_default_pic)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCornersTransformation(
                        mContext.dip(4),
                        0, RoundedCornersTransformation.CornerType.ALL
                    )
                )
            )
            .into(helper.getView<ImageView>(R.id.ivLivePic))
    }
}
