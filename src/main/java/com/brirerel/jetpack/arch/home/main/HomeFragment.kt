/*
 * Builds the home screen: a title, a search bar, and a pull-to-refresh list whose header holds
 * quick-entry buttons and a horizontal course-category strip. initView wires up the views.
 * initObserve feeds HomeFragmentViewModel's LiveData into the two adapters and maps UI state
 * events onto the refresh spinner and the status view. initData, updateDataWithoutFirst, a
 * platform-switch event, a retry tap and a pull each call getHomeListData. A scroll listener
 * allows pull-to-refresh only while the list sits at its very top, and a delayed jump to the
 * profile editor, posted for users without a name, is cancelled when the view is destroyed.
 */
package com.brirerel.jetpack.arch.home.main

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.course.search.CourseSearchActivity
import com.brirerel.jetpack.arch.course.upload.CourseUploadActivity
import com.brirerel.jetpack.arch.task.TaskActivity
import com.brirerel.jetpack.arch.user.userinfo.UserInfoEditActivity
import com.brirerel.jetpack.arch.user.web.CommonWebActivity
import com.brirerel.jetpack.base.bean.course.CourseCategoryBean
import com.brirerel.jetpack.base.bean.home.BannerBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.liveeventbus.event.HomeFragmentSwitchEvent
import com.brirerel.jetpack.base.kotlinmvvm.liveeventbus.event.PlatformSwitchEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.image.GlideImageLoader
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.FragmentHomeBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import org.jetbrains.anko.startActivity

/**
 * Bundle keys shared by newInstance, which writes the two strings, and init, which reads them back
 * into param1 and param2.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 主页
 *
 */
class HomeFragment constructor() : BaseKTVMFragment<HomeFragmentViewModel, FragmentHomeBinding>() {

    /**
     * Filled from arguments in init; stays null when no arguments were set or the stored value was
     * null.
     */
    private var param1: String? = null
    private var param2: String? = null

    /**
     * 列表当前第一个子View
     * 用来判断是否可以下拉刷新
     */
    private var firstChild: View? = null

    /**
     *首页adapter
     */
    private val mAdapter: HomeFragmentAdapter by lazy { HomeFragmentAdapter() }

    /**
     * banner
     */
    private lateinit var banner: Banner

    /**
     * banner 数据
     */
    private val bannerImages = ArrayList<String>()

    /**
     * 快速入口头部
     */
    private lateinit var quickEntryHeader: View

    /**
     * 课程类别 快速入口
     * 左右滚动
     */
    private val mRvCourseNavigationAdapter: RvCourseNavigationAdapter by lazy { RvCourseNavigationAdapter() }

    /**
     * 跳转到更改用户个人信息的延时Handler
     */
    private var userNameSetHandler: Handler? = null


    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same instance survives
     * configuration changes and is the one observed in initObserve.
     */
    override fun initViewModel(): HomeFragmentViewModel {
        return ViewModelProvider(this).get(HomeFragmentViewModel::class.java)
    }

    /**
     * The platform-switch observer is registered here with the fragment, not its view, as
     * lifecycle owner.
     */
    override fun init() {
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        registerLiveEventBus()
    }

    private fun registerLiveEventBus() {
        // On a platform switch the spinner is shown first, then the title is re-read from the
        // cached platform with the same fallback as initTitle, then initData reloads the list; a
        // null event is ignored.
        LiveEventBus.get(PlatformSwitchEvent::class.java).observe(this, Observer<PlatformSwitchEvent?> {
            if (null != it) {
                mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = true
                mBinding.tvTitle.text = ACacheUtil.Account.getPlatformBean().name ?: "天天云教育"
                initData()
            }
        })
    }

    /**
     * Order matters: initRecyclerView builds the quick-entry header through initQuickEntry before
     * adding it to mAdapter, and toUserNameSet runs last, so its delayed post starts only after
     * the views are wired.
     */
    override fun initView() {
        initTitle()
        initSearchView()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
        //跳转到修改用户信息去
        toUserNameSet()
    }

