/*
 * Binds each ScoreLogBean to one row of the score log: its name (blank when null), its formatted
 * createTime, and its score as signed text coloured by sign.
 */
package com.brirerel.jetpack.arch.user.score

import android.widget.TextView

import cn.com.brirerel.tiantian.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.user.ScoreLogBean
import com.brirerel.jetpack.base.util.AppKTUtils

class MyScoreLogAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.item_my_score_log) :
    BaseQuickAdapter<ScoreLogBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: ScoreLogBean) {
        helper.setText(R.id.tvScoreType, item.scoreName ?: "")
            .setText(R.id.tvScoreTime, AppKTUtils.formatDateTime(item.createTime))

        val tvScoreNum = helper.getView<TextView>(R.id.tvScoreNum)
        // A null score shows as 0 in the same colour as a gain.
        if (item.score == null) {
            tvScoreNum.text = "0"
            tvScoreNum.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_finished))
        } else {
            item.score?.let {
                // Gains get a plus sign (5 becomes "+5"). Losses already carry their minus sign
                // (-3 becomes "-3") and are the only case shown in the task_undo colour.
                if (it > 0) {
                    tvScoreNum.text = "+${it}"
                    tvScoreNum.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_finished))
                } else if (it == 0) {
                    tvScoreNum.text = "0"
                    tvScoreNum.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_finished))
                } else {
                    tvScoreNum.text = it.toString()
                    tvScoreNum.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.color_task_undo))
                }
            }
        }

    }
}
