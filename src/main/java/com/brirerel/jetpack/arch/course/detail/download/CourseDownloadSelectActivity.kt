/*
 * Lets the user pick which course materials to download and queues the chosen ones through the
 * view model. init reads the course from the intent, and initData asks the view model for download
 * statuses for that course. The status observer attaches matching task entities to the course
 * tree's children, then shows them under a header holding the course name. Row taps and the bottom
 * select-all label change a per-item selection flag. The download button hands the flagged items
 * to the view model, and its result either closes the screen or shows a failure toast.
 */
package com.brirerel.jetpack.arch.course.detail.download

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.brirerel.jetpack.base.application.BaseApplication
import com.brirerel.jetpack.base.bean.course.CourseDetailBean
import com.brirerel.jetpack.base.bean.course.MaterialBean
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.ActivityCourseDownloadSelectBinding

class CourseDownloadSelectActivity : BaseKTVMActivity<CourseDownloadSelectViewModel, ActivityCourseDownloadSelectBinding>() {
    companion object {
        const val KEY_COURSE_BEAN = "key_course_bean"
    }

    private val mAdapter: CourseDownloadSelectAdapter by lazy { CourseDownloadSelectAdapter() }
    private var courseDetailBean: CourseDetailBean? = null

    override fun getViewModelClass(): Class<CourseDownloadSelectViewModel> {
        return CourseDownloadSelectViewModel::class.java
    }

