/*
 * Shows the list of downloads that are still in progress. Tapping a row starts or stops its
 * download task, or opens the course detail once the download is completed. In edit mode, rows can
 * be multi-selected and deleted. onResume asks the view model for the list. The list observer then
 * leaves edit mode, shows or hides the edit button and hands the data to the adapter. A successful
 * delete triggers a reload, and uIStateEvent drives the loading, empty and error views and the
 * waiting dialog. Edit mode is the checked state of ctvSort, and selection lives in the
 * selectedCustom and editModeCustom flags on each MaterialWrap in the adapter data.
 */
package com.brirerel.jetpack.arch.user.download.doing

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.service.DownLoadServiceUtils
import com.brirerel.jetpack.base.bean.download.MaterialWrap
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.util.createTaskManager
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityDownloadingBinding
import com.brirerel.tbs.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity
import zlc.season.rxdownload4.manager.Completed
import zlc.season.rxdownload4.manager.Deleted
import zlc.season.rxdownload4.manager.Downloading
import zlc.season.rxdownload4.manager.Failed
import zlc.season.rxdownload4.manager.Normal
import zlc.season.rxdownload4.manager.Paused
import zlc.season.rxdownload4.manager.Pending
import zlc.season.rxdownload4.manager.Started
import zlc.season.rxdownload4.manager.start
import zlc.season.rxdownload4.manager.stop

/**
 * @Description 下载中
 */
class DownloadingActivity : BaseKTVMActivity<DownloadingViewModel, ActivityDownloadingBinding>() {

    /**
     * Created on first use, then shown and dismissed only by ShowWaiting events in initObserve.
     */
    private val dialog by lazy { DialogUtil.loadingDialog(this, null) }

    /**
     * Its data list holds the per-item edit and selection flags that the bottom bar reads and
     * writes.
     */
    private val mAdapter by lazy {
        DownloadingAdapter()
    }

    override fun getLayoutResId(): Int = cn.com.brirerel.tiantian.R.layout.activity_downloading

    override fun init() {
    }

    override fun initData() {
    }

    override fun initView() {
        initTitle()
        initBottomView()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initBottomView() {
        mBinding.run {
            tvCacheManagerSelect.setOnClickListener {
                //当前状态：全选=全选/取消全选
                if (tvCacheManagerSelect.text == "全选") {
                    changeDownloadSelectedCustom(true)
                } else if (tvCacheManagerSelect.text == "取消全选") {
                    changeDownloadSelectedCustom(false)
                }
                // The label is recomputed from the data rather than flipped directly, so it stays
                // consistent with the items.
                updateTvCacheManagerSelectUI()
            }
            tvCacheManagerDelete.setOnClickListener {
                // Ignores rapid repeat taps so the same delete request is not sent twice.
                if (Utils.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                // Only flagged items are passed on; for example, with 5 rows and 2 selected, a
                // list of 2 goes to the view model.
                val list = mAdapter.data.filter { it.selectedCustom }
                if (list.isEmpty()) {
                    ToastUtils.showShort("请选择删除的文件")
                    return@setOnClickListener
                }
                // The outcome arrives through deleteMaterialWrapResultLiveData, whose observer
                // reloads the list on success.
                mViewModel.deleteDownloadMaterialList(list)
            }
        }
    }

    private fun updateTvCacheManagerSelectUI() {
        val downloadedJsonList = mAdapter.data
        // all() returns true on an empty list, so with no data the label becomes "取消全选".
        val isSelectAll = downloadedJsonList.all { it.selectedCustom }
        mBinding.tvCacheManagerSelect.text = if (isSelectAll) "取消全选" else "全选"
    }

    private fun changeDownloadSelectedCustom(isSelectAll: Boolean) {
        val downloadedJsonList = mAdapter.data
        // map is used only for its side effect; the returned list is discarded.
        downloadedJsonList.map { it.selectedCustom = isSelectAll }
        // A full refresh, since every row's checkbox state may have changed.
        mAdapter.notifyDataSetChanged()
    }

    private fun initTitle() {
        //返回键
        mBinding.layoutTitle.run {
            ivBack.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    finish()
                }
            }
            //标题
            tvTitle.run {
                text = getString(R.string.str_my_download)
            }

            //编辑
            ctvSort.run {
                text = "编辑"
                setCompoundDrawables(null, null, null, null)
                visibility = View.VISIBLE

                setOnClickListener {
                    // Passes true so that the items' edit flags follow the new mode.
                    toggleCtvSortUI(true)
                }
            }
        }
    }

    /**
     * ctvSort's checked state is the edit-mode flag. Each toggle also resets the select-all label,
     * because entering or leaving edit mode clears the selections.
     */
    private fun toggleCtvSortUI(changeEditModeCustom: Boolean) {
        mBinding.layoutTitle.ctvSort.run {
            toggle()
            mBinding.tvCacheManagerSelect.text = "全选"
            if (isChecked) {
                text = "取消"
                mBinding.llCacheManagerTail.visibility = View.VISIBLE
                // Skipped when called from the list observer, because the adapter is about to
                // receive new items anyway.
                if (changeEditModeCustom) {
                    changeEditModeCustom(true)
                }
            } else {
                text = "编辑"
                mBinding.llCacheManagerTail.visibility = View.GONE
                if (changeEditModeCustom) {
                    changeEditModeCustom(false)
                }
            }
        }
    }

