/*
 * Lets page JavaScript call into the app: a WebView script can pass a message, and showToast
 * displays it as a short toast.
 */
package com.brirerel.jetpack.base.util.js

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.blankj.utilcode.util.ToastUtils

/**
 * js和java的桥梁
 */
class JsJavaBridge(val activity: Activity? = null, val webView: WebView? = null) {


    /**
     * 带有@JavascriptInterface注解的方法才可以被js调用
     */
    @JavascriptInterface
    fun showToast(msg: String?) {
        ToastUtils.showShort(msg)
    }


}
