/*
 * Shows the user's downloads: one folder-like entry for downloads in progress and one row per
 * finished course, loaded through DownloadViewModel and drawn by DownloadAdapter. The list is
 * requested on every resume, on pull-to-refresh and on retry, and each list the view model
 * publishes replaces the adapter data. An edit mode, toggled by the title bar's ctvSort, shows a
 * bottom bar with select-all and delete. Edit and selection state are flags on each CourseWrapPark
 * item, so the adapter reads them when it binds a row. UI state events from the view model drive
 * the loading dialog, the refresh spinner and the status view.
 */
package com.brirerel.jetpack.arch.user.download

import android.graphics.Rect

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.brirerel.tiantian.R

import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.arch.user.download.doing.DownloadingActivity
import com.brirerel.jetpack.arch.user.download.done.DownloadedActivity
import com.brirerel.jetpack.base.bean.download.CourseWrapPark
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityDownloadBinding

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

/**
 * 我的下载
 */
class DownloadActivity : BaseKTVMActivity<DownloadViewModel, ActivityDownloadBinding>() {
    /**
     * The loading dialog is created on first use, and ShowWaiting events show or dismiss this one
     * instance.
     */
    private val dialog by lazy { DialogUtil.loadingDialog(this, null) }
    /**
     * One adapter instance is shared by the list, the edit-mode helpers and the observers, and its
     * data list holds every item's selection flags.
     */
    private val mAdapter: DownloadAdapter by lazy { DownloadAdapter() }

    override fun getLayoutResId() = R.layout.activity_download

    override fun getViewModelClass() = DownloadViewModel::class.java

    /**
     * This only wires views and listeners and requests no data; the first load comes from
     * onResume.
     */
    override fun initView() {
        initTitle()
        initBottomView()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 标题栏
    ///////////////////////////////////////////////////////////////////////////

    private fun initTitle() {
        mBinding.layoutTitle.ivBack.isVisible = true
        mBinding.layoutTitle.ivBack.setOnClickListener {
            finish()
        }
        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_my_download)
        // The edit toggle starts hidden, and its text and cleared compound drawables set it up as
        // a plain text button reading 编辑.
        mBinding.layoutTitle.ctvSort.isVisible = false
        mBinding.layoutTitle.ctvSort.text = "编辑"
        mBinding.layoutTitle.ctvSort.setCompoundDrawables(null, null, null, null)
        mBinding.layoutTitle.ctvSort.setOnClickListener {
            // toggle flips the checked state first, so the branch below reads the new state. The
            // item click handler also uses that checked state to tell edit mode from normal mode.
            mBinding.layoutTitle.ctvSort.toggle()
            // 选中状态
            if (mBinding.layoutTitle.ctvSort.isChecked) {
                mBinding.layoutTitle.ctvSort.text = "取消"
                mBinding.llCacheManagerTail.isVisible = true

                changeEditModeCustom(true)

            } else {
                mBinding.layoutTitle.ctvSort.text = "编辑"
                mBinding.llCacheManagerTail.isVisible = false

                changeEditModeCustom(false)
            }
        }
    }

