/*
 * Shows a course category browser: a vertical tab list of top-level categories, a horizontal
 * breadcrumb row for the chosen path, and a tag flow of the current category's children. Data
 * arrives through the view model's LiveData. One observer rebuilds the tabs when the category tree
 * loads, and another extends or trims the breadcrumb whenever the current category changes.
 * Tapping a tag that has children drills down through the view model. A leaf tag, or a tag flagged
 * showAllCustom, opens the search screen with its id instead.
 */
package com.brirerel.jetpack.arch.course.navigation

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.brirerel.jetpack.arch.course.search.CourseSearchActivity
import com.brirerel.jetpack.base.bean.course.CourseCategoryBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.ActivityCourseNavigationBinding

import org.jetbrains.anko.internals.AnkoInternals

import q.rorbin.verticaltablayout.VerticalTabLayout
import q.rorbin.verticaltablayout.widget.TabView

class CourseNavigationActivity : BaseKTVMActivity<CourseNavigationViewModel, ActivityCourseNavigationBinding>() {
    private val mTopNavigationAdapter by lazy {
        CourseTopNavigationAdapter()
    }

    private val mCourseNavigationTagAdapter by lazy {
        CourseNavigationTagAdapter(ArrayList())
    }

    /**
     * Holds the top-level categories from the last non-empty load; tab positions index straight
     * into it.
     */
    private var courseCategoryList: List<CourseCategoryBean> = emptyList()
    override fun init() {
    }

    override fun initView() {
        initTitle()
        initSearch()
        initRvTopNavigation()
        initTabLayout()
        initTagFlowLayout()
        initMultipleStatusView()
    }

    private fun initRvTopNavigation() {
        mBinding.rvTopNavigation.let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            mTopNavigationAdapter.run {
                this.setEnableLoadMore(false)
                loadMoreView = CommonLoadMoreView()
                this.bindToRecyclerView(it)
                disableLoadMoreIfNotFullPage()
                // The last breadcrumb entry is the current category, so tapping it does nothing.
                // Tapping an earlier entry makes it current, and the currentCategory observer then
                // cuts the row back to it.
                setOnItemClickListener { _, _, position ->
                    if (position != this.data.size - 1) {
                        mViewModel.changeCurrentCategory(data[position] as CourseCategoryBean)
                    }
                }
            }
        }
    }

    private fun initTitle() {
        mBinding.layoutTitle.ivBack.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener {
                finish()
            }
        }
        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_course_navigation)

    }

    private fun initSearch() {
        mBinding.flSearch.setOnClickListener {
            AnkoInternals.internalStartActivity(this, CourseSearchActivity::class.java, arrayOf("key_action_from" to 1))
        }
    }

    private fun initTabLayout() {
        mBinding.tabLayout.addOnTabSelectedListener(object : VerticalTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabView?, position: Int) {
                // Selecting a tab resets the breadcrumb to just that top-level category and shows
                // its children, without calling changeCurrentCategory.
                mTopNavigationAdapter.setNewData(mutableListOf(courseCategoryList[position]))
                mCourseNavigationTagAdapter.notifyDataChangedCustom(courseCategoryList[position])
            }

            override fun onTabReselected(tab: TabView?, position: Int) {
            }
        })
    }

    private fun initTagFlowLayout() {
        mBinding.tagFlowLayout.run {
            this.adapter = mCourseNavigationTagAdapter
            this.setOnTagClickListener { _, position, _ ->
                val data = mCourseNavigationTagAdapter.data[position]
                // A tag that is not a show-all entry and has children drills into that category
                // instead of opening search.
                if (!data.showAllCustom) {
                    if (!data.children.isNullOrEmpty()) {
                        mViewModel.changeCurrentCategory(data)
                        return@setOnTagClickListener true
                    }
                }
                // Leaf and show-all tags open search with the category id and use the category
                // name as the title, or the generic search title when the name is null. A null id
                // makes the tap do nothing.
                if (data.id != null) {
                    AnkoInternals.internalStartActivity(this@CourseNavigationActivity, CourseSearchActivity::class.java, arrayOf("key_action_from" to 2, "key_title" to (data.name
                            ?: getString(com.brirerel.tbs.R.string.str_course_search)), "key_course_type_id" to data.id))
                }
                true
            }
        }
    }

    private fun initMultipleStatusView() {
        // Retry reruns the same load as initData, and the resulting UI state events switch the
        // status view again.
        mBinding.multipleStatusView.setOnRetryClickListener {
            mViewModel.getNavigationList()
        }
    }

    override fun getLayoutResId(): Int = cn.com.brirerel.tiantian.R.layout.activity_course_navigation

    override fun initData() {
        mViewModel.getNavigationList()
    }

    override fun getViewModelClass(): Class<CourseNavigationViewModel> = CourseNavigationViewModel::class.java

    override fun initObserve() {

        mViewModel.run {
            this.courseCategoryLiveData.observe(this@CourseNavigationActivity, Observer {
                // A null category, or one with no children, is ignored and the previous tabs stay.
                // Otherwise one tab is built per child, with null names shown as empty, and the
                // tag adapter and breadcrumb are filled directly for index 0.
                if (!it?.children.isNullOrEmpty()) {
                    courseCategoryList = it.children!!
                    mBinding.tabLayout.setTabAdapter(NavigationVerticalTabAdapter(courseCategoryList.map { return@map it.name ?: "" }))
                    mCourseNavigationTagAdapter.notifyDataChangedCustom(courseCategoryList[0])
                    mBinding.tabLayout.setTabSelected(0, true, false)
                    mTopNavigationAdapter.setNewData(mutableListOf(courseCategoryList[0]))
                }
            })

            this.currentCategoryLiveData.observe(this@CourseNavigationActivity, Observer {
                it?.let {
                    // Position is found with the category's equals. If it is not in the row, it is
                    // appended as a deeper level. If it is already there, entries up to and
                    // including it are kept. For example, with A > B > C and B chosen, indexOf is
                    // 1 and subList(0, 2) leaves A > B.
                    val indexOf = mTopNavigationAdapter.data.indexOf(it)
                    if (indexOf == -1) {
                        mTopNavigationAdapter.apply {
                            val data = this.data
                            data.add(it)
                            this.setNewData(data)
                        }
                    } else {
                        mTopNavigationAdapter.apply {
                            val data = this.data.subList(0, indexOf + 1)
                            this.setNewData(data)
                        }
                    }
                    mCourseNavigationTagAdapter.notifyDataChangedCustom(it)
                }
            })

            this.uIStateEvent.observe(this@CourseNavigationActivity, Observer {
                // Only the status view reacts here. Refresh and load-more events are received but
                // change nothing on this screen.
                when (it) {
                    is UIStateEvent.ShowRefresh -> {

                    }
                    is UIStateEvent.ShowSuccess -> {
                        mBinding.multipleStatusView.showContent()
                    }
                    is UIStateEvent.ShowEmpty -> {
                        mBinding.multipleStatusView.showEmpty()
                    }
                    is UIStateEvent.ShowError -> {
                        mBinding.multipleStatusView.showError()
                    }
                    is UIStateEvent.LoadMoreCompleted -> {
                    }
                    is UIStateEvent.LoadMoreEnd -> {
                    }
                    is UIStateEvent.LoadMoreError -> {
                    }
                    is UIStateEvent.ShowLoading -> {
                        mBinding.multipleStatusView.showLoading()
                    }
                }
            })
        }
    }
}