    /**
     * Falls back to the fixed app name when the cached platform has no name.
     */
    private fun initTitle() {
        mBinding.tvTitle.text = ACacheUtil.Account.getPlatformBean().name ?: "天天云教育"
    }

    /**
     * 跳转到更改用户个人信息
     */
    private fun toUserNameSet() {
        val userBean = ACacheUtil.Account.getUserBean()
        // Only a user who has an id but no name is redirected: a name of "" with an id of "42"
        // continues, while any non-empty name, or a null or empty id, returns at once.
        if (!userBean.name.isNullOrEmpty() || userBean.id.isNullOrEmpty()) {
            return
        }
        // Kept in userNameSetHandler so onDestroyView can drop the pending jump. The user bean is
        // read again when the 2000 ms delay expires, so changes made in the meantime are passed
        // on.
        val handler = Handler()
        userNameSetHandler = handler
        handler.postDelayed({
            requireActivity().startActivity<UserInfoEditActivity>("key_user_bean" to ACacheUtil.Account.getUserBean())
        }, 2000)
    }

    /**
     * 默认布局
     */
    private fun initBanner() {
        // Inflated with the list as parent but not attached (false), so the list's layout params
        // apply while the adapter decides where the view goes.
        banner = layoutInflater.inflate(
            R.layout.layout_banner,
            mBinding.listRefreshLayout.recyclerView, false
        ) as Banner
        //设置banner样式
        banner.setBannerStyle(1)
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6)
        //设置图片加载器
        banner.setImageLoader(GlideImageLoader())
        banner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                //banner监听
            }
        })

    }

    private fun initMultipleStatusView() {
        // A retry tap on the status view reloads through the same getHomeListData call used by a
        // pull and by initData.
        mBinding.listRefreshLayout.multipleStatusView
            .setOnRetryClickListener {
                mViewModel.getHomeListData()
            }

    }

    /**
     * Pull-to-refresh starts disabled; the scroll listener in initRecyclerView enables it again
     * only when the list is at its top.
     */
    private fun initSwipeRefreshLayout() {
        // 设置是否可以下拉刷新
        mBinding.listRefreshLayout.swipeRefreshLayout.isEnabled = false
        // 设置下拉刷新的按钮的颜色
        mBinding.listRefreshLayout.swipeRefreshLayout.setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
        // A pull only starts the request; the spinner is stopped by the ShowRefresh event handled
        // in initObserve.
        mBinding.listRefreshLayout.swipeRefreshLayout.setOnRefreshListener {
            mViewModel.getHomeListData()
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.layoutManager =
            LinearLayoutManager(activity)

        //让RecyclerView避免重新计算大小
        mBinding.listRefreshLayout.recyclerView.setHasFixedSize(true)
        // With nested scrolling off, the list scrolls on its own and does not share its scroll
        // with an enclosing scrolling parent.
        mBinding.listRefreshLayout.recyclerView.isNestedScrollingEnabled = false
        mBinding.listRefreshLayout.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Recomputed on every scroll. firstChild keeps the last first child it saw when
                // the list has no children, and if no child was ever seen, position 0 is assumed.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val childCount = recyclerView.childCount
                    if (childCount > 0) {
                        firstChild = recyclerView.getChildAt(0)
                    }
                    val firstVisibleItem = if (null != firstChild)
                        recyclerView.getChildLayoutPosition(firstChild!!) else 0
                    // Enabled only if the top-most attached child is at layout position 0, which
                    // is the quick-entry header, and its top is not above the list's edge. A
                    // header scrolled up by 30 px has a top of -30 and disables the pull; a top of
                    // 0 enables it.
                    mBinding.listRefreshLayout.swipeRefreshLayout.isEnabled =
                        firstVisibleItem == 0 && (null == firstChild || firstChild!!.top >= 0)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

            })
        //初始化顶部按钮及其他
        initQuickEntry()
        // Load-more is switched off, so the load-more view is set but not used. initQuickEntry
        // must run first, because quickEntryHeader is lateinit and addHeaderView reads it.
        mAdapter.setLoadMoreView(CommonLoadMoreView())
        mAdapter.setEnableLoadMore(false)
        mAdapter.addHeaderView(quickEntryHeader)
        // Binding attaches the adapter, header included, to the list.
        mAdapter.bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
    }

    /**
     * 首页快速入口要包含内容
     * 公告 任务  教师  上传课程  学习
     */
    private fun initQuickEntry() {
        // Inflated the same way, without attaching. The header holds the entry rows and the
        // category strip, which are found by id below.
        quickEntryHeader = layoutInflater.inflate(
            R.layout.item_home_quick_entry,
            mBinding.listRefreshLayout.recyclerView, false
        )
        quickEntryHeader.findViewById<RelativeLayout>(R.id.rlNotice).setOnClickListener {

            // The notice and teacher entries open the same web activity with key_action_from 1;
            // only the URL taken from ApiUrlUtil tells them apart.
            requireActivity().startActivity<CommonWebActivity>(
                "key_action_from" to 1,
                "key_url" to ApiUrlUtil.getNoticeListUrl()
            )
        }
        quickEntryHeader.findViewById<RelativeLayout>(R.id.rlTask).setOnClickListener {
            requireActivity().startActivity<TaskActivity>()
        }
        quickEntryHeader.findViewById<RelativeLayout>(R.id.rlTeacher).setOnClickListener {
            requireActivity().startActivity<CommonWebActivity>(
                "key_action_from" to 1,
                "key_url" to ApiUrlUtil.getTeacherListUrl()
            )
        }
        quickEntryHeader.findViewById<RelativeLayout>(R.id.rlUpCourse).setOnClickListener {
            requireActivity().startActivity<CourseUploadActivity>()
        }
        // Starts no activity. It posts a switch event carrying the study menu id to whatever
        // observes HomeFragmentSwitchEvent.
        quickEntryHeader.findViewById<RelativeLayout>(R.id.rlRecord).setOnClickListener {
            // 跳转到Main去
            LiveEventBus.get(HomeFragmentSwitchEvent::class.java).post(HomeFragmentSwitchEvent(R.id.main_study))
        }

        // Set up here because the strip lives inside the header; its data arrives later through
        // courseCategoryListLiveData.
        val rvCourseNavigation = quickEntryHeader.findViewById<RecyclerView>(R.id.rvCourseNavigation)
        initRvCourseNavigation(rvCourseNavigation)

    }

    /**
     * data 通过网络加载进来
     * 在@see [initObserve] 里初始化
     */
    private fun initRvCourseNavigation(rvCourseNavigation: RecyclerView) {
        rvCourseNavigation.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mRvCourseNavigationAdapter.setEnableLoadMore(false)
        mRvCourseNavigationAdapter.setLoadMoreView(CommonLoadMoreView())
        // disableLoadMoreIfNotFullPage below uses the bound RecyclerView, so binding has to come
        // first.
        mRvCourseNavigationAdapter.bindToRecyclerView(rvCourseNavigation)
        // 在不满一页的时候关闭自动加载更多
        mRvCourseNavigationAdapter.disableLoadMoreIfNotFullPage()
        // position indexes the adapter's current data, which setNewData in initObserve replaces as
        // a whole. Items with a null id are ignored, and a null name falls back to the generic
        // course-search title string.
        mRvCourseNavigationAdapter.setOnItemClickListener { _, _, position ->
            val bean = mRvCourseNavigationAdapter.data[position]
            val id = bean?.id
            if (id != null) {
                requireActivity().startActivity<CourseSearchActivity>(
                    "key_action_from" to 2,
                    "key_title" to (bean.name ?: requireActivity().getString(com.brirerel.tbs.R.string.str_course_search)),
                    "key_course_type_id" to id
                )
            }
        }

    }

    /**
     * 初始化搜索view
     */
    private fun initSearchView() {
        mBinding.llSearch.setOnClickListener {
            // key_action_from 1 opens the search without a category, unlike the category strip,
            // which passes 2 together with a type id.
            requireActivity().startActivity<CourseSearchActivity>("key_action_from" to 1)
        }
    }

    /**
     * Observers use viewLifecycleOwner, so they stop with the view and are added again when the
     * view is recreated.
     */
    override fun initObserve() {
        mViewModel.let { viewModel ->

            viewModel.courseCategoryListLiveData.observe(viewLifecycleOwner, Observer {
                // Each emission replaces the whole strip contents.
                mRvCourseNavigationAdapter.setNewData(it)
            })

            viewModel.bannerListLiveData.observe(viewLifecycleOwner, Observer {
            })

            viewModel.homeBeanParkListLiveData.observe(viewLifecycleOwner, Observer {
                // Replaces the list items, while the quick-entry header stays, since headers are
                // kept apart from the adapter's data.
                mAdapter.setNewData(it)
            })

            // ShowRefresh drives only the spinner. Loading, success and error switch the status
            // view for the whole list, and the load-more events matter only for paging.
            viewModel.uIStateEvent.observe(viewLifecycleOwner, Observer {
                when (it) {
                    /**
                     * 下拉刷新
                     */
                    is UIStateEvent.ShowRefresh -> {
                        mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = it.showRefresh
                    }
                    /**
                     * 以下3种状态是针对整个列表状态的
                     */
                    is UIStateEvent.ShowLoading -> {
                        mBinding.listRefreshLayout.multipleStatusView.showLoading()

                    }
                    is UIStateEvent.ShowSuccess -> {
                        mBinding.listRefreshLayout.multipleStatusView.showContent()
                    }

                    is UIStateEvent.ShowError -> {
                        mBinding.listRefreshLayout.multipleStatusView.showError()
                    }

                    /**
                     * 加载更多事件
                     * 分页用
                     * 简单的首页木有
                     */
                    is UIStateEvent.LoadMoreCompleted -> {
                    }
                    is UIStateEvent.LoadMoreError -> {
                    }
                    is UIStateEvent.LoadMoreEnd -> {
                        // Tells the adapter there are no more pages to load.
                        mAdapter.loadMoreEnd()
                    }
                }

            })
        }
    }

    override fun initData() {
        // Both the first load and later updates send the same full home request.
        mViewModel.getHomeListData()
    }

    override fun updateDataWithoutFirst() {
        mViewModel.getHomeListData()
    }

    /**
     * 设置头部banner
     * @param bannerList：List<BannerBean>
     */
    private fun setBanner(bannerList: List<BannerBean>) {
        // The image list is rebuilt on every call. Beans with a null url are skipped and the rest
        // become full picture URLs, so three beans with one null url give two images.
        bannerImages.clear()
        for (bean in bannerList) {
            bean.url?.let {
                bannerImages.add(ApiUrlUtil.getPicUrlComplete(it))
            }
        }

        banner.setBannerStyle(1)
        //设置图片集合
        banner.setImages(bannerImages)
        //banner设置方法全部调用完毕时最后调用
        banner.start()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        // A null token removes every pending callback, so the delayed jump to the profile editor
        // cannot fire after the view is gone. Clearing the field lets a later toUserNameSet create
        // a new handler.
        userNameSetHandler?.removeCallbacksAndMessages(null)
        userNameSetHandler = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment HomeFragment.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            HomeFragment().apply {
                // Both values are stored even when null; init then reads them back as null with
                // getString.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    /**
     * Layout id handed to the base fragment for this screen.
     */
    override fun getLayoutResId(): Int {
        return R.layout.fragment_home
    }

    override fun lazyLoadData() {
    }

}
