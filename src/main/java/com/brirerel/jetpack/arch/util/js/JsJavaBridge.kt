/*
 * Exposes methods to page JavaScript through @JavascriptInterface. These hand over the logged-in
 * account as JSON, close the host screen with RESULT_OK, and open the course detail or home
 * screen. The three screen actions need the activity passed to the constructor, and without it
 * they return without doing anything.
 */
package com.brirerel.jetpack.arch.util.js

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.home.HomeActivity
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.tencent.smtt.sdk.WebView
import org.jetbrains.anko.startActivity

/**
 * js与java交互桥梁
 */
class JsJavaBridge(val activity: Activity? = null, val webView: WebView? = null) {

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    fun getUserInfo(): String {
        // Builds a new Gson on each call and serialises the cached login bean, so the page always
        // receives a JSON string.
        return Gson().toJson(ACacheUtil.Account.getLoginBean())
    }

    /**
     * 退出当前页面
     */
    @JavascriptInterface
    fun finishSelf() {
        activity?.run {
            // Reporting RESULT_OK with an empty intent tells the screen that opened this one that
            // the page closed itself.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * 跳转课程详情
     * id 课程id
     */
    @JavascriptInterface
    fun goCourseDetailActivity(id: String?) {
        if (id == null || activity == null) {
            return
        }
        // A null id from the page is ignored above. Otherwise the id is passed to the detail
        // screen under the extra key key_course_id.
        activity.startActivity<CourseDetailActivity>("key_course_id" to id)
    }

    /**
     * 跳转首页
     */
    @JavascriptInterface
    fun goHomeActivity() {
        if (activity == null) {
            return
        }
        activity.startActivity<HomeActivity>()
    }


}
