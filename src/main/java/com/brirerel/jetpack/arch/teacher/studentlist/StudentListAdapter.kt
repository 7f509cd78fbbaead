/*
 * Binds each StudentBean to a row of the default item_lesson_student layout, showing name, study
 * progress as a whole-number percent, formatted creation time and avatar. Text fields are set by
 * chaining on the view holder, and the avatar is loaded with Glide.
 */
package com.brirerel.jetpack.arch.teacher.studentlist

import android.widget.ImageView
import cn.com.brirerel.tiantian.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.teacher.StudentBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils

class StudentListAdapter (layoutResId: Int = R.layout.item_lesson_student) :
    BaseQuickAdapter<StudentBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: StudentBean) {
        helper.run {
            // A null name shows as empty text.
            setText(R.id.tvUserName, item.name ?: "")
                .setText(
                    R.id.tvProgress,
                    "学习进度：${AppKTUtils.formatDouble2Int(item.compleatedProgress)}%"
                )
                .setText(R.id.tvTime, AppKTUtils.formatDateTime(item.createTime))

            // The avatar path is first completed into a full URL. The default user drawable shows
            // while loading and when the load fails.
            Glide
                .with(mContext)
                .load(ApiUrlUtil.getPicUrlComplete(item.avatar))
                .placeholder(com.brirerel.tbs.R.drawable.ic_user_pic_default)
                .error(com.brirerel.tbs.R.drawable.ic_user_pic_default)
                .into(getView<ImageView>(R.id.ivUserPic))
        }

    }
}
