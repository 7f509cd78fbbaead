/*
 * Shows a paged list of evaluations for one course, topped by a header that counts them, and lets
 * users delete their own entries. init reads the course id from the arguments and takes the
 * activity-scoped CourseDetailViewModel. The first page is requested on lazy load, on retry and
 * when the detail screen reports an added comment; load-more asks for further pages. Observers
 * replace the list and header, drop deleted rows by id, and map UI state events onto the status
 * view and the load-more footer.
 */
package com.brirerel.jetpack.arch.course.detail.evaluate

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.brirerel.tiantian.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brirerel.jetpack.arch.course.detail.CourseDetailViewModel
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.FragmentCourseEvaluateBinding

import org.jetbrains.anko.dip

/**
 * 描述　: 课程评价
 */

class CourseEvaluateFragment :
    BaseKTVMFragment<CourseEvaluateViewModel, FragmentCourseEvaluateBinding>() {

    /**
     * Created on first access, which is in initRecyclerView when the adapter is bound to the list.
     */
    private val mAdapter: CourseEvaluateAdapter by lazy {
        CourseEvaluateAdapter()
    }

    /**
     * Assigned only when list data first arrives; reading it earlier throws. Delete events before
     * that find no row, so they never reach updateHeaderView.
     */
    private lateinit var headerView: View
    /**
     * Scoped to the host activity, so events posted by the course detail screen reach this
     * fragment.
     */
    private lateinit var courseDetailViewModel: CourseDetailViewModel
    private var param2: String? = null
    /**
     * Assigned in init and becomes "" when the argument is missing. If arguments is null it stays
     * unassigned, and any later request throws.
     */
    private lateinit var courseId: String // 课程id
    companion object {
        /**
         * 课程详情 -- 评价 界面
         *
         * @param courseId 课程
         * @param param2 参数2
         */
        @JvmStatic
        fun newInstance(
            courseId: String? = null, param2: String? = null
        ) =
            CourseEvaluateFragment().apply {
                // Uses the keys from the shared constants that init reads back; a null courseId is
                // stored as null and later read as "".
                arguments = Bundle().apply {
                    this.putString(KEY_COURSE_ID, courseId)
                    this.putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun initViewModel(): CourseEvaluateViewModel =
        ViewModelProvider(this).get(CourseEvaluateViewModel::class.java)

    override fun getLayoutResId(): Int = R.layout.fragment_course_evaluate

    override fun init() {
        arguments?.apply {
            courseId = getString(KEY_COURSE_ID) ?: ""
            param2 = getString(ARG_PARAM2)
        }
        // requireActivity throws if the fragment is not attached at this point.
        courseDetailViewModel =
            ViewModelProvider(requireActivity()).get(CourseDetailViewModel::class.java)
    }

    override fun initData() {
    }

    override fun initView() {
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    /**
     * 设置需要刷新的视图Swipe Layout
     *
     */
    private fun initSwipeRefreshLayout() {
        mBinding.apply {
            listRefreshLayout.swipeRefreshLayout.apply {
                // Pull-to-refresh is off, so reloads come only from retry or the add-comment
                // event; this is why ShowRefresh does nothing.
                this.isEnabled = false
                //设置进度动画的颜色
                this.setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            }
        }
    }


    /**
     * Recycler View 适配器
     *
     */
    private fun initRecyclerView() {
        mBinding.apply {
            listRefreshLayout.recyclerView.apply {
                this.layoutManager = LinearLayoutManager(activity)
                // One-unit divider in the given colour, inset 4dp on the left and right.
                this.addItemDecoration(
                    CustomDividerItemDecoration(
                        activity,
                        LinearLayoutManager.VERTICAL,
                        1f,
                        Rect(dip(4), 0, dip(4), 0),
                        "#FFF7F9FC",
                        false
                    )
                )

            }

            mAdapter.apply {
                this.setLoadMoreView(CommonLoadMoreView())
                this.bindToRecyclerView(listRefreshLayout.recyclerView)
                // Called after bindToRecyclerView because it inspects the bound RecyclerView;
                // load-more stays off while the rows do not fill the screen.
                this.disableLoadMoreIfNotFullPage()
                this.setOnLoadMoreListener(
                    BaseQuickAdapter.RequestLoadMoreListener {
                         // Load-more passes false, while the first load, retry and the add-comment
                         // refresh all pass true.
                         mViewModel.getCourseEvaluateList(false,courseId)
                    },
                    listRefreshLayout.recyclerView
                )
                this.setOnItemChildClickListener { _, view, position ->
                    //双击防护
                    if (Utils.isFastDoubleClick()) {
                        return@setOnItemChildClickListener
                    }

                    // The click position already has the header offset removed, so it indexes data
                    // directly.
                    val item = mAdapter.data[position]
                    when (view.id) {

                        R.id.iv_comment_delete -> {
                            //删除评论
                            item?.id?.apply {
                                // This only sends the request; the row disappears when
                                // deleteCommentLiveData emits this id. A null id sends nothing.
                                mViewModel.deleteComment(this)
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     *多布局状态视图
     *
     * 状态：加载中、错误、空数据、内容
     */
    private fun initMultipleStatusView() {
        mBinding.apply {
            listRefreshLayout.multipleStatusView.apply {
                this.setOnRetryClickListener {
                    // Retry restarts from the first request, the same as the initial load.
                    mViewModel.getCourseEvaluateList(true,courseId)
                }
            }
        }
    }


    override fun initObserve() {

        /**
         * 课程评价列表数据
         */
        mViewModel.courseEvaluateListLiveData.observe(viewLifecycleOwner, Observer {
            // Each emission replaces the whole list through setNewData, which also resets the
            // load-more state. Appended pages therefore show only if the emitted list still holds
            // the earlier rows.
            it?.also { list ->

                //头部 添加评论统计
                headerView = layoutInflater.inflate(
                    R.layout.item_comment_header,
                    mBinding.listRefreshLayout.recyclerView as ViewGroup, false
                )

                mAdapter.apply {
                    // Removing the old header first keeps exactly one header, because a new one is
                    // inflated on every emission.
                    removeAllHeaderView()
                    addHeaderView(headerView)
                    setNewData(list)
                }

                //更新头部数据
                updateHeaderView()
            }
        })

        /**
         * 删除数据
         */
        mViewModel.deleteCommentLiveData.observe(viewLifecycleOwner, Observer { commentId ->
            mAdapter.data.indexOfFirst { it?.id == commentId }.also { position ->
                if (position >= 0) {
                    //如果删除成功
                    mAdapter.remove(position)

                    //更新头部数据
                    updateHeaderView()
                }
            }
        })

        /**
         * 界面状态
         */
        mViewModel.uIStateEvent.observe(viewLifecycleOwner, Observer {
            // ShowRefresh is left empty because the swipe layout is disabled.
            when (it) {
                //隐藏下拉视图刷新
                is UIStateEvent.ShowRefresh -> {
                }

                //显示加载视图
                is UIStateEvent.ShowLoading -> {
                    mBinding.listRefreshLayout.multipleStatusView.showLoading()
                }

                //显示成功视图
                is UIStateEvent.ShowSuccess -> {
                    mBinding.listRefreshLayout.multipleStatusView.showContent()
                }


                //显示空数据视图
                is UIStateEvent.ShowEmpty -> {
                    mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                }

                //显示错误视图
                is UIStateEvent.ShowError -> {
                    mBinding.listRefreshLayout.multipleStatusView.showError()
                }

                //显示加载更多完成
                is UIStateEvent.LoadMoreCompleted -> {
                    // This re-enables the footer for the next page.
                    mAdapter.loadMoreComplete()
                }

                //显示加载更多失败
                is UIStateEvent.LoadMoreError -> {
               // This shows the footer's failed state, which lets the user retry the page.
               mAdapter.loadMoreFail()
                }

                //没有更多数据
                is UIStateEvent.LoadMoreEnd -> {
                    // This stops further load-more calls until setNewData resets them.
                    mAdapter.loadMoreEnd()
                }
            }
        })

        /**
         * 课程详情 -- 添加评论 刷新评论列表
         */
        courseDetailViewModel?.addCommentLiveData?.observe(viewLifecycleOwner, Observer {

            it?.apply {
                if(it){
                    mViewModel.getCourseEvaluateList(true,courseId)
                }
            }
        })
    }

    /**
     * 更新头部视图
     *
     */
    private fun updateHeaderView() {
        // Counts the rows currently in the adapter. For example, 3 loaded rows show "评价详情（3个人评价）";
        // the count grows with load-more and drops by one per delete.
        headerView.findViewById<TextView?>(R.id.tv_comment_header)?.apply {
            this.text = "评价详情（${mAdapter.getData().size}个人评价）"
        }
    }

    override fun lazyLoadData() {

        // The first fetch runs here on lazy load, not in initData.
        mViewModel.getCourseEvaluateList(true,courseId)
    }
}
