/*
 * Binds each RankingBean to one row of the ranking list with BaseQuickAdapter. Ranks 1 to 3 show a
 * medal image and hide the position number. Other ranks show the row's position instead. The
 * user's picture is loaded with Glide.
 */
package com.brirerel.jetpack.arch.home.study.rankinglist

import android.widget.ImageView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.study.RankingBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil

/**
 * 排行榜
 *
 */
class RankingListAdapter(layoutResId: Int = R.layout.item_ranking_list) :
    BaseQuickAdapter<RankingBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: RankingBean) {

        // A null ranking fails both checks, so the row shows neither the medal nor the index. For
        // ranking 5 at layoutPosition 4, the medal is hidden and tvIndex shows "5", taken from the
        // row position, not from the ranking.
        helper.setVisible(R.id.ivRankingBG, item.ranking in 1..3)
            .setVisible(R.id.tvIndex, item.ranking?.let { it !in 1..3 } ?: false)
            .setText(R.id.tvIndex, "${helper.layoutPosition + 1}")
            .setText(R.id.tvUserName, item.name ?: "")
            .setText(R.id.tvRankingNumber, if (item.ranking != null) "第${item.ranking}名" else "")
            .setText(R.id.tvClassHour, "${item.time ?: "0"}学时")
            .let {
                val curRanking = item.ranking
                // The drawable is set only for the top three; for other ranks the view stays
                // hidden.
                if (curRanking in 1..3) {
                    helper.getView<ImageView>(R.id.ivRankingBG).setImageResource(
                        when (curRanking) {
                            1 -> R.drawable.ic_ranking_first
                            2 -> R.drawable.ic_ranking_second
                            3 -> R.drawable.ic_ranking_third
                            else -> R.drawable.ic_default_pic
                        }
                    )
                }
            }

        //用户头像
        mContext.let { context ->
            Glide.with(context)
                .load(ApiUrlUtil.getPicUrlComplete(item.pic))
                .placeholder(R.drawable.ic_user_pic_default)
                .error(R.drawable.ic_user_pic_default)
                .into(helper.getView(R.id.ivUserPic))
        }

    }


}
