/*
 * Shows a course's downloaded materials in a list with an edit mode for picking items and deleting
 * them in a batch. init reads the course id and name from the intent, and every onResume asks the
 * view model to load the list for that id. The list observer leaves edit mode and replaces the
 * adapter data. The checkable title control switches edit mode on and off, which shows the bottom
 * bar and sets flags on each item. The select and delete buttons then work on the items'
 * selectedCustom flags, and a successful delete reloads the list through the same load call.
 */
package com.brirerel.jetpack.arch.user.download.done

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.base.bean.download.MaterialWrap
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityDownloadedBinding
import com.brirerel.tbs.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class DownloadedActivity : BaseKTVMActivity<DownloadedViewModel, ActivityDownloadedBinding>() {

    companion object {
        /**
         * Callers must pass the id as a String extra, because a missing or non-String value leaves
         * courseId null and then no load, retry or reload ever happens.
         */
        const val KEY_COURSE_ID = "key_course_id"
        const val KEY_COURSE_NAME = "key_course_name"
    }

    private var courseId: String? = null

    private var courseName: String? = null

    /**
     * Built only when the first ShowWaiting event needs it, and the same instance is shown and
     * dismissed after that.
     */
    private val dialog by lazy { DialogUtil.loadingDialog(this, null) }

    private val mAdapter: DownloadedAdapter by lazy { DownloadedAdapter() }

    override fun getViewModelClass(): Class<DownloadedViewModel> = DownloadedViewModel::class.java

    override fun getLayoutResId(): Int = cn.com.brirerel.tiantian.R.layout.activity_downloaded

    override fun init() {
        courseId = intent.getStringExtra(KEY_COURSE_ID)
        courseName = intent.getStringExtra(KEY_COURSE_NAME)
    }

    override fun initView() {
        initTitle()
        initBottomView()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initBottomView() {
        mBinding.tvCacheManagerSelect.setOnClickListener {
            // The button's displayed text is the only record of the select state, and any other
            // text changes no item, though the label is still recomputed below.
            if (mBinding.tvCacheManagerSelect.text == "全选") {
                changeDownloadSelectedCustom(true)
            } else if (mBinding.tvCacheManagerSelect.text == "取消全选") {
                changeDownloadSelectedCustom(false)
            }
            // The label comes from the data, not from the click: with 3 items all ticked it shows
            // the cancel text. On an empty list all() is true, so the cancel text shows as well.
            updateTvCacheManagerSelectUI()
        }
        mBinding.tvCacheManagerDelete.setOnClickListener {
            // Repeated fast taps are dropped so one selection is not sent for deletion twice.
            if (!Utils.isFastDoubleClick()) {
                // Only ticked items are sent. The list is refreshed afterwards by the
                // deleteMaterialWrapResultLiveData observer, not here.
                val waitDeleteResource = mAdapter.data.filter { it.selectedCustom }
                if (waitDeleteResource.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择删除的文件")
                } else {
                    mViewModel.deleteDownloadMaterialList(waitDeleteResource)
                }
            }
        }
    }

    private fun updateTvCacheManagerSelectUI() {
        val allSelected = mAdapter.data.all { it.selectedCustom }
        mBinding.tvCacheManagerSelect.text = if (allSelected) "取消全选" else "全选"
    }

    private fun changeDownloadSelectedCustom(isSelectAll: Boolean) {
        mAdapter.data.forEach {
            it.selectedCustom = isSelectAll
        }
        mAdapter.notifyDataSetChanged()
    }

    private fun initTitle() {
        mBinding.layoutTitle.ivBack.run {
            visibility = View.VISIBLE
            setOnClickListener {
                finish()
            }
        }
        // Uses the string resource title when no course name was passed or it is empty.
        mBinding.layoutTitle.tvTitle.text = if (courseName.isNullOrEmpty()) getString(R.string.str_my_download) else courseName
        mBinding.layoutTitle.ctvSort.run {
            text = "编辑"
            setCompoundDrawables(null, null, null, null)
            visibility = View.VISIBLE
            setOnClickListener {
                // Passes true so the items enter or leave edit mode along with the title control
                // and bottom bar.
                toggleCtvSortUI(true)
            }
        }
    }

    /**
     * With false, only the title control, bottom bar and label change and item flags stay as they
     * are. The list observer uses this just before new data replaces the items.
     */
    private fun toggleCtvSortUI(changeEditModeCustom: Boolean) {
        mBinding.layoutTitle.ctvSort.toggle()
        // Reset in both directions because changeEditModeCustom clears every selection, so "select
        // all" is always the right next action.
        mBinding.tvCacheManagerSelect.text = "全选"
        if (mBinding.layoutTitle.ctvSort.isChecked) {
            mBinding.layoutTitle.ctvSort.text = "取消"
            mBinding.llCacheManagerTail.visibility = View.VISIBLE
            if (changeEditModeCustom) changeEditModeCustom(true)
        } else {
            mBinding.layoutTitle.ctvSort.text = "编辑"
            mBinding.llCacheManagerTail.visibility = View.GONE
            if (changeEditModeCustom) changeEditModeCustom(false)
        }
    }

    private fun changeEditModeCustom(editModeCustom: Boolean) {
        mAdapter.data.forEach {
            it.editModeCustom = editModeCustom
            // Switching mode in either direction unticks every item, keeping the label reset in
            // toggleCtvSortUI consistent with the data.
            it.selectedCustom = false
        }
        mAdapter.notifyDataSetChanged()
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.run {
            setColorSchemeResources(R.color.colorPrimary)
            // Pull-to-refresh is turned off, and the layout's spinner is driven only by
            // ShowRefresh events.
            isEnabled = false
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.run {
            layoutManager = LinearLayoutManager(this@DownloadedActivity)
            addItemDecoration(
                CustomDividerItemDecoration(
                    this@DownloadedActivity,
                    DividerItemDecoration.VERTICAL,
                    1f,
                    Rect(dip(4), 0, dip(4), 0),
                    "#FFF7F9FC",
                    false
                )
            )
        }
        mAdapter.run {
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // The whole list comes from one load call, so the load-more events are ignored in
            // initObserve.
            setEnableLoadMore(false)
            setOnItemClickListener { adapter, view, position ->
                val courseItem = mAdapter.data[position]
                // The title control's checked state is the edit-mode flag: a click toggles
                // selection in edit mode and opens the course detail otherwise.
                if (mBinding.layoutTitle.ctvSort.isChecked) {
                    // 切换选中状态
                    courseItem.selectedCustom = !courseItem.selectedCustom
                    mAdapter.refreshNotifyItemChanged(position)
                    updateTvCacheManagerSelectUI()
                } else {
                    onItemClick(courseItem)
                }
            }
        }
    }

    private fun onItemClick(courseWrapPark: MaterialWrap) {
        // Navigates only when both materialTable and lessonId are non-null; otherwise the click
        // does nothing.
        courseWrapPark.materialTable?.let {
            it.lessonId?.let { lessonId ->
                startActivity<CourseDetailActivity>(
                    "key_action_from" to 3,
                    "key_course_id" to lessonId,
                    "key_resource_id" to it.resourceId
                )
            }
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.run {
            setOnRetryClickListener {
                // Retry repeats the same load as onResume and is skipped when no course id was
                // passed.
                courseId?.let {
                    mViewModel.getDownloadMaterialList(it)
                }
            }
        }
    }

    override fun initObserve() {
        mViewModel.run {
            materialWrapListLiveData.observe(this@DownloadedActivity, Observer {
                // Any open edit mode is closed before the new items arrive, so the bottom bar and
                // title never stay in edit state over fresh data.
                if (mBinding.layoutTitle.ctvSort.isChecked) {
                    toggleCtvSortUI(false)
                }
                // The edit control is hidden when the list is null or empty, so edit mode cannot
                // start on an empty list.
                mBinding.layoutTitle.ctvSort.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
                mAdapter.setNewData(it)
            })
            deleteMaterialWrapResultLiveData.observe(this@DownloadedActivity, Observer {
                // Comparing with true skips both false and null results.
                if (it == true) {
                    courseId?.let {
                        mViewModel.getDownloadMaterialList(it)
                    }
                }
            })
            uIStateEvent.observe(this@DownloadedActivity, Observer {
                when (it) {
                    is UIStateEvent.ShowRefresh -> {
                        mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = it.showRefresh
                    }
                    is UIStateEvent.ShowLoading -> mBinding.listRefreshLayout.multipleStatusView.showLoading()
                    is UIStateEvent.ShowSuccess -> mBinding.listRefreshLayout.multipleStatusView.showContent()
                    is UIStateEvent.ShowEmpty -> mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                    is UIStateEvent.ShowError -> mBinding.listRefreshLayout.multipleStatusView.showError()
                    is UIStateEvent.LoadMoreCompleted,
                    is UIStateEvent.LoadMoreError,
                    is UIStateEvent.LoadMoreEnd -> {
                    }
                    is UIStateEvent.ShowWaiting -> if (it.showLoading) DialogUtil.show(this@DownloadedActivity, dialog) else DialogUtil.dismiss(
                        this@DownloadedActivity, dialog
                    )
                }
            })
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Loads on every resume, including the first, since initData does nothing, so the list is
        // fetched again each time the screen comes back to the front.
        courseId?.let {
            mViewModel.getDownloadMaterialList(it)
        }
    }

}