    private fun changeEditModeCustom(isEditModeCustom: Boolean) {
        val list = mAdapter.data
        // Selections are cleared in both directions, so stale selections never survive a mode
        // change.
        list.map {
            it.editModeCustom = isEditModeCustom
            it.selectedCustom = false
        }
        mAdapter.notifyDataSetChanged()
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.run {
            swipeRefreshLayout.run {
                setColorSchemeResources(R.color.colorPrimary)
                // Pull-to-refresh is off. The layout is kept only for its refreshing indicator,
                // which ShowRefresh events drive.
                isEnabled = false
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.run {
            layoutManager = LinearLayoutManager(this@DownloadingActivity)
            addItemDecoration(
                CustomDividerItemDecoration(
                    this@DownloadingActivity, LinearLayoutManager.VERTICAL, 1f, Rect(context.dip(4), 0, context.dip(4), 0),
                    "#FFF7F9FC", false
                )
            )
        }
        //加载更多
        mAdapter.run {
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // The whole list is loaded at once, so paging is disabled.
            setEnableLoadMore(false)
            // In edit mode a tap toggles the row's selection; otherwise it controls the download.
            setOnItemClickListener { adapter, view, i ->
                val materialWrap = mAdapter.data[i] as MaterialWrap
                if (mBinding.layoutTitle.ctvSort.isChecked) {
                    materialWrap.selectedCustom = !materialWrap.selectedCustom
                    // Only the tapped row is redrawn. Afterwards the select-all label is
                    // recomputed, because one change can complete or break a full selection.
                    mAdapter.refreshNotifyItemChanged(i)
                    updateTvCacheManagerSelectUI()
                } else {
                    onItemClick(materialWrap)
                }
            }
        }
    }

    private fun onItemClick(materialWrap: MaterialWrap) {
        // Without a task entity, nothing happens and the download service is not started.
        val task = materialWrap.taskEntity?.task ?: return
        val status = materialWrap.status
        // Normal, Failed, Paused and Deleted start the task. Started, Pending and Downloading stop
        // it. Completed opens the course detail.
        when (status) {
            is Normal -> {
                task.createTaskManager().start()
            }
            is Started -> {
                task.createTaskManager().stop()
            }
            is Pending -> {
                task.createTaskManager().stop()
            }
            is Downloading -> {
                task.createTaskManager().stop()
            }
            is Failed -> {
                task.createTaskManager().start()
            }
            is Paused -> {
                task.createTaskManager().start()
            }
            is Deleted -> {
                task.createTaskManager().start()
            }
            is Completed -> {
                // Navigation happens only when both the table and its lessonId are non-null.
                val materialTable = materialWrap.materialTable
                val courseId = materialTable?.lessonId
                if (materialTable != null && courseId != null) {
                    startActivity<CourseDetailActivity>(
                        "key_action_from" to 3,
                        "key_course_id" to courseId,
                        "key_resource_id" to materialTable.resourceId
                    )
                }
            }
        }
        // Reached after every status branch, including stop and Completed.
        DownLoadServiceUtils.startDownLoadService()
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.run {
            setOnRetryClickListener {
                // Retrying from the error view simply reloads the full list.
                mViewModel.getDownloadMaterialList()
            }
        }
    }

    override fun getViewModelClass(): Class<DownloadingViewModel> =
        DownloadingViewModel::class.java

    override fun initObserve() {
        mViewModel.run {
            materialWrapListLiveData.observe(this@DownloadingActivity, Observer {
                // A fresh list always leaves edit mode. It passes false because the items are
                // about to be replaced.
                if (mBinding.layoutTitle.ctvSort.isChecked) {
                    //清除掉多选+删除
                    toggleCtvSortUI(false)
                }
                //编辑按钮
                mBinding.layoutTitle.ctvSort.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
                // setNewData replaces the adapter contents, dropping any flags set on the previous
                // items.
                mAdapter.run {
                    setNewData(it)
                }
            })
            deleteMaterialWrapResultLiveData.observe(this@DownloadingActivity, Observer {
                // Comparing with true also treats a null value as failure.
                if (it == true) {
                    //刷新当前页
                    mViewModel.getDownloadMaterialList()
                }
            })
            uIStateEvent.observe(this@DownloadingActivity, Observer {
                when (it) {
                    is UIStateEvent.ShowRefresh -> {
                        // Only the refresh indicator reacts here; the status view is handled by
                        // the other events.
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
                    is UIStateEvent.LoadMoreError,
                    is UIStateEvent.LoadMoreEnd,
                    is UIStateEvent.LoadMoreCompleted,
                    -> {
                    }
                    is UIStateEvent.ShowWaiting -> {
                        // One event type both opens and closes the shared lazy dialog.
                        if (it.showLoading) {
                            DialogUtil.show(this@DownloadingActivity, dialog)
                        } else {
                            DialogUtil.dismiss(this@DownloadingActivity, dialog)
                        }
                    }
                    else -> {

                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, which also performs the first load because
        // initData is empty. Returning from the detail screen therefore shows current statuses.
        mViewModel.getDownloadMaterialList()
    }
}
