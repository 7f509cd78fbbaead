/*
 * Shows a web page in an X5WebView under a title bar and picks the page from the intent's action
 * extra. That page is a bundled agreement asset, a bundled privacy asset, or a caller-given URL
 * for debugging. init() must read the extras before initView() runs, because both the title and
 * the page depend on actionFrom. The back button walks the web history before it leaves the
 * screen.
 */
package com.brirerel.jetpack.arch.user.web

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.demo.R
import com.brirerel.jetpack.demo.databinding.ActivityMyWebBinding
import com.brirerel.tbs.view.X5WebView

class MyWebActivity : BaseKTVMActivity<MyWebViewModel, ActivityMyWebBinding>() {

    companion object {
        const val KEY_ACTION_FROM = "key_action_from"
        const val KEY_URL = "key_url"

        const val FROM_REGISTER = 1 //注册
        const val FROM_PRIVATE = 2 //隐私协议
        const val FROM_TEST = 3 //传入指定url，用于调试
    }

    /**
     * Falls back to FROM_REGISTER when the extra is missing, and selects both the title text and
     * the page to load.
     */
    private var actionFrom = FROM_REGISTER

    /**
     * Only read for FROM_TEST, and empty when the extra is absent.
     */
    private var url: String = ""

    override fun getViewModelClass(): Class<MyWebViewModel> = MyWebViewModel::class.java

    override fun getLayoutResId(): Int = cn.com.brirerel.tiantian.R.layout.activity_my_web

    override fun init() {
        actionFrom = intent.getIntExtra(KEY_ACTION_FROM, FROM_REGISTER)
        url = intent.getStringExtra(KEY_URL) ?: ""
    }

    override fun initView() {
        initTitle()
        initWebView()
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    private fun initTitle() {
        findViewById<View>(R.id.layoutTitle).findViewById<ImageView>(R.id.ivBack).run {
            visibility = View.VISIBLE
            setOnClickListener {
                finish()
            }
        }
        // FROM_TEST and any unknown value get the agreement title. For FROM_TEST the whole title
        // bar is hidden just below anyway.
        findViewById<View>(R.id.layoutTitle).findViewById<TextView>(R.id.tvTitle).text = when (actionFrom) {
            FROM_REGISTER -> getString(com.brirerel.tbs.R.string.str_register_agreement)
            FROM_PRIVATE -> getString(com.brirerel.tbs.R.string.str_register_private)
            else -> getString(com.brirerel.tbs.R.string.str_register_agreement)
        }
        if (FROM_TEST == actionFrom) {
            findViewById<View>(R.id.layoutTitle).visibility = View.GONE
            // The cast expects the web view's parent to lay it out with LinearLayout params. The
            // existing params get a top margin of dimen_50dp and are set back onto the view, so
            // the new margin takes effect.
            findViewById<X5WebView>(R.id.webView).layoutParams = (findViewById<X5WebView>(R.id.webView).layoutParams as LinearLayout.LayoutParams).let {
                it.setMargins(0, this.resources.getDimension(com.brirerel.tbs.R.dimen.dimen_50dp).toInt(), 0, 0)
                it
            }
        }
    }

    private fun initWebView() {
        // Register and privacy load fixed pages from the app's assets folder, and FROM_TEST loads
        // whatever URL the caller passed.
        val webUrl = when (actionFrom) {
            FROM_REGISTER -> "file:///android_asset/register.html"
            FROM_PRIVATE -> "file:///android_asset/infopolicy.html"
            FROM_TEST -> url
            else -> {
                null
            }
        }
        findViewById<X5WebView>(R.id.webView).loadUrl(webUrl)
    }

    /**
     * Back first steps through the web view's page history and only closes the screen once there
     * is nothing left to go back to.
     */
    override fun onBackPressed() {
        if (findViewById<X5WebView>(R.id.webView).canGoBack()) {
            findViewById<X5WebView>(R.id.webView).goBack()
        } else {
            super.onBackPressed()
        }
    }
}
