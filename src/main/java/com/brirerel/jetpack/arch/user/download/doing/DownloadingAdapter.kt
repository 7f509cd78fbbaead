/*
 * Shows a list of downloading materials, with each row tied to the live status of one download
 * task. convert fills the fixed fields: title, type and the selection icon. Each time a row is
 * attached to the window, onViewAttachedToWindow gives the item a starting status, draws it, and
 * subscribes to the task manager. The subscription handle is stored in item.tag so
 * onViewDetachedFromWindow can dispose it. renderStatus turns each status into an icon and a
 * label. On Completed it also drops every row's subscription and asks the hosting activity's view
 * model to reload the list.
 */
package com.brirerel.jetpack.arch.user.download.doing

import cn.com.brirerel.tiantian.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.download.MaterialWrap
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.createTaskManager

import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.manager.Completed
import zlc.season.rxdownload4.manager.Deleted
import zlc.season.rxdownload4.manager.Downloading
import zlc.season.rxdownload4.manager.Failed
import zlc.season.rxdownload4.manager.Normal
import zlc.season.rxdownload4.manager.Paused
import zlc.season.rxdownload4.manager.Pending
import zlc.season.rxdownload4.manager.Started
import zlc.season.rxdownload4.manager.Status
import zlc.season.rxdownload4.manager.dispose
import zlc.season.rxdownload4.manager.subscribe

class DownloadingAdapter(layoutResId: Int = R.layout.recycleview_item_caching_detail) :
    BaseQuickAdapter<MaterialWrap, BaseViewHolder>(layoutResId) {

    /**
     * The title falls back to "学习资料" when the material or its name is null. The choice icon's
     * visibility follows editModeCustom, and its image follows selectedCustom.
     */
    override fun convert(helper: BaseViewHolder, item: MaterialWrap) {
        helper.setText(
            R.id.tv_caching_detail_title,
            item.materialTable?.name ?: "学习资料"
        )
            .setText(R.id.tv_caching_detail_type, AppKTUtils.getMaterialTypeStr(item.materialTable?.videoFlag))
            .setGone(R.id.iv_caching_detail_chouce, item.editModeCustom)
            .setImageResource(
                R.id.iv_caching_detail_chouce, if (item.selectedCustom) {
                    com.brirerel.tbs.R.drawable.ic_selected
                } else {
                    com.brirerel.tbs.R.drawable.ic_unselected
                }
            )
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        //设置下载回调
        val item = data[holder.layoutPosition]
        // A status is only created when the item has none. fileSize is parsed as a number and
        // multiplied by 1024*1024 to get bytes, so "2.5" gives 2621440. A null or non-numeric
        // fileSize gives 0.
        item.status = item.status ?: Normal().apply {
            progress = Progress(
                totalSize = (item.materialTable?.fileSize?.toDoubleOrNull()?.times(1024 * 1024)
                    ?.toLong() ?: 0)       //总字节
            )
        }
        val status = item.status!!
        val totalSize = status.progress.totalSize
        // A status kept from earlier may still have a total of 0 or less if the task has not
        // reported one yet. It is filled from fileSize again so the progress text shows a real
        // total.
        if (totalSize <= 0) {
            status.progress.totalSize =
                (item.materialTable?.fileSize?.toDoubleOrNull()?.times(1024 * 1024)
                    ?.toLong() ?: 0)
        }
        // Draws the stored status right away, so a recycled row never shows the previous item's
        // state while it waits for the first callback.
        renderStatus(holder, status, item)
        // With no task, obj is null, and the item's tag is overwritten with null.
        val task = item.taskEntity?.task
        val obj = task?.createTaskManager()
            ?.subscribe { status ->
                try {
                    // Each callback keeps the newest status on the item, so the next attach starts
                    // drawing from it instead of from a fresh Normal.
                    item.status = status
                    renderStatus(holder, status, item)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        // The handle kept here is the one passed to dispose on detach and on completion. Without
        // it the callback would keep writing into a recycled holder.
        item.tag = obj
    }

    /**
     * 设置状态
     */
    private fun renderStatus(holder: BaseViewHolder, status: Status, material: MaterialWrap) {
        try {
            holder.setText(
                R.id.tv_caching_detail_progress,
                "${status.progress.downloadSizeStr()}/${status.progress.totalSizeStr()}"
            )
            // Pending and Started both show the wait icon with "等待". Normal, Paused and Deleted
            // all show the suspend icon with "暂停".
            when (status) {
                is Normal -> {
                    holder
                        .setImageResource(R.id.iv_caching_detail_status, R.drawable.icon_cache_suspend)
                        .setText(R.id.tv_caching_detail_speed, "暂停")
                }
                is Pending -> {
                    holder
                        .setImageResource(R.id.iv_caching_detail_status, R.drawable.icon_cache_wait)
                        .setText(R.id.tv_caching_detail_speed, "等待")
                }
                is Started -> {
                    holder
                        .setImageResource(R.id.iv_caching_detail_status, R.drawable.icon_cache_wait)
                        .setText(R.id.tv_caching_detail_speed, "等待")
                }
                is Downloading -> {
                    holder
                        .setImageResource(R.id.iv_caching_detail_status, R.drawable.icon_cache_play)
                        .setText(R.id.tv_caching_detail_speed, "下载")
                }
                is Failed -> {
                    holder
                        .setImageResource(R.id.iv_caching_detail_status, R.drawable.icon_cache_suspend)
                        .setText(R.id.tv_caching_detail_speed, "失败")
                }
                is Paused -> {
                    holder
                        .setImageResource(R.id.iv_caching_detail_status, R.drawable.icon_cache_suspend)
                        .setText(R.id.tv_caching_detail_speed, "暂停")
                }
                is Completed -> {
                    holder
                        .setImageResource(R.id.iv_caching_detail_status, R.drawable.icon_cache_completed)
                        .setText(R.id.tv_caching_detail_speed, "完成")
                    // Every row's subscription is disposed before the list is reloaded. The
                    // rebuilt list makes new subscriptions as rows attach again.
                    data.forEach {
                        it.tag?.let { tag ->
                            it.taskEntity?.task?.createTaskManager()?.dispose(tag)
                        }
                    }
                    (mContext as DownloadingActivity?)?.mViewModel?.getDownloadMaterialList()
                }
                is Deleted -> {
                    holder
                        .setImageResource(R.id.iv_caching_detail_status, R.drawable.icon_cache_suspend)
                        .setText(R.id.tv_caching_detail_speed, "暂停")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        try {
            // layoutPosition picks the item whose handle is disposed. Any failure here, such as an
            // out-of-range index, is only printed and does not stop the detach.
            val item = data[holder.layoutPosition]
            item.tag?.let { tag ->
                item.taskEntity?.task?.createTaskManager()?.dispose(tag)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
