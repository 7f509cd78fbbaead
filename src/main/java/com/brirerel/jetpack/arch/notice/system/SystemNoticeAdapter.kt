/*
 * Binds each notice to one list row: the title, the body parsed from HTML into styled text, and a
 * line joining the platform name with the creation time.
 */
package com.brirerel.jetpack.arch.notice.system

import android.text.Html

import cn.com.brirerel.tiantian.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.notice.NoticeBean
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.AppKTUtils

class SystemNoticeAdapter(
        layoutResId: Int = R.layout.item_system_notice
) : BaseQuickAdapter<NoticeBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: NoticeBean) {
        val spannedDescription = Html.fromHtml(AppKTUtils.filterImageTag(item.content))
        helper.setText(R.id.tvTitle, item.title ?: "")
                .setText(R.id.tvDes, spannedDescription ?: "")
                .setText(R.id.tvTime, "${ACacheUtil.Account.getPlatformBean().name ?: ""} | ${AppKTUtils.formatDateTime(item.createTime)}")
    }
}