    /**
     * Sets edit mode on every item and clears every selection, so entering or leaving edit mode
     * starts with nothing selected. The full notify redraws each row's check icon, and then the
     * select-all label is recomputed.
     */
    private fun changeEditModeCustom(editModeCustom: Boolean) {
        mAdapter.data.forEach { item ->
            item.editModeCustom = editModeCustom
            item.selectedCustom = false
        }
        mAdapter.notifyDataSetChanged()
        updateTvCacheManagerSelectUI()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 底部删除、全选
    ///////////////////////////////////////////////////////////////////////////

    private fun initBottomView() {
        mBinding.tvCacheManagerSelect.setOnClickListener {
            // The label text is the state: 全选 selects every item and 取消全选 clears them all. Any
            // other text changes no item before the label is recomputed.
            if (mBinding.tvCacheManagerSelect.text == "全选") {
                changeDownloadSelectedCustom(true)
            } else if (mBinding.tvCacheManagerSelect.text == "取消全选") {
                changeDownloadSelectedCustom(false)
            }
            updateTvCacheManagerSelectUI()
        }

        // Only items with selectedCustom set are sent for deletion. With none selected, it shows a
        // toast and makes no view model call.
        mBinding.tvCacheManagerDelete.setOnClickListener {
            val list: List<CourseWrapPark> = mAdapter.data.filter { item ->
                item.selectedCustom
            }
            if (list.isEmpty()) {
                ToastUtils.showShort("请选择删除的文件")
                return@setOnClickListener
            }
            mViewModel.deleteDownloadMaterialList(list)
        }
    }

    /**
     * The label comes from the data: if all items are selected it reads 取消全选, otherwise 全选. For
     * example, 3 items with 2 selected give 全选, and selecting the third switches it. Because all
     * returns true on an empty list, an empty list also shows 取消全选.
     */
    private fun updateTvCacheManagerSelectUI() {
        val allSelected = mAdapter.data.all { item ->
            item.selectedCustom
        }
        mBinding.tvCacheManagerSelect.text = if (allSelected) "取消全选" else "全选"
    }

    /**
     * Sets the selection flag on every item but leaves updating the label to the caller.
     */
    private fun changeDownloadSelectedCustom(isSelectAll: Boolean) {
        mAdapter.data.forEach { item ->
            item.selectedCustom = isSelectAll
        }
        mAdapter.notifyDataSetChanged()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 下拉刷新
    ///////////////////////////////////////////////////////////////////////////

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
        // Pull-to-refresh reloads the whole list, and the spinner is turned off through a
        // ShowRefresh event from the view model.
        mBinding.listRefreshLayout.swipeRefreshLayout.setOnRefreshListener {
            mViewModel.getDownloadMaterialList()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 列表
    ///////////////////////////////////////////////////////////////////////////

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.layoutManager = LinearLayoutManager(this)

        // The divider uses the colour #FFF7F9FC and a Rect holding 4dp on the left and right,
        // converted to pixels through dip.
        val dividerDrawable = CustomDividerItemDecoration(
            this,
            1,
            1f,
            Rect(
                mBinding.listRefreshLayout.recyclerView.dip(4),
                0,
                mBinding.listRefreshLayout.recyclerView.dip(4),
                0
            ),
            "#FFF7F9FC",
            false
        )
        mBinding.listRefreshLayout.recyclerView.addItemDecoration(dividerDrawable)

        with(mAdapter) {
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // Load more is off because the list arrives whole, and the LoadMore events in
            // initObserve are ignored.
            setEnableLoadMore(false)
            setOnItemClickListener { _, _, position ->
                val item = mAdapter.data[position]
                // The checked state of the title toggle serves as the edit-mode flag here.
                if (mBinding.layoutTitle.ctvSort.isChecked) {
                    // 编辑状态
                    item.selectedCustom = !item.selectedCustom
                    // Only this row is redrawn, and then the select-all label is recomputed. For
                    // example, selecting the last unselected item switches it to 取消全选.
                    mAdapter.refreshNotifyItemChanged(position)

                    updateTvCacheManagerSelectUI()
                } else {
                    // Outside edit mode, the item type picks which screen opens, and other types
                    // do nothing.
                    when (item.itemType) {
                        CourseWrapPark.TYPE_DOING -> {
                            // 出现【下载中】文件夹
                            startActivity<DownloadingActivity>()
                        }
                        CourseWrapPark.TYPE_DONE -> {
                            // 可进入查看视频
                            val lessonId = item.courseWrap?.lessonId ?: return@setOnItemClickListener
                            startActivity<DownloadedActivity>(
                                Pair(
                                    "key_course_id",
                                    lessonId
                                ),
                                Pair(
                                    "key_course_name",
                                    item.courseWrap?.lessonIdName ?: ""
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 全局错误页面的重试按钮
    ///////////////////////////////////////////////////////////////////////////

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getDownloadMaterialList()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 观察者（LiveData）
    ///////////////////////////////////////////////////////////////////////////

    override fun initObserve() {
        // Each published list replaces the adapter data as a whole, so the edit and selection
        // flags are whatever the new items carry.
        mViewModel.courseWrapParkListLiveData.observe(this, Observer { list ->
            mAdapter.setNewData(list)
        })
        mViewModel.deleteTaskParkResultLiveData.observe(this, Observer<Boolean> { b ->
            b == true
        })
        // Maps view-model events to widgets: ShowWaiting to the modal dialog, ShowRefresh to the
        // swipe spinner, and the loading, success, empty and error events to the multiple status
        // view.
        mViewModel.uIStateEvent.observe(this, Observer {
            when (it) {
                is UIStateEvent.ShowWaiting -> {
                    if (it.showLoading) {
                        DialogUtil.show(this, dialog)
                    } else {
                        DialogUtil.dismiss(this, dialog)
                    }
                }
                is UIStateEvent.ShowRefresh -> {
                    mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = it.showRefresh
                }
                is UIStateEvent.ShowLoading -> {
                    mBinding.listRefreshLayout.multipleStatusView.showLoading()
                }
                is UIStateEvent.ShowSuccess -> {
                    mBinding.listRefreshLayout.multipleStatusView.showContent()
                }
                is UIStateEvent.ShowEmpty -> {
                    mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                }
                is UIStateEvent.ShowError -> {
                    mBinding.listRefreshLayout.multipleStatusView.showError()
                }
                is UIStateEvent.LoadMoreCompleted,
                is UIStateEvent.LoadMoreError,
                is UIStateEvent.LoadMoreEnd -> {
                }
            }
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 其它
    ///////////////////////////////////////////////////////////////////////////

    override fun init() {
    }

    override fun initData() {
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////

    override fun onResume() {
        // Reloads on every resume, so returning from DownloadingActivity or DownloadedActivity
        // shows the current list. Since initData is empty, this is also the first load.
        super.onResume()
        mViewModel.getDownloadMaterialList()
    }

}
