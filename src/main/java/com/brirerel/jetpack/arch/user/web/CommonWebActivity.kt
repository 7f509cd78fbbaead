/*
 * Shows the page at the intent's key_url in a WebView, below the shared title bar. init reads the
 * URL, initView sets up the back button, bridge and clients, and initData loads the page. The page
 * load relies on the bridge and clients already being attached, otherwise that first load reports
 * no progress or title. Back navigation steps through the page history before closing the screen.
 */
package com.brirerel.jetpack.arch.user.web

import android.graphics.Bitmap
import android.view.View
import com.brirerel.jetpack.arch.util.js.JsJavaBridge
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.demo.databinding.ActivityCommonWebBinding
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * 通用网页（通知、讲师、订单、发票、课程购买等 H5 页面），打开时传 key_action_from（1）和 key_url，
 * 标题取网页标题；网页通过 JsJavaBridge（js 名称 android）调用 app，finishSelf 以 RESULT_OK 关闭本页
 */
class CommonWebActivity : BaseKTVMActivity<MyWebViewModel, ActivityCommonWebBinding>() {

    companion object {
        const val KEY_URL = "key_url"
    }

    private var url: String = ""

    override fun getViewModelClass(): Class<MyWebViewModel> = MyWebViewModel::class.java

    override fun getLayoutResId(): Int = cn.com.brirerel.tiantian.R.layout.activity_common_web

    override fun init() {
        // A missing extra falls back to the non-null default, so url is never null.
        url = intent.getStringExtra(KEY_URL) ?: ""
    }

    override fun initView() {
        initTitle()
        initWebView()
    }

    override fun initData() {
        mBinding.webView.loadUrl(url)
    }

    override fun initObserve() {
    }

    private fun initTitle() {
        mBinding.layoutTitle.ivBack.run {
            visibility = View.VISIBLE
            setOnClickListener {
                finish()
            }
        }
    }

    private fun initWebView() {
        // Page scripts reach the bridge as window.android. It is attached before any page loads,
        // so the first page can already call it.
        mBinding.webView.addJavascriptInterface(JsJavaBridge(this, mBinding.webView), "android")
        mBinding.webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                super.onPageStarted(p0, p1, p2)
                // The bar is shown from page start to page finish, and onProgressChanged fills it
                // in between.
                mBinding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
                mBinding.progressBar.visibility = View.GONE
            }
        }
        mBinding.webView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(p0: WebView?, p1: Int) {
                super.onProgressChanged(p0, p1)
                mBinding.progressBar.progress = p1
            }

            override fun onReceivedTitle(p0: WebView?, p1: String?) {
                super.onReceivedTitle(p0, p1)
                // The title bar follows the page's own title and changes whenever a page reports
                // one, including after going back.
                mBinding.layoutTitle.tvTitle.text = p1
            }
        }
    }

    override fun onBackPressed() {
        // Back first walks the WebView's history. The activity closes only when no earlier page is
        // left.
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
