/*
 * Binds each TaskBean to one row of the assigned-task list. The start and end dates are reparsed
 * from yyyy-MM-dd and shown as yyyy/MM/dd, joined by a dash. taskStatusCustom picks the status
 * text and colour, and type picks between a publish-status icon and a completion count. Rows are
 * recycled, so every branch sets each view it touches.
 */
package com.brirerel.jetpack.arch.task.assigntask

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.brirerel.tiantian.R
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.task.TaskBean

/**
 * The default row layout can be replaced through the constructor.
 */
class AssignTaskAdapter(layoutResId: Int = R.layout.item_assign_task_list) :
        BaseQuickAdapter<TaskBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: TaskBean) {
        val availableBegain = TimeUtils.millis2String(
                TimeUtils.string2Millis(item.availableBegain, "yyyy-MM-dd"),
                "yyyy/MM/dd"
        )
        val availableEnd = TimeUtils.millis2String(
                TimeUtils.string2Millis(item.availableEnd, "yyyy-MM-dd"),
                "yyyy/MM/dd"
        )

        // The "new" marker is hidden on every row, and a null name is shown as an empty string.
        helper.setVisible(R.id.ivNew, false)
                .setText(R.id.tvName, item.name ?: "")
                .setText(R.id.tvTime, "$availableBegain-$availableEnd")

        val tvDoState = helper.getView<TextView>(R.id.tvDoState)
        val tvRemainDay = helper.getView<TextView>(R.id.tvRemainDay)
        val tvProgress = helper.getView<TextView>(R.id.tvProgress)
        val ivPublishStatus = helper.getView<ImageView>(R.id.ivPublishStatus)


        // Statuses 1 and 2 show the remaining days in blue; for example, remainDayCustom 5 gives
        // "剩余5天". Status 0 and any other value, null included, show the ended text in sub-black.
        // tvRemainDay is cleared in every branch so a recycled row keeps no old text.
        when (item.taskStatusCustom) {
            0 -> {
                tvDoState.text = "已结束"
                tvDoState.setTextColor(mContext.resources.getColor(R.color.title_sub_black))
                tvRemainDay.text = ""
            }
            1 -> {
                tvDoState.text = "剩余${item.remainDayCustom}天"
                tvDoState.setTextColor(mContext.resources.getColor(R.color.title_blue))
                tvRemainDay.text = ""
            }
            2 -> {
                tvDoState.text = "剩余${item.remainDayCustom}天"
                tvDoState.setTextColor(mContext.resources.getColor(R.color.title_blue))
                tvRemainDay.text = ""
            }
            else -> {
                tvDoState.text = "已结束"
                tvDoState.setTextColor(mContext.resources.getColor(R.color.title_sub_black))
                tvRemainDay.text = ""
            }
        }

        // Type 1 rows show only the publish-status icon. Every other type, null included, shows
        // "完成：finished/total" instead, with a null count read as 0. For example, finishUserNum 3
        // and userNum null give "完成：3/0".
        when (item.type) {
            1 -> {
                tvProgress.visibility = View.GONE
                ivPublishStatus.visibility = View.VISIBLE
            }
            else -> {
                tvProgress.visibility = View.VISIBLE
                ivPublishStatus.visibility = View.GONE
                tvProgress.text = "完成：${item.finishUserNum ?: 0}/${item.userNum ?: 0}"
            }
        }
    }
}
