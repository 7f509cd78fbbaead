/*
 * Binds one course catalog row per MaterialBean and skips rows whose item is null. Two facts drive
 * the layout: whether the item is a chapter and whether it is a video. Together they set the title
 * alignment, the time and size labels, the play icon and the FrequencyView animation. The progress
 * icon compares studyTime with leastTime. The connecting lines depend on bits in positionFlag, and
 * a downloaded marker depends on the task's file existing.
 */
package com.brirerel.jetpack.arch.course.detail.catalog

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.brirerel.tiantian.R

import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.MaterialBean
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.DateTimeUtil
import com.brirerel.jetpack.base.view.FrequencyView

import zlc.season.rxdownload4.file

/**
 * 课程详情界面任务点列表适配器
 */
class CourseCatalogAdapter(layoutResId: Int = R.layout.item_catalog_knot) : BaseQuickAdapter<MaterialBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, materialBean: MaterialBean) {

        val catalogKnot: MaterialBean.Item = materialBean.item ?: return

        val isChapterType = catalogKnot.chapterType == 1

        val tvName = helper.getView<TextView>(R.id.tv_catalogknot_name)
        // Rows are recycled, so non-chapter rows remove the centering rule instead of keeping one
        // left by an earlier bind. Reassigning layoutParams applies the change.
        val params = tvName.layoutParams as RelativeLayout.LayoutParams

        if (isChapterType) { //章
            params.addRule(RelativeLayout.CENTER_VERTICAL)
        } else {
            params.removeRule(RelativeLayout.CENTER_VERTICAL)
        }
        tvName.layoutParams = params

        val materialType = catalogKnot.videoFlag
        // Only a videoFlag of 1 or 10 counts as video. Any other value, including null, does not.
        val hasVideo = (materialType == 1) || (materialType == 10)

        if (isChapterType) {
            helper.getView<TextView>(R.id.tv_catalogknot_time).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_catalogknot_size).visibility = View.GONE
        } else if (hasVideo) { //是视频
            helper.getView<TextView>(R.id.tv_catalogknot_time).apply {
                visibility = View.VISIBLE
                text = catalogKnot.timeLen?.let { DateTimeUtil.formatSecondSimple(it) } ?: ""
            }
            helper.getView<TextView>(R.id.tv_catalogknot_size).apply {
                visibility = View.VISIBLE
                text = catalogKnot.fileSize?.let { "${AppKTUtils.formatDoubleDown(it, 2)}MB" } ?: ""
            }
        } else {
            // Non-video rows show their file size in the time label and hide the size label.
            helper.getView<TextView>(R.id.tv_catalogknot_time).apply {
                visibility = View.VISIBLE
                text = catalogKnot.fileSize?.let { "${AppKTUtils.formatDoubleDown(it, 2)}MB" } ?: ""
            }
            helper.getView<TextView>(R.id.tv_catalogknot_size).visibility = View.GONE
        }

        helper.getView<ImageView>(R.id.iv_catalogknot_status).apply {
            // A missing leastTime or studyTime counts as not played. With leastTime 300, a
            // studyTime of 120 gives the partly-played icon, 300 or more gives the played icon,
            // and 0 gives the not-played icon.
            setImageResource(if (catalogKnot.leastTime == null || catalogKnot.studyTime == null) {
                com.brirerel.tbs.R.drawable.icon_notplay
            } else if (catalogKnot.studyTime!! >= catalogKnot.leastTime!!) {
                com.brirerel.tbs.R.drawable.icon_has_playing
            } else if (catalogKnot.studyTime!! > 0) {
                com.brirerel.tbs.R.drawable.icon_notplayup
            } else {
                com.brirerel.tbs.R.drawable.icon_notplay
            })
        }

        // Only the selected video row animates. Every other row calls stop so a recycled holder
        // does not keep animating.
        if (materialBean.selected && hasVideo) { //是视频
            helper.getView<FrequencyView>(R.id.fv_music_line).apply {
                visibility = View.VISIBLE
                start(500)
            }
            helper.setGone(com.brirerel.tbs.R.id.ivPlay, false)
        } else {
            helper.getView<FrequencyView>(R.id.fv_music_line).apply {
                visibility = View.INVISIBLE
                stop()
            }
            // In BaseViewHolder, setGone shows the view when its second argument is true.
            // Non-chapter rows therefore show the play icon and chapter rows hide it.
            helper.setGone(com.brirerel.tbs.R.id.ivPlay, !isChapterType)
        }


        //握手线
        val viewStatusUp = helper.getView<View>(R.id.view_catalogknot_status_up)
        val viewStatusDown = helper.getView<View>(R.id.view_catalogknot_status_down)
        // Both lines are reset to visible for recycled holders. The checks below then run in
        // order, and a later check overrides an earlier one.
        viewStatusUp.visibility = View.VISIBLE
        viewStatusDown.visibility = View.VISIBLE

        if (materialBean.positionFlag and 0x01 != 0) { //头
            viewStatusUp.visibility = View.INVISIBLE
            viewStatusDown.visibility = View.VISIBLE
        }

        if (materialBean.positionFlag and 0x02 != 0) { //尾
            viewStatusUp.visibility = View.VISIBLE
            viewStatusDown.visibility = View.INVISIBLE
        }

        if (materialBean.positionFlag and 0x04 != 0) { //中间
            viewStatusUp.visibility = View.VISIBLE
            viewStatusDown.visibility = View.VISIBLE
        }

        // With flag 0x03, the tail check re-shows the upper line that the head check hid, so this
        // check hides both lines. With 0x05, the middle check leaves both lines visible.
        if ((materialBean.positionFlag and 0x02 != 0) && (materialBean.positionFlag and 0x01 != 0)) { //既是头又是尾
            viewStatusUp.visibility = View.INVISIBLE
            viewStatusDown.visibility = View.INVISIBLE
        }
        // A chapter row never shows the upper line, whatever its flags.
        if (isChapterType) { //章
            viewStatusUp.visibility = View.INVISIBLE
        }


        helper.setGone(R.id.tv_catalogknot_type, !isChapterType) //任务点类型
                .setText(R.id.tv_catalogknot_type, AppKTUtils.getMaterialTypeStr(catalogKnot.videoFlag)) //任务点类型

                .setText(R.id.tv_catalogknot_name, catalogKnot.name ?: "") //任务点名称
                .setTextColor(R.id.tv_catalogknot_name, if (materialBean.selected) {
                    mContext.resources.getColor(com.brirerel.tbs.R.color.colorTextIndi)
                } else {
                    mContext.resources.getColor(com.brirerel.tbs.R.color.colorTextCache)
                })

        val entity = materialBean.taskEntity
        // The downloaded marker shows only when a task exists and its file is on disk.
        helper.setGone(R.id.tv_catalogknot_downloaded, entity != null && FileUtils.isFileExists(entity.task.file()))
    }
}
