/*
 * Shows the user's collected courses as a paged list driven by CourseCollectionFragmentViewModel.
 * Swipe-refresh, the status view's retry and the initial lazy load call
 * getCourseCollectionList(true) to restart at page 1, and the adapter's load-more calls it with
 * false to fetch the next page. Three LiveData streams are observed: the course list replaces the
 * adapter data, a cancelled course id removes the matching row, and UIStateEvent values drive the
 * refresh spinner, the multiple-status view and the load-more footer. Tapping a row opens
 * CourseDetailActivity with the course id, and tapping tvCollection asks the view model to cancel
 * that collection.
 */
package com.brirerel.jetpack.arch.course.collection

import android.graphics.Rect
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.FragmentCourseCollectionBinding
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

/**
 * Bundle keys shared by newInstance when writing the arguments and by init when reading them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class CourseCollectionFragment :BaseKTVMFragment<CourseCollectionFragmentViewModel, FragmentCourseCollectionBinding>(){
    private var param1: String? = null
    private var param2: String? = null
    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            CourseCollectionFragment().apply {
                // Null parameters are still stored, so getString later returns null for them.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so the same instance and its
     * paging state are returned while the fragment is kept.
     */
    override fun initViewModel(): CourseCollectionFragmentViewModel = ViewModelProvider(this).get(
        CourseCollectionFragmentViewModel::class.java
    )

    override fun init() {
        // When the fragment has no arguments, both params keep their null defaults.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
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
        // Each emission replaces the adapter data; on load-more the view model emits the
        // accumulated list with the new page appended, not just the new page.
        mViewModel.courseListLiveData.observe(viewLifecycleOwner,Observer{ list  ->
            mAdapter.setNewData(list)
        })
        mViewModel.cancelCollectionLiveData.observe(viewLifecycleOwner,Observer{ courseId  ->
            val position = mAdapter.data.indexOfFirst { it?.id == courseId }
            if(position>=0){
                mAdapter.remove(position)
            }
        })
        mViewModel.uIStateEvent.observe(viewLifecycleOwner, Observer {
            when(it){
                is UIStateEvent.ShowRefresh->mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing=it.showRefresh
                is UIStateEvent.ShowLoading-> mBinding.listRefreshLayout.multipleStatusView.showLoading()
                is UIStateEvent.ShowSuccess-> mBinding.listRefreshLayout.multipleStatusView.showContent()
                is UIStateEvent.ShowEmpty-> mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                is UIStateEvent.ShowError-> mBinding.listRefreshLayout.multipleStatusView.showError()
                is UIStateEvent.LoadMoreCompleted-> mAdapter.loadMoreComplete()
                is UIStateEvent.LoadMoreError-> mAdapter.loadMoreFail()
                is UIStateEvent.LoadMoreEnd-> mAdapter.loadMoreEnd()
            }
        })
    }

    override fun getLayoutResId(): Int = R.layout.fragment_course_collection

    //  刷新布局
    private fun initSwipeRefreshLayout(){
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            // Pull-to-refresh restarts paging from page 1.
            setOnRefreshListener { mViewModel.getCourseCollectionList(true) }
        }
    }

    //  列表
    private val mAdapter:CourseCollectionAdapter by lazy{ CourseCollectionAdapter() }
    private fun initRecyclerView(){
        mBinding.listRefreshLayout.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(
                CustomDividerItemDecoration(activity, LinearLayoutManager.VERTICAL,
                    1.0F, Rect(dip(4),0,dip(4),0),"#FFF7F9FC",false)
            )
            mAdapter.apply {
                setLoadMoreView(CommonLoadMoreView())
                // Binding comes first because disableLoadMoreIfNotFullPage inspects the bound
                // RecyclerView to see whether the rows fill the screen.
                bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
                disableLoadMoreIfNotFullPage()
                setOnLoadMoreListener(
                    BaseQuickAdapter.RequestLoadMoreListener {
                        // Passing false makes the view model fetch currentPage and append it to
                        // the existing rows.
                        mViewModel.getCourseCollectionList(false) }, mBinding.listRefreshLayout.recyclerView)
                setOnItemClickListener{ adapter, view, position ->
                    mAdapter.data[position]?.id?.let {
                        requireActivity().startActivity<CourseDetailActivity>(
                            "key_course_id" to it
                        )
                    }
                }
                setOnItemChildClickListener { adapter, view, position ->
                    if (Utils.isFastDoubleClick())
                        return@setOnItemChildClickListener
                    val  item=mAdapter.data[position]
                    when(view.id){
                        // Only the tvCollection child triggers an action; clicks on other child
                        // views fall through the when and are ignored.
                        R.id.tvCollection->{
                            item?.id?.let {
                                mViewModel.cancelCollection(it)
                            }
                        }

                    }
                }
            }
        }
    }

    //  多状态视图
    private fun initMultipleStatusView(){
        mBinding.listRefreshLayout.multipleStatusView.apply {
            // Retry from the error or empty view reloads from page 1, the same as a
            // pull-to-refresh.
            setOnRetryClickListener { mViewModel.getCourseCollectionList(true) }
        }
    }

    override fun lazyLoadData() {
        // The first load is a refresh, so while the list is still empty the view model also emits
        // ShowLoading.
        mViewModel.getCourseCollectionList(true)
    }

}