    override fun init() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
        // The nullable cast lets a missing extra leave courseDetailBean null; then initData
        // requests nothing and the status observer returns early, so the list stays empty.
        courseDetailBean = intent.getSerializableExtra(KEY_COURSE_BEAN) as CourseDetailBean?
    }

    override fun initView() {
        initTitle()
        initRecyclerView()
        initBottomBar()
    }

    private fun initTitle() {
        mBinding.ivDownloadDisposeCancel.setOnClickListener {
            finish()
            // Called right after finish so this pair of animations replaces the default close
            // transition.
            overridePendingTransition(
                com.brirerel.tbs.R.anim.slide_in_from_top,
                com.brirerel.tbs.R.anim.slide_out_to_bottom
            )
        }
    }

    private fun initRecyclerView() {
        mBinding.recVwDownloadDispose.let {
            it.layoutManager = LinearLayoutManager(this)
            mAdapter.apply {
                setLoadMoreView(CommonLoadMoreView())
                // Load-more is switched off because the whole tree is delivered at once through
                // setNewData.
                setEnableLoadMore(false)
                bindToRecyclerView(it)
                disableLoadMoreIfNotFullPage()
                setOnItemClickListener { _, _, position -> onMaterialSelected(position) }
            }
        }
    }

    private fun onMaterialSelected(position: Int) {
        val bean = mAdapter.data[position] as MaterialBean
        val chapterType = bean.item?.chapterType
        // Only rows whose chapterType is exactly 0 and that have no download record can toggle; a
        // null item or chapterType also fails the check and leaves the row unchanged.
        if (chapterType != 0 || AppKTUtils.isMaterialDownloadRecorderExistInDB(bean)) return
        bean.downloadSelectedCustom = !bean.downloadSelectedCustom
        mAdapter.refreshNotifyItemChanged(position)
        updateTvDownloadDisposeSelectUI()
    }

    private fun initBottomBar() {
        mBinding.tvDownloadDisposeSelect.setOnClickListener {
            // The branch depends on the label's current text, so updateTvDownloadDisposeSelectUI
            // must run after every selection change to keep the text in step with the flags.
            if (mBinding.tvDownloadDisposeSelect.text == "全选") {
                changeDownloadSelectedCustom(true)
            } else if (mBinding.tvDownloadDisposeSelect.text == "取消全选") {
                changeDownloadSelectedCustom(false)
            }
            updateTvDownloadDisposeSelectUI()
        }

        mBinding.tvDownloadDisposeDownload.setOnClickListener {
            val selectList =
                mAdapter.data.filter { materialBean -> materialBean.downloadSelectedCustom }
            when {
                selectList.isEmpty() -> ToastUtils.showShort("请选择下载的文件")
                // The prompt appears only while the Wi-Fi-only setting is on and Wi-Fi is off.
                // Confirming turns the global setting off before queueing, so later downloads skip
                // the prompt; cancelling does nothing.
                !NetworkUtils.isWifiConnected() && BaseApplication.isDownloadOnlyWifi -> {
                    DialogUtil.showAlert(
                        this,
                        "提示",
                        com.brirerel.tbs.R.drawable.popup_icon_hint,
                        "当前使用移动网络，是否继续下载？",
                        "确定",
                        "取消",
                        {
                            BaseApplication.isDownloadOnlyWifi = false
                            mViewModel.insertDownloadMaterialList(selectList, courseDetailBean)
                        },
                        {},
                        true
                    )
                }
                else -> mViewModel.insertDownloadMaterialList(selectList, courseDetailBean)
            }
        }
    }

    /**
     * Uses the same rule as a row tap: rows with a non-zero or null chapterType and rows with a
     * download record keep their flag, and every other row takes isSelectAll.
     */
    private fun changeDownloadSelectedCustom(isSelectAll: Boolean) {
        mAdapter.data.forEach {
            val chapterType = it.item?.chapterType
            if (chapterType != 0) return@forEach
            if (!AppKTUtils.isMaterialDownloadRecorderExistInDB(it)) {
                it.downloadSelectedCustom = isSelectAll
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    private fun updateTvDownloadDisposeSelectUI() {
        // 切换"全选"or"取消全选"
        val isSelectAll = !mAdapter.data.any { materialBean ->
            val chapterType = materialBean.item?.chapterType
            if (chapterType != 0) {
                return@any false
            }
            return@any !AppKTUtils.isMaterialDownloadRecorderExistInDB(materialBean) && !materialBean.downloadSelectedCustom
        }
        // 不可选择的条目数，全部不可选时显示"全选"
        val unselectableCount = mAdapter.data.count { materialBean ->
            materialBean.item?.chapterType != 0 || AppKTUtils.isMaterialDownloadRecorderExistInDB(materialBean)
        }
        // 设置"全选"or"取消全选"具体文字
        mBinding.tvDownloadDisposeSelect.text =
            if (unselectableCount != mAdapter.data.size && isSelectAll) "取消全选" else "全选"
    }

    override fun initObserve() {
        mViewModel.downloadMaterialStatusListLiveData.observe(this) {
            // A course without a resource tree leaves the list as it was.
            val children = courseDetailBean?.resourceTree?.children ?: return@observe
            val headerView = layoutInflater.inflate(
                R.layout.item_download_chapter,
                mBinding.recVwDownloadDispose,
                false
            )
            headerView.findViewById<TextView>(R.id.tv_download_chapter_title)?.let {
                it.text = courseDetailBean?.name.orEmpty()
            }
            // Each child is matched against every task entity by its encrypted download URL. A
            // later match overwrites an earlier one, and a child with an empty URL or no match
            // keeps whatever taskEntity it already had.
            for (materialBean in children) {
                it?.forEach { taskEntity ->
                    val url = AppKTUtils.getEncryptDownloadUrl(materialBean)
                    if (!url.isNullOrEmpty() && url == taskEntity.task.url) {
                        materialBean.taskEntity = taskEntity
                    }
                }
            }
            mAdapter.apply {
                // Removing the old header first stops repeated emissions from stacking headers.
                removeAllHeaderView()
                addHeaderView(headerView)
                setNewData(children)
            }
        }

        mViewModel.insertDownloadMaterialListResultLiveData.observe(this) {
            // A null result is ignored; true closes the screen, and false keeps it open so the
            // user can retry.
            it?.let {
                if (it) {
                    finish()
                } else {
                    ToastUtils.showShort("加入下载任务失败")
                }
            }
        }
    }

    override fun initData() {
        courseDetailBean?.let { mViewModel.getDownloadMaterialListByCourseId(it) }
    }

    override fun getLayoutResId(): Int = R.layout.activity_course_download_select
}
