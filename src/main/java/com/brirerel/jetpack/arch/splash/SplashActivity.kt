/*
 * Launch screen that shows the logo full screen and then routes at once: to GuideActivity on first
 * open, otherwise to login or HomeActivity depending on the stored token, finishing itself either
 * way.
 */
package com.brirerel.jetpack.arch.splash

import cn.com.brirerel.tiantian.R

import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.brirerel.jetpack.arch.application.ArchApplication
import com.brirerel.jetpack.arch.home.HomeActivity
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTActivity
import com.brirerel.jetpack.base.mmkv.ACacheUtil

import kotlinx.android.synthetic.main.activity_splash.*

import org.jetbrains.anko.startActivity

/**
 * 功能描述：开屏启动页
 */
class SplashActivity : BaseKTActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_splash

    /**初始化ImmersionBar*/
    override fun init() {
        ImmersionBar.with(this)
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    /**初始化控件*/
    override fun initView() {
        // The same drawable serves as image, placeholder and error, so the logo shows even if
        // loading fails.
        Glide.with(this)
            .load(com.brirerel.tbs.R.drawable.home_log_big)
            .placeholder(com.brirerel.tbs.R.drawable.home_log_big)
            .error(com.brirerel.tbs.R.drawable.home_log_big)
            .into(ivSplash)
    }

    /**初始化Data*/
    override fun initData() {
        // GuideActivity clears this flag in its initData, so the guide appears only until it has
        // opened once.
        if (ACacheUtil.Account.appFirstOpen) {//首次启动
            startActivity<GuideActivity>()
            finish()
        } else {
            verifyToken()
            finish()
        }
    }

    private fun verifyToken() {
        // Unlike the guide's version there is no double-tap guard here, and finishing is left to
        // initData.
        if (ACacheUtil.Account.token.isEmpty()) {
            ArchApplication.startLoginActivity()
        } else {
            startActivity<HomeActivity>()
        }
    }

}
