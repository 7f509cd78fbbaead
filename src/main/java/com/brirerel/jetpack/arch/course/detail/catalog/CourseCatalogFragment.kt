/*
 * Shows a course's catalog as a list driven by a CourseDetailViewModel that it shares with its
 * host activity. init reads the course id, a resource id and an entry action from the arguments.
 * The courseDetailLiveData observer adds a header with the course name, tags each child with
 * position bit flags and loads the children into the adapter. Selection always goes through the
 * view model: item clicks and autoPlay call changeMaterialSelected, and the
 * materialSelectedLiveData observer marks the chosen row and scrolls to it. UI state events switch
 * the status view between loading, content, empty and error.
 */
package com.brirerel.jetpack.arch.course.detail.catalog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.course.detail.CourseDetailViewModel
import com.brirerel.jetpack.base.bean.course.CourseDetailBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.FragmentCourseCatalogBinding

/**
 * 课程id
 */
private const val KEY_COURSE_ID = "key_course_id"

/**
 * 资源id
 */
private const val KEY_RESOURCE_ID = "key_resource_id"

/**
 * 进入的动作
 */
private const val KEY_ACTION_FROM = "key_action_from"

class CourseCatalogFragment :
    BaseKTVMFragment<CourseDetailViewModel, FragmentCourseCatalogBinding>() {

    /**
     * 课程id
     */
    private lateinit var courseId: String

    /**
     * 资源id
     */
    private lateinit var resourceId: String

    /**
     * 进入的动作
     */
    private var actionFrom = 1

    /**
     * Created on first use; initRecyclerView binds it and the detail observer fills it, so both
     * work on this one instance.
     */
    private val mAdapter: CourseCatalogAdapter by lazy {
        CourseCatalogAdapter()
    }

    override fun getLayoutResId() = R.layout.fragment_course_catalog

    /**
     * Scoped to the activity, so the course detail and the selected position come from the same
     * view model instance that the activity holds.
     */
    override fun initViewModel(): CourseDetailViewModel {
        return ViewModelProvider(requireActivity()).get(CourseDetailViewModel::class.java)
    }

    /**
     * A missing string argument becomes an empty string, and a missing action becomes 1.
     */
    override fun init() {
        arguments?.let {
            courseId = it.getString(KEY_COURSE_ID) ?: ""
            resourceId = it.getString(KEY_RESOURCE_ID) ?: ""
            actionFrom = it.getInt(KEY_ACTION_FROM, 1)
        }
    }

    override fun initView() {
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    override fun initData() {

    }

    override fun initObserve() {
        with(mViewModel) {
            courseDetailLiveData.observe(viewLifecycleOwner, { courseDetailBean ->
                courseDetailBean?.run {
                    // Nothing is loaded when resourceTree or its children are null. The children
                    // label lets the loop below refer to this list instead of the adapter.
                    courseDetailBean.resourceTree?.children?.run children@{
                        val headerView = layoutInflater.inflate(
                            R.layout.item_catalog_chapter,
                            mBinding.listRefreshLayout.recyclerView,
                            false
                        )
                        headerView.findViewById<TextView>(R.id.tvCatalogChapterTitle)
                            ?.text = courseDetailBean.name ?: ""
                        mAdapter.run {
                            // Clearing headers first keeps a single header when the detail data is
                            // emitted again.
                            removeAllHeaderView()
                            addHeaderView(headerView)
                            for ((index, child) in this@children.withIndex()) {
                                // The flag is reset so that a repeated emission keeps no stale
                                // bits. Bit 1 marks the first item. Bit 2 marks the last item, or
                                // a middle item whose next item has chapterType 1. Bit 4 marks a
                                // middle item followed by any other type. For example, types
                                // [1,0,0,1,0] give flags [1,4,2,4,2], and a single child gets 3.
                                child.positionFlag = 0
                                //是第一个，添加当前位置表示
                                if (index == 0) {
                                    child.positionFlag =
                                        child.positionFlag or 1
                                }
                                //是最后一个，添加当前位置表示
                                if (index == this@children.size - 1) {
                                    child.positionFlag =
                                        child.positionFlag or 2
                                }
                                //当前item不是第一个和最后一个，根据下一个item是否为章节类型添加当前位置表示
                                if (index > 0 && index < this@children.size - 1) {
                                    val nextItem = this@children[index + 1].item
                                    //下一个item的类型为章节，表示当前是资源列表中的最后一个，添加当前位置表示
                                    if (nextItem?.chapterType == 1) {
                                        child.positionFlag =
                                            child.positionFlag or 2
                                    } else {
                                        //不是章节类型的
                                        child.positionFlag =
                                            child.positionFlag or 4
                                    }
                                }
                            }
                            // The adapter data is this children list, so a data index equals a
                            // children index. autoPlay and changeMaterialSelected rely on that.
                            this@CourseCatalogFragment.mAdapter.setNewData(this@children)
                        }
                        // A null or true value triggers autoPlay. Only an explicit false reapplies
                        // the position already held in materialSelectedLiveData to the new rows.
                        if (courseDetailBean.isChangeMaterialSelected != false) {
                            //自动播放
                            autoPlay(courseDetailBean = courseDetailBean)
                        } else {
                            materialSelectedLiveData.value?.let { position ->
                                changeMaterialSelectedUI(position = position)
                            }
                        }
                    }

                }
            })
            // Fires on each new selected position. A null position is ignored.
            materialSelectedLiveData.observe(viewLifecycleOwner, { position ->
                position?.run {
                    changeMaterialSelectedUI(position = this)
                }
            })
            //处理UI状态观察
            uIStateEvent.observe(
                viewLifecycleOwner,
                { uiStateEvent ->
                    when (uiStateEvent) {
                        is UIStateEvent.ShowRefresh -> {
                        }
                        is UIStateEvent.ShowLoading -> mBinding.listRefreshLayout.multipleStatusView.showLoading()
                        is UIStateEvent.ShowSuccess -> mBinding.listRefreshLayout.multipleStatusView.showContent()
                        is UIStateEvent.ShowEmpty -> mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                        is UIStateEvent.ShowError -> mBinding.listRefreshLayout.multipleStatusView.showError()
                        is UIStateEvent.LoadMoreCompleted -> {
                        }
                        is UIStateEvent.LoadMoreError -> {
                        }
                        is UIStateEvent.LoadMoreEnd -> {
                        }
                        else -> {
                        }
                    }
                })
        }
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.run {
            // Pull-to-refresh is turned off, since the whole tree arrives with the course detail.
            isEnabled = false
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.run {
            layoutManager = LinearLayoutManager(activity)
            mAdapter.run {
                setLoadMoreView(CommonLoadMoreView())
                // Load-more stays off because the catalog is not paged.
                setEnableLoadMore(false)
                //自定义adapter 绑定recyclerview
                bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
                disableLoadMoreIfNotFullPage()
                // Only rows with chapterType 0 can be selected. Clicks on chapter rows and on rows
                // without an item do nothing.
                setOnItemClickListener { _, _, position ->
                    val mediaType = mAdapter.data[position].item?.chapterType
                    if (mediaType == 0) {
                        mViewModel.changeMaterialSelected(position)
                    }

                }
            }
        }
    }

    /**
     * Rows that are not chapterType 0 are ignored. Otherwise every row's selected flag is
     * rewritten so that exactly this row is true. A position outside the data throws.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun changeMaterialSelectedUI(position: Int) {
        val mediaType = mAdapter.data[position].item?.chapterType
        if (mediaType == 0) {
            for ((index, resourceTree) in mAdapter.data.withIndex()) {
                resourceTree.selected = index == position
            }
            mAdapter.notifyDataSetChanged()
            //滚动到当前播放位置
            mBinding.listRefreshLayout.recyclerView.scrollToPosition(position + mAdapter.headerLayoutCount)
        }
    }

    private fun initMultipleStatusView() {
        //失败重试
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            // Retry reloads the detail for the course id from the arguments. The result comes back
            // through courseDetailLiveData.
            mViewModel.getCourseDetail(courseId = courseId)
        }
    }

    /**
     * 自动播放
     * @param courseDetailBean CourseDetailBean
     */
    private fun autoPlay(courseDetailBean: CourseDetailBean) {
        //从段落-目录进入的，上次播放是当前的，切换到上次播放的视频
        if (actionFrom == 3 && resourceId.isNotEmpty()) {
            // Entering with action 3 and a resource id makes that resource the target instead of
            // the last played one.
            courseDetailBean.lastPlayResourceId = resourceId
        }
        // Without a target id, nothing is selected automatically.
        if (!courseDetailBean.lastPlayResourceId.isNullOrEmpty()) {
            courseDetailBean.resourceTree?.children?.run {
                // The scan runs in list order. The first matching item that meets one of the
                // conditions below ends it. Matches that meet neither condition are skipped.
                for ((index, unLockResourceBean) in this.withIndex()) {
                    //1、找到上次播放的视频的index
                    if (courseDetailBean.lastPlayResourceId == unLockResourceBean?.item?.id) {
                        //2-1、列表中是视频，切换到上次播放的视频
                        if (unLockResourceBean?.item?.videoFlag == 1 && unLockResourceBean.item?.chapterType == 0) {
                            //切换播放资源
                            mViewModel.changeMaterialSelected(index)
                            // Stops at the first video match so no later duplicate id overrides
                            // it.
                            return
                        }
                        //2-2、从段落-目录进入的
                        if (actionFrom == 3) {
                            //列表是文档类，延时切换到该资源
                            if (unLockResourceBean?.item?.videoFlag == 0 && unLockResourceBean.item?.chapterType == 0) {
                                //切换播放资源
                                Handler().postDelayed({
                                    mViewModel.changeMaterialSelected(index)
                                }, 1000)
                                // Returns right after scheduling, so only one delayed selection is
                                // posted per call.
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * @param courseId 课程id
         * @param resourceId 资源id
         * @param actionFrom 进入的action
         * @return CourseCatalogFragment
         */
        @JvmStatic
        fun newInstance(
            courseId: String? = null,
            resourceId: String? = null,
            actionFrom: Int,
        ): CourseCatalogFragment {
            val fragment = CourseCatalogFragment()
            val bundle = Bundle()
            // A null courseId or resourceId is stored as null and read back by init as an empty
            // string.
            bundle.putString(KEY_COURSE_ID, courseId)
            bundle.putString(KEY_RESOURCE_ID, resourceId)
            bundle.putInt(KEY_ACTION_FROM, actionFrom)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Left empty. The only load this fragment starts is the retry in initMultipleStatusView.
     */
    override fun lazyLoadData() {
    }
}
