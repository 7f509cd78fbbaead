/*
 * Hosts a single screen whose layout holds the Room demo fragment in the fl_content container.
 */
package com.brirerel.jetpack.base.kotlinmvvm.demo.ui

import com.brirerel.jetpack.base.R
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTActivity
import com.brirerel.jetpack.base.kotlinmvvm.demo.ui.room.DemoRoomKTFragment

class DemoKTActivity : BaseKTActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_demo_kt

    override fun init() {
    }

    /**
     * 设置view相关属性
     */
    override fun initView() {
        // replace swaps out any fragment already in fl_content instead of stacking another on top.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, DemoRoomKTFragment.newInstance())
            .commit()
    }

    override fun initData() {
    }
}
