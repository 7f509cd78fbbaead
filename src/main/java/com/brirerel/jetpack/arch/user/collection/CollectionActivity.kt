/*
 * Builds a two-tab collection screen on a ViewPager2. The first page is created directly. The
 * second is fetched by name through a synchronous CC component call, so this screen needs no
 * compile-time reference to its class. init fills fragmentList, and initViewPager later reads it
 * by position. The tab labels come from titleList by the same position, so the two lists must stay
 * aligned.
 */
package com.brirerel.jetpack.arch.user.collection

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.billy.cc.core.component.CC
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brirerel.jetpack.arch.course.collection.CourseCollectionFragment
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTActivity
import com.brirerel.tbs.R

/**
 * Class: 我的收藏
 */
class CollectionActivity : BaseKTActivity() {

    /**
     * The adapter takes its page count from this array. Index 0 matches the course page added
     * first in init, and index 1 matches the component-supplied page.
     */
    private val titleList = arrayOf("课程收藏", "练习收藏")
    private val fragmentList = mutableListOf<Fragment>()

    override fun getLayoutResId(): Int {
        return cn.com.brirerel.tiantian.R.layout.activity_collection
    }

    override fun init() {
        fragmentList.add(CourseCollectionFragment.newInstance())
        // Blocks until the component answers. If the result has no "key" item, casting null to
        // Fragment throws and the screen fails to open.
        fragmentList.add(CC.obtainBuilder("IEvaluationExamComponent")
            .setActionName("COLLECT_FRAGMENT_NEW_INSTANCE")
            .build()
            .call()
            .getDataItem<Fragment>("key") as Fragment)
    }

    override fun initView() {
        initTitle()
        initViewPager()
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
            text = getString(R.string.str_collection)
        }
    }

    private fun initContent() {
        supportFragmentManager.beginTransaction()
            .replace(cn.com.brirerel.tiantian.R.id.flContent, CourseCollectionFragment.newInstance())
            .commit()
    }

    override fun initData() {

    }

    private fun initViewPager() {
        val viewPager = findViewById<ViewPager2>(com.brirerel.jetpack.demo.R.id.viewPager)
        // Setting the limit to the list size keeps every page alive, so switching tabs does not
        // recreate either fragment.
        viewPager.offscreenPageLimit = fragmentList.size
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return titleList.size
            }

            override fun createFragment(position: Int): Fragment {
                // Hands back the instance built in init for this position instead of constructing
                // a new one.
                return fragmentList[position]
            }
        }
        val tabLayout = findViewById<TabLayout>(com.brirerel.jetpack.demo.R.id.tabLayout)
        // Labels each tab from titleList by position. attach must run after the adapter is set,
        // because TabLayoutMediator throws if the ViewPager2 has no adapter.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = titleList[position]
        }.attach()
        // Fixed mode spreads the tabs across the full width instead of letting them scroll.
        tabLayout.tabMode = TabLayout.MODE_FIXED
    }

}
