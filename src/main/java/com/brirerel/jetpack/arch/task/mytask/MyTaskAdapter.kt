/*
 * Binds each TaskBean into one list row. BaseQuickAdapter calls convert for each row, which fills
 * in the name, a reformatted date range, an optional creator line, and a status label whose text
 * and colour depend on taskStatusCustom.
 */
package com.brirerel.jetpack.arch.task.mytask

import android.widget.TextView

import cn.com.brirerel.tiantian.R

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.task.TaskBean

class MyTaskAdapter( layoutResId: Int = R.layout.item_my_task_list) : BaseQuickAdapter<TaskBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: TaskBean) {
        // Each availability date is parsed with the yyyy-MM-dd pattern into milliseconds and
        // formatted back with yyyy/MM/dd, so only the separators change. The start and end results
        // are then joined with a hyphen for tvTime.
        val start = TimeUtils.millis2String(
            TimeUtils.string2Millis(
                item.availableBegain,
                "yyyy-MM-dd"
            ), "yyyy/MM/dd"
        )
        val end = TimeUtils.millis2String(
            TimeUtils.string2Millis(
                item.availableEnd,
                "yyyy-MM-dd"
            ), "yyyy/MM/dd"
        )
        // A null name shows as empty text. A null or empty creator name leaves tvCreateBy blank
        // rather than showing the 创建人： prefix alone.
        helper
            .setText(com.brirerel.tbs.R.id.tvName, item.name ?: "")
            .setText(R.id.tvTime, "${start}-${end}")
            .setText(R.id.tvCreateBy,
                if (item.createByName.isNullOrEmpty())
                    ""
                else
                    "创建人：${item.createByName ?: ""}"
            )

        val tvDoState = helper.getView<TextView>(R.id.tvDoState)
        val tvRemainTime = helper.getView<TextView>(R.id.tvRemainDay)
        // Status 1 shows not started and status 2 shows in progress, both in blue with
        // remainDayCustom days remaining. Every other value is shown as ended, in grey, with the
        // remaining-days text cleared.
        when (item.taskStatusCustom) {
            1 -> {
                tvDoState.text = "未开始"
                tvDoState.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.title_blue))
                tvRemainTime.text = "剩余${item.remainDayCustom}天"
            }
            2 -> {
                tvDoState.text = "进行中"
                tvDoState.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.title_blue))
                tvRemainTime.text = "剩余${item.remainDayCustom}天"
            }
            else -> {
                tvDoState.text = "已结束"
                tvDoState.setTextColor(mContext.resources.getColor(com.brirerel.tbs.R.color.title_sub_black))
                tvRemainTime.text = ""
            }
        }
    }
}
