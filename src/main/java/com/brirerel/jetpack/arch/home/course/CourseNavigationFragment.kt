/*
 * Shows a browser for the course-category tree: a vertical tab list of top-level categories, a
 * horizontal breadcrumb row of the path taken down the tree, and a flow layout of the current
 * category's child tags. The view model loads the tree; when it arrives, the tabs are rebuilt from
 * the root's children and the first one seeds both the breadcrumb and the tags. Tapping a tag that
 * has children, or an earlier breadcrumb, goes through changeCurrentCategory, and the
 * current-category observer then appends that category to the breadcrumb or cuts the breadcrumb
 * back to it. Other tags, and the search box, open CourseSearchActivity with a "key_action_from"
 * code of 2 or 1. A platform-switch event or a retry tap reloads the tree.
 */
package com.brirerel.jetpack.arch.home.course

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirerel.jetpack.arch.course.navigation.CourseNavigationTagAdapter
import com.brirerel.jetpack.arch.course.navigation.CourseNavigationViewModel
import com.brirerel.jetpack.arch.course.navigation.CourseTopNavigationAdapter
import com.brirerel.jetpack.arch.course.navigation.NavigationVerticalTabAdapter
import com.brirerel.jetpack.arch.course.search.CourseSearchActivity
import com.brirerel.jetpack.base.bean.course.CourseCategoryBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.liveeventbus.event.PlatformSwitchEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.FragmentCourseNavigationBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import org.jetbrains.anko.startActivity
import q.rorbin.verticaltablayout.VerticalTabLayout
import q.rorbin.verticaltablayout.widget.TabView

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * @desc   : 课程导航
 */
