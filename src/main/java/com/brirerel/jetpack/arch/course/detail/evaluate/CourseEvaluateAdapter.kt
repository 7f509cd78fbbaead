/*
 * Binds each course evaluation record to one list row, showing a read-only star rating, the author
 * name or "匿名", the formatted time, the content and the avatar. The delete icon appears only on
 * the current user's own records. Its click is registered as a child click, so the fragment's item
 * child listener handles the deletion.
 */
package com.brirerel.jetpack.arch.course.detail.evaluate

import android.widget.ImageView

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.course.CourseEvaluateBean
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.view.RatingBar

/**
 * 描述　: 课程详情列表评价适配器类
 */

class CourseEvaluateAdapter(layoutResId: Int = R.layout.item_course_evaluate) :
    BaseQuickAdapter<CourseEvaluateBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CourseEvaluateBean) {
        with(item) {
            helper.getView<RatingBar>(com.brirerel.tbs.R.id.rb_comment).apply {
                this.setmClickable(false)
                // A null rate shows zero stars, and turning clicks off makes the bar display-only.
                this.setStar(rate?.toFloat() ?: 0.0f)
            }

            // The icon is shown only when userId is non-null and equals the cached user id; a null
            // userId gives false, which hides it.
            helper.setGone(R.id.iv_comment_delete, userId?.let { it == ACacheUtil.getUserId() } ?: false)
                .setText(R.id.tv_comment_author, userName ?: "匿名")
                .setText(R.id.tv_commend_time, AppKTUtils.formatDateTime(createTime))
                .setText(R.id.tv_commend_content, content ?: "")
                .addOnClickListener(R.id.iv_comment_delete)

            // Avatar paths are completed into a full URL, and the default picture covers both
            // loading and failure.
            Glide.with(mContext).load(ApiUrlUtil.getPicUrlComplete(userAvatar))
                .placeholder(com.brirerel.tbs.R.drawable.ic_user_pic_default)
                .error(com.brirerel.tbs.R.drawable.ic_user_pic_default)
                .into(helper.getView<ImageView>(R.id.iv_comment_header))
        }
    }
}
