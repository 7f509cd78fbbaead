/*
 * Shows three full-screen guide pages in a ViewPager with a page indicator, then sends the user to
 * login or home. initData clears the first-open flag before filling the pages, so SplashActivity
 * will not route here again. Taps on the tvExperience button come through the adapter's child
 * click listener. They go to verifyToken, which ignores rapid repeat taps and picks the next
 * screen from the stored token.
 */
package com.brirerel.jetpack.arch.splash

import cn.com.brirerel.tiantian.R

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.brirerel.jetpack.arch.application.ArchApplication
import com.brirerel.jetpack.arch.home.HomeActivity
import com.brirerel.jetpack.base.bean.user.GuideBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTActivity
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.Utils

import kotlinx.android.synthetic.main.activity_guide.*

import org.jetbrains.anko.startActivity

/**
 * 功能描述：用户指导页
 */
class GuideActivity : BaseKTActivity() {

    /**
     * Created lazily and shared by initView, which wires it up, and initData, which fills it.
     */
    private val mAdapter by lazy { GuideAdapter() }

    /**初始化ImmersionBar*/
    override fun init() {
        ImmersionBar.with(this)
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    /**初始化控件*/
    override fun initView() {
        viewPager.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                //立即体验
                R.id.tvExperience -> verifyToken()
            }
        }
        indicator.setViewPager(viewPager)
        // With this observer, the indicator updates when setNewData changes the page list.
        mAdapter.registerAdapterDataObserver(indicator.adapterDataObserver)
    }

    /**初始化Data*/
    override fun initData() {
        //禁止重新打开指引页
        ACacheUtil.Account.appFirstOpen = false
        val mList = mutableListOf<GuideBean>()
        mList.add(GuideBean(com.brirerel.tbs.R.drawable.ic_guide_1_drawable, com.brirerel.tbs.R.drawable.ic_guide_1_text, 0, false))
        mList.add(GuideBean(com.brirerel.tbs.R.drawable.ic_guide_2_drawable, com.brirerel.tbs.R.drawable.ic_guide_2_text, 1, false))
        // Only this third page has isLast set, so only it shows the button.
        mList.add(GuideBean(com.brirerel.tbs.R.drawable.ic_guide_3_drawable, com.brirerel.tbs.R.drawable.ic_guide_3_text, 2, true))
        mAdapter.setNewData(mList)
    }

    /**验证用户信息*/
    private fun verifyToken() {
        if (Utils.isFastDoubleClick()) return
        // An empty token means no logged-in user, so it opens login; both branches finish so Back
        // does not return to the guide.
        if (ACacheUtil.Account.token.isEmpty()) {
            ArchApplication.startLoginActivity()
            finish()
        } else {
            startActivity<HomeActivity>()
            finish()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_guide

}
