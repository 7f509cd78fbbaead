/*
 * Binds each LiveBean to one row of the live list. The row shows the name, the formatted start
 * time, a status label, indicator and action icon chosen by liveStatusCustomWithSignUp, and a
 * rounded cover image. Taps on the action icon are registered as child clicks and reach whichever
 * listener the owner sets on the adapter.
 */
package com.brirerel.jetpack.arch.live.signup

import android.view.View
import android.widget.ImageView
import android.widget.TextView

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

class LiveSignUpAdapter(layoutResId: Int = R.layout.item_live_list) : BaseQuickAdapter<LiveBean, BaseViewHolder>(layoutResId) {

    /**
     * Called by the base adapter for each position shown. Views are reused from earlier rows, so
     * each value set here overwrites what the previous item left.
     */
    override fun convert(helper: BaseViewHolder, item: LiveBean) {
        // ivLiveType is always hidden in this list. A null name becomes an empty string, so old
        // text is cleared.
        helper.setVisible(R.id.ivLiveType, false)
                .setText(R.id.tvLiveName, item.name ?: "")
                .setText(R.id.tvLiveTime, AppKTUtils.formatDateTime(item.startTime))
                .addOnClickListener(R.id.ivLiveAction)

        val tvState = helper.getView<TextView>(R.id.tvLiveState)
        val ivState = helper.getView<ImageView>(R.id.ivLiveState)
        val ivAction = helper.getView<ImageView>(R.id.ivLiveAction)

        // 1: sign-up required, 2: not started, 3: in progress, 4: ended
        when (item.liveStatusCustomWithSignUp) {
            1 -> {
                tvState.text = "需报名"
                tvState.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_doing))
                ivState.visibility = View.GONE
                ivAction.setImageResource(com.brirerel.tbs.R.drawable.ic_live_action_signup)
            }

            // Loaded with asGif so the indicator plays as an animation. The same drawable serves
            // as the placeholder and the error image.
            3 -> {
                tvState.text = "进行中"
                tvState.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_doing))
                ivState.visibility = View.VISIBLE
                Glide.with(mContext)
                        .asGif()
                        .load(com.brirerel.tbs.R.drawable.gif_state_doing)
                        .placeholder(com.brirerel.tbs.R.drawable.gif_state_doing)
                        .error(com.brirerel.tbs.R.drawable.gif_state_doing)
                        .into(ivState)
                ivAction.setImageResource(com.brirerel.tbs.R.drawable.ic_live_action_look)
            }

            2 -> {
                tvState.text = "未开始"
                tvState.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_no_begin))
                ivState.visibility = View.VISIBLE
                Glide.with(mContext)
                        .load(com.brirerel.tbs.R.drawable.gif_state_undo)
                        .placeholder(com.brirerel.tbs.R.drawable.gif_state_undo)
                        .error(com.brirerel.tbs.R.drawable.gif_state_undo)
                        .into(ivState)
                ivAction.setImageResource(com.brirerel.tbs.R.drawable.ic_live_action_look_disenable)
            }

            // Statuses 1 and 4 hide the indicator. A value outside 1 to 4 matches no branch, so
            // the label, colour, indicator and action icon stay as the reused row had them.
            4 -> {
                tvState.text = "已结束"
                tvState.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_no_begin))
                ivState.visibility = View.GONE
                ivAction.setImageResource(com.brirerel.tbs.R.drawable.ic_live_action_look_history)
            }
        }

        // The cover path goes through ApiUrlUtil.getPicUrlComplete before loading. dip(4) converts
        // 4 dp to pixels for this screen, for example 8 px at density 2. That radius rounds all
        // four corners with zero margin, and ic_default_pic shows while loading and on failure.
        Glide.with(mContext)
                .load(ApiUrlUtil.getPicUrlComplete(item.coverUrlPath))
                .placeholder(com.brirerel.tbs.R.drawable.ic_default_pic)
                .error(com.brirerel.tbs.R.drawable.ic_default_pic)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(mContext.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(helper.getView<ImageView>(R.id.ivLivePic))

    }

}
