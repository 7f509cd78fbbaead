/*
 * Shows one certificate's picture under a title bar with a back button and a share button. The
 * certificate comes from the launching Intent. init stores the bean, initView wires the title bar,
 * and initData loads the picture. The share button opens a dialog that sends the same picture and
 * the certificate name to the chosen channel. While the stored bean is null, neither the picture
 * load nor the share dialog does anything.
 */
package com.brirerel.jetpack.arch.user.certificate.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.brirerel.jetpack.arch.util.share.ShareUtil
import com.brirerel.jetpack.base.bean.user.CertificateBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.view.ResizableImageView
import com.brirerel.jetpack.base.view.dialog.ShareDialog
import com.brirerel.tbs.R

/**
 * Class: 证书详情
 */
class CertificateDetailActivity : BaseKTActivity() {

    companion object{
        /**
         * Intent extra key under which callers must put a Serializable CertificateBean.
         */
        const val KEY_CERTIFICATE_BEAN = "key_certificate_bean"
    }

    private var certificateBean: CertificateBean? = null

    override fun init() {
        // A missing extra casts cleanly to null and leaves the screen empty. An extra of another
        // type would throw ClassCastException here.
        certificateBean = intent.getSerializableExtra(KEY_CERTIFICATE_BEAN) as CertificateBean?
    }

    override fun initView() {
        initTitle()
    }

    private fun initTitle() {
        val layoutTitle = findViewById<View>(com.brirerel.jetpack.demo.R.id.layoutTitle)
        layoutTitle.findViewById<ImageView>(com.brirerel.jetpack.demo.R.id.ivBack).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                finish()
            }
        }
        layoutTitle.findViewById<TextView>(com.brirerel.jetpack.demo.R.id.tvTitle).apply {
            text = getString(R.string.str_certificate_detail)
        }
        // The title bar's generic "more" slot becomes the share button by swapping in the share
        // icon.
        layoutTitle.findViewById<ImageView>(com.brirerel.jetpack.demo.R.id.ivMore).apply {
            setImageResource(R.drawable.ic_share)
            visibility = View.VISIBLE
            setOnClickListener {
                showShareDialog()
            }
        }
    }

    override fun initData() {
        // Builds the full address from png with the same helper that showShareDialog uses, so the
        // shown and the shared image share one URL. The default picture covers both loading and
        // failure.
        certificateBean?.let {
            Glide.with(this)
                .load(ApiUrlUtil.getPicUrlComplete(it.png))
                .placeholder(R.drawable.ic_share_default_pic)
                .error(R.drawable.ic_share_default_pic)
                .into(findViewById<ResizableImageView>(com.brirerel.jetpack.demo.R.id.ivPic))
        }
    }

    private fun showShareDialog() {
        certificateBean?.let {
            val imagePath = ApiUrlUtil.getPicUrlComplete(it.png)
            val shareBean = ShareUtil.getShareBeanWithPic(it.certName, imagePath)
            // One listener serves every row of the dialog. A click on any id not matched below
            // does nothing.
            ShareDialog.show(this, View.OnClickListener { v ->
                when (v.id) {
                    R.id.rl_share_circle -> ShareUtil.shareToOther(this, "circle", shareBean)
                    R.id.rl_share_qq -> ShareUtil.shareToOther(this, "qq", shareBean)
                    R.id.rl_share_wx -> ShareUtil.shareToOther(this, "weixin", shareBean)
                    R.id.rl_share_zone -> ShareUtil.shareToOther(this, "zone", shareBean)
                }
            })
        }
    }

    override fun getLayoutResId(): Int {
        // The layout comes from a different R class than the view ids looked up in this file.
        return cn.com.brirerel.tiantian.R.layout.activity_certificate_detail
    }

}
