/*
 * Binds each CertificateBean to a row of item_my_certificate. It shows certName, or a blank when
 * certName is null, and createTime formatted by AppKTUtils.formatDateTime.
 */
package com.brirerel.jetpack.arch.user.certificate

import cn.com.brirerel.tiantian.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirerel.jetpack.base.bean.user.CertificateBean
import com.brirerel.jetpack.base.util.AppKTUtils

/**
 * 我的证书列表Adapter
 */
class MyCertificateAdapter(layoutResId: Int = R.layout.item_my_certificate) :
    BaseQuickAdapter<CertificateBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CertificateBean) {
        with(item) {
            // tvName comes from com.brirerel.tbs.R, while tvTime comes from the app's R. Both ids
            // must exist in the item layout.
            helper.setText(com.brirerel.tbs.R.id.tvName, certName ?: "")
                .setText(R.id.tvTime, AppKTUtils.formatDateTime(createTime))
        }
    }
}