class CourseNavigationFragment :
    BaseKTVMFragment<CourseNavigationViewModel, FragmentCourseNavigationBinding>() {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Tab positions index straight into this list, so it is replaced before the tab adapter is
     * rebuilt from it.
     */
    private var courseCategoryList: List<CourseCategoryBean> =
        emptyList() //课程分类,当做上下导航的数据源
    private val mTopNavigationAdapter: CourseTopNavigationAdapter by lazy { CourseTopNavigationAdapter() }
    /**
     * Starts empty; its content is only ever set through notifyDataChangedCustom with a parent
     * category.
     */
    private val mCourseNavigationTagAdapter: CourseNavigationTagAdapter by lazy {
        CourseNavigationTagAdapter(
            mutableListOf()
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            CourseNavigationFragment().apply {
                // Both keys are written even when the values are null, and init reads them back
                // the same way.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun initViewModel(): CourseNavigationViewModel {
        return ViewModelProvider(this).get(CourseNavigationViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return cn.com.brirerel.tiantian.R.layout.fragment_course_navigation
    }

    override fun init() {
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        registerLiveEventBus()
    }

    private fun registerLiveEventBus() {
        // Observed with the fragment itself as lifecycle owner; each non-null PlatformSwitchEvent
        // reloads the whole category tree.
        LiveEventBus.get(
            PlatformSwitchEvent::class.java
        ).observe(this, { if (it != null) mViewModel.getNavigationList() })
    }

    override fun initData() {

    }

    override fun initView() {
        initTitle()
        initSearch()
        initRvTopNavigation()
        initTabLayout()
        initTagFlowLayout()
        initMultipleStatusView()
    }

    private fun initTitle() {
    }

    /**
     *  顶部父分类列表
     */
    private fun initRvTopNavigation() {
        mBinding.rvTopNavigation.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        mTopNavigationAdapter.apply {
            setEnableLoadMore(false)
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.rvTopNavigation)
            // This relies on the RecyclerView bound on the line above, so the two calls must stay
            // in this order.
            disableLoadMoreIfNotFullPage()
            // 点击最后一项(当前分类)时不做处理
            setOnItemClickListener { adapter, view, position ->
                if (position != mTopNavigationAdapter.data.size - 1) {
                    // For a breadcrumb [A, B, C], tapping position 0 sends A; the observer finds A
                    // at index 0 and trims the row to [A].
                    mViewModel.changeCurrentCategory(mTopNavigationAdapter.data[position])
                }
            }
        }

    }

    private fun initSearch() {
        mBinding.flSearch.setOnClickListener {
            requireActivity().startActivity<CourseSearchActivity>("key_action_from" to 1)
        }
    }

    private fun initTabLayout() {
        mBinding.tabLayout.addOnTabSelectedListener(object :
            VerticalTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabView?, position: Int) {
                // A tab switch resets the breadcrumb to that single top-level category without
                // going through the view model, so currentCategoryLiveData keeps its previous
                // value.
                mTopNavigationAdapter.setNewData(mutableListOf(courseCategoryList[position]))
                mCourseNavigationTagAdapter.notifyDataChangedCustom(courseCategoryList[position])
            }

            override fun onTabReselected(tab: TabView?, position: Int) {

            }

        })
    }

    private fun initTagFlowLayout() {
        mBinding.tagFlowLayout.adapter = mCourseNavigationTagAdapter
        mBinding.tagFlowLayout.setOnTagClickListener { view, position, parent ->
            val bean = mCourseNavigationTagAdapter.data[position]
            // 有子分类时进入下一级,否则打开课程搜索
            if (!bean.showAllCustom && !bean.children.isNullOrEmpty()) {
                // The current-category observer then appends this bean to the breadcrumb and shows
                // its children as tags.
                mViewModel.changeCurrentCategory(bean)
                return@setOnTagClickListener true
            }
            // A bean with a null id opens nothing, but the tap is still reported as handled; a
            // null name falls back to a string resource for the title.
            bean.id?.let {
                requireActivity().startActivity<CourseSearchActivity>(
                    "key_action_from" to 2,
                    "key_title" to (bean.name
                        ?: requireActivity().getString(com.brirerel.tbs.R.string.str_course_search)),
                    "key_course_type_id" to it
                )
            }
            return@setOnTagClickListener true
        }
    }

    private fun initMultipleStatusView() {
        mBinding.multipleStatusView.setOnRetryClickListener {
            mViewModel.getNavigationList()
        }
    }

    override fun initObserve() {
        //观察数据
        mViewModel.courseCategoryLiveData.observe(viewLifecycleOwner) {
            // A null or childless result leaves the tabs, tags and breadcrumb as they were.
            if (it != null && !it.children.isNullOrEmpty()) {
                courseCategoryList = it.children!!
                mBinding.tabLayout.tabAdapter =
                    NavigationVerticalTabAdapter(courseCategoryList.map { it.name ?: "" })
                // The tags and the breadcrumb for index 0 are set here directly rather than left
                // to onTabSelected.
                mCourseNavigationTagAdapter.notifyDataChangedCustom(courseCategoryList[0])
                mBinding.tabLayout.setTabSelected(0, true, false)
                mTopNavigationAdapter.setNewData(mutableListOf(courseCategoryList[0]))
            }
        }

        mViewModel.currentCategoryLiveData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // The lookup uses CourseCategoryBean equality against the current breadcrumb entries.
            val index = mTopNavigationAdapter.data.indexOf(it)
            if (index == -1) {
                // Adds to the adapter's own list in place and hands it back, e.g. [A, B] plus C
                // gives [A, B, C].
                mTopNavigationAdapter.setNewData(mTopNavigationAdapter.data.apply {
                    add(it)
                })

            } else {
                // A category already on the path drops everything after it, e.g. B at index 1 of
                // [A, B, C] gives subList(0, 2) = [A, B].
                mTopNavigationAdapter.setNewData(mTopNavigationAdapter.data.subList(0, index + 1))
            }
            mCourseNavigationTagAdapter.notifyDataChangedCustom(it)
        }

        // Only the loading, success, empty and error states change the status view; refresh and
        // load-more states are ignored on this screen.
        mViewModel.uIStateEvent.observe(viewLifecycleOwner) {
            when (it) {
                is UIStateEvent.ShowRefresh -> {

                }
                is UIStateEvent.ShowLoading -> {
                    mBinding.multipleStatusView.showLoading()
                }
                is UIStateEvent.ShowSuccess -> {
                    // 关闭加载框,数据列表加载完成
                    mBinding.multipleStatusView.showContent()
                }
                is UIStateEvent.ShowEmpty -> {
                    mBinding.multipleStatusView.showEmpty()
                }
                is UIStateEvent.ShowError -> {  //请求错误
                    mBinding.multipleStatusView.showError()
                }
                is UIStateEvent.LoadMoreCompleted -> {
                }
                is UIStateEvent.LoadMoreError -> {
                }
                is UIStateEvent.LoadMoreEnd -> {
                }
            }
        }
    }

    override fun lazyLoadData() {
        // This is the first fetch of the category tree; later fetches come only from retry taps or
        // platform-switch events.
        mViewModel.getNavigationList()
    }

}
