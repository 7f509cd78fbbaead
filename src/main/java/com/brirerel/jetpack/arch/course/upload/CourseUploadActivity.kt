/*
 * Hosts a two-tab upload screen: a ViewPager2 holds a course-creation page and a list of uploaded
 * courses, and TabLayoutMediator binds the tab titles to it. init creates the fragments before
 * initView wires the title bar and pager, and the adapter hands out those prebuilt instances by
 * position. Category selections come back through onActivityResult and are passed to the creation
 * fragment.
 */
package com.brirerel.jetpack.arch.course.upload

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.brirerel.jetpack.arch.course.upload.create.CourseUploadCreateFragment
import com.brirerel.jetpack.arch.course.upload.list.CourseUploadListFragment
import com.brirerel.jetpack.base.bean.course.CourseCategoryBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTActivity
import com.brirerel.jetpack.demo.R

/**
 * @Description 课程上传
 */
class CourseUploadActivity : BaseKTActivity() {

    val titleList = arrayOf("上传课程","我上传的课程")

    /**
     * Filled in init in the same order as titleList. The adapter takes its count from titleList,
     * so the two lists must stay the same length.
     */
    val fragmentList = mutableListOf<Fragment>()

    /**
     * Also the fallback receiver for category results when the fragment manager holds no creation
     * fragment.
     */
    private val courseUploadCreateFragment by lazy { CourseUploadCreateFragment.newInstance(null,1) }

    override fun getLayoutResId(): Int  = cn.com.brirerel.tiantian.R.layout.activity_course_upload

    override fun init() {
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()

        fragmentList.add(courseUploadCreateFragment)
        fragmentList.add(CourseUploadListFragment.newInstance())
    }

    override fun initView() {
        initTitle()
        initViewPager()
    }

    companion object {
        /**
         * Only results that carry this request code together with RESULT_OK are treated as
         * category selections.
         */
        const val REQUEST_CODE_CATEGORY_SELECT = 0x0065
    }

    override fun initData() {

    }

    private fun initTitle() {
        val titleContainer = findViewById<View>(R.id.layoutTitle)
        val ivBack = titleContainer.findViewById<ImageView>(R.id.ivBack)
        ivBack.visibility = View.VISIBLE
        ivBack.setOnClickListener {
            finish()
        }

        val tvTitle = titleContainer.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = getString(com.brirerel.tbs.R.string.str_course_upload)
    }

    private fun initViewPager() {
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)

        // With swiping off, the page changes only through tab taps or changeCurrentFragment.
        viewPager.isUserInputEnabled = false

        // The limit equals the page count of 2, so both pages stay created and the creation form
        // keeps its state while the other tab is shown.
        viewPager.offscreenPageLimit = fragmentList.size

        viewPager.adapter = object : FragmentStateAdapter(this@CourseUploadActivity) {
            override fun getItemCount() = titleList.size
            override fun createFragment(position: Int) = fragmentList[position]
        }

        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout),
            //绑定tab的页面
            findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position -> tab.text = titleList[position] }.attach()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CATEGORY_SELECT && data != null) {

                // A missing extra becomes an empty list. The list goes to the creation fragment
                // the fragment manager currently holds, which can be a different instance from the
                // lazy one, and otherwise to the lazy instance.
                val courseCategorySelectedList = (data.getSerializableExtra(
                    "key_category_selected_list") as MutableList<CourseCategoryBean>?) ?: mutableListOf()

                (supportFragmentManager.fragments.filterIsInstance<CourseUploadCreateFragment>().firstOrNull()
                    ?: courseUploadCreateFragment).setCategorySelectedList(courseCategorySelectedList)
            }
        }

    }

    fun changeCurrentFragment(position: Int) {
        // Public way to switch pages from code.
        findViewById<ViewPager2>(R.id.viewPager).currentItem = position
    }

}
