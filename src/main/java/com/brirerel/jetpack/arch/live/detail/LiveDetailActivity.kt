/*
 * Shows one live broadcast's room page in an X5 web view, with a header titled from the LiveBean
 * passed in the launching intent. init reads that bean and initTitle then reads it, so init must
 * run before initView. initWebView wires page-load events to a progress bar, and initData loads
 * the bean's room URL. Back presses step back through the web history before the activity closes.
 */
package com.brirerel.jetpack.arch.live.detail

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTActivity
import com.brirerel.jetpack.demo.R
import com.brirerel.tbs.view.X5WebView
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * description: 直播详情
 */
class LiveDetailActivity : BaseKTActivity() {

    /**
     * Intent extra key under which callers put the serialized LiveBean that init reads back.
     */
    companion object {
        const val KEY_LIVE_BEAN: String = "key_live_bean"
    }

    /**
     * Stays null when the intent has no such extra, and every use below reads it with null-safe
     * calls.
     */
    private var liveBean: LiveBean? = null

    override fun getLayoutResId(): Int = cn.com.brirerel.tiantian.R.layout.activity_live_detail

    override fun init() {
        window.setFormat(PixelFormat.TRANSLUCENT)
        // The nullable cast yields null for a missing extra but throws ClassCastException if the
        // extra is some other Serializable type.
        liveBean = intent.getSerializableExtra(KEY_LIVE_BEAN) as LiveBean?
    }

    override fun initView() {
        initTitle()
        initWebView()
    }

    private fun initWebView() {
        val webView = findViewById<X5WebView>(R.id.webView)
        // The progress bar is shown when a page starts and hidden when it finishes, while the
        // chrome client below moves its progress value in between.
        webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                super.onPageStarted(p0, p1, p2)
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }

            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            }
        }
        webView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(p0: WebView?, p1: Int) {
                super.onProgressChanged(p0, p1)
                findViewById<ProgressBar>(R.id.progressBar).progress = p1
            }

            // Only calls super, so the page's own title never replaces the header text set in
            // initTitle.
            override fun onReceivedTitle(p0: WebView?, p1: String?) {
                super.onReceivedTitle(p0, p1)
            }
        }
    }

    /**
     * Pops one web history entry per press while any is left, and only then falls through to the
     * default back handling.
     */
    override fun onBackPressed() {
        if (findViewById<X5WebView>(R.id.webView).canGoBack()) {
            findViewById<X5WebView>(R.id.webView).goBack()
            return
        }
        super.onBackPressed()
    }

    private fun initTitle() {
        findViewById<View>(R.id.layoutTitle).findViewById<ImageView>(R.id.ivBack).run {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }
        // Falls back to the fixed live-detail string when the bean or its name is null.
        findViewById<View>(R.id.layoutTitle).findViewById<TextView>(R.id.tvTitle).text =
            liveBean?.name ?: getString(com.brirerel.tbs.R.string.str_live_detail)
    }

    override fun initData() {
        // If the bean or its liveRoomUrl is null, nothing is loaded and the web view stays empty.
        liveBean?.liveRoomUrl?.let { findViewById<X5WebView>(R.id.webView).loadUrl(it) }
    }

}
