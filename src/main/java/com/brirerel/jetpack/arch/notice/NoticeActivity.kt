/*
 * Shows notices in tabs: a ViewPager2 takes its pages from fragmentList, and a TabLayout takes its
 * labels from titleList, with TabLayoutMediator pairing the two. The title bar shows a back arrow
 * that finishes the activity. init must fill fragmentList before initViewPager runs, because the
 * adapter takes its page count from titleList but reads each page from fragmentList at the same
 * position.
 */
package com.brirerel.jetpack.arch.notice

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.com.brirerel.tiantian.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brirerel.jetpack.arch.notice.system.SystemNoticeFragment
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.demo.databinding.ActivityNoticeBinding

class NoticeActivity :
    BaseKTVMActivity<NoticeViewModel, ActivityNoticeBinding>() {

    private val titleList = arrayOf("系统通知")
    private val fragmentList = mutableListOf<Fragment>()

    override fun getViewModelClass(): Class<NoticeViewModel> =
        NoticeViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.activity_notice

    override fun init() {
        fragmentList.add(SystemNoticeFragment.newInstance())
    }

    override fun initView() {
        initTitle()
        initViewPager()
    }

    private fun initTitle() {
        mBinding.layoutTitle.ivBack.apply {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }
        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_notice)
    }

    private fun initViewPager() {
        mBinding.viewPager.apply {
            // The limit follows the page count so every page stays built; an empty fragmentList
            // would give 0, which ViewPager2 rejects with an exception.
            offscreenPageLimit = fragmentList.size
            adapter = object : FragmentStateAdapter(this@NoticeActivity) {
                override fun getItemCount(): Int = titleList.size
                override fun createFragment(position: Int): Fragment = fragmentList[position]
            }
        }
        // attach needs the adapter set in the block above, or it throws; each tab then takes
        // titleList[position] as its text.
        TabLayoutMediator(
            mBinding.tabLayout,
            mBinding.viewPager,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = titleList[position]
                }
            }
        ).attach()
    }

    override fun initData() {}

    override fun initObserve() {}

}
