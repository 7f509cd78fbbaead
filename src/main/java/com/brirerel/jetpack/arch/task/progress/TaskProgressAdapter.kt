/*
 * Binds each TaskBean to a progress row showing the user name, a "finished/planned" count, a
 * finished or in-progress icon, and an avatar loaded with Glide.
 */
package com.brirerel.jetpack.arch.task.progress

import android.widget.ImageView
import cn.com.brirerel.tiantian.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.task.TaskBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil

class TaskProgressAdapter(layoutResId: Int = R.layout.item_task_progress) :
    BaseQuickAdapter<TaskBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: TaskBean) {
        // A row counts as finished when no plan count is given, or when the finished count is
        // numerically at least the planned count. For example, "3.0" against "3" compares as 0
        // through BigDecimal, which ignores scale. Both strings must parse as decimals, otherwise
        // toBigDecimal throws NumberFormatException.
        var isFinished = false
        if (item.finishPlanNum.isNullOrEmpty()) {
            isFinished = true
        }
        if (!item.finishPlanNum.isNullOrEmpty() && !item.finishClassNum.isNullOrEmpty()) {
            val progress = item.finishClassNum!!.toBigDecimal()
                .compareTo(item.finishPlanNum!!.toBigDecimal())
            if (progress >= 0) {
                isFinished = true
            }
        }
        // Missing counts display as "0.0", so a null finished count against a plan of "4" shows
        // "0.0/4".
        helper.setText(
            R.id.tv_mission_name,
            item.userName ?: ""
        ).setText(
            R.id.tv_mission_progress,
            "${item.finishClassNum ?: "0.0"}/${item.finishPlanNum ?: "0.0"}"
        ).setImageResource(
            R.id.iv_mission_progress,
            if (isFinished) com.brirerel.tbs.R.drawable.icon_mission_finished else com.brirerel.tbs.R.drawable.icon_mission_progressing
        )

            // The default avatar is shown while the image loads and again if it fails to load.
            Glide.with(mContext)
                .load(ApiUrlUtil.getPicUrlComplete(item.avatar))
                .placeholder(com.brirerel.tbs.R.drawable.ic_user_pic_default)
                .error(com.brirerel.tbs.R.drawable.ic_user_pic_default)
                .into(helper.getView<ImageView>(R.id.ivUserPic))
    }


}
