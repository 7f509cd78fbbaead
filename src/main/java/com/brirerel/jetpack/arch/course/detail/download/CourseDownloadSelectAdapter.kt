/*
 * Binds each MaterialBean to a download row. Rows with chapterType 1 show only the title and hide
 * the status icon and size. All other rows show a status icon, chosen first by download record and
 * then by the selection flag, along with the file size in MB.
 */
package com.brirerel.jetpack.arch.course.detail.download

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.brirerel.tiantian.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.MaterialBean
import com.brirerel.jetpack.base.util.AppKTUtils

class CourseDownloadSelectAdapter(layoutResId: Int = R.layout.item_download_knot) :
    BaseQuickAdapter<MaterialBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, materialBean: MaterialBean) {
        materialBean.item?.let { item ->
            if (item.chapterType == 1) {
                // INVISIBLE hides the views but keeps their space in the row layout.
                helper.getView<ImageView>(R.id.iv_download_knot_status).visibility = View.INVISIBLE
                helper.getView<TextView>(R.id.tv_download_knot_filesize).visibility = View.INVISIBLE
            } else {
                // Visibility is set again here because a recycled holder may have been hidden
                // while bound to a chapter row.
                helper.getView<ImageView>(R.id.iv_download_knot_status).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_download_knot_filesize).visibility = View.VISIBLE
                // A download record takes priority, so a recorded row shows the downloaded icon
                // even when its selection flag is set.
                if (AppKTUtils.isMaterialDownloadRecorderExistInDB(materialBean)) {
                    helper.getView<ImageView>(R.id.iv_download_knot_status).setImageResource(R.drawable.icon_have_download)
                } else if (materialBean.downloadSelectedCustom) {
                    helper.getView<ImageView>(R.id.iv_download_knot_status).setImageResource(R.drawable.icon_downloading)
                } else {
                    helper.getView<ImageView>(R.id.iv_download_knot_status).setImageResource(R.drawable.icon_nodownload)
                }
                // A null fileSize sets empty text, so a recycled row never keeps a previous item's
                // size.
                helper.getView<TextView>(R.id.tv_download_knot_filesize).text =
                    if (item.fileSize != null) AppKTUtils.formatDoubleDown(item.fileSize!!, 2)
                        .toString() + "MB" else ""
            }
            helper.setText(R.id.tv_download_knot_title, item.name ?: "")
        }
    }
}
