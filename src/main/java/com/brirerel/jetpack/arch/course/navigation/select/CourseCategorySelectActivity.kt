/*
 * Lets the user pick course categories from a tree of up to three levels and hands the chosen list
 * back to the caller. init reads the incoming selection from the intent. initData asks the view
 * model for the tree, and the courseCategoryLiveData observer turns it into expandable rows with
 * earlier choices already marked. Row clicks keep categorySelectedList and the bean's selected
 * flag in step. The confirm button returns the list with RESULT_OK, while the back arrow just
 * finishes.
 */
package com.brirerel.jetpack.arch.course.navigation.select

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.base.bean.course.CourseCategoryBean
import com.brirerel.jetpack.base.bean.course.CourseCategoryExpandableBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityCourseCategorySelectBinding
import org.jetbrains.anko.dip
import java.io.Serializable

class CourseCategorySelectActivity : BaseKTVMActivity<CourseCategorySelectViewModel, ActivityCourseCategorySelectBinding>() {
    companion object {
        /**
         * The same key carries the selection both ways: it is read from the starting intent and
         * written into the result intent.
         */
        const val KEY_CATEGORY_SELECTED_LIST = "key_category_selected_list"
    }

    override fun getViewModelClass(): Class<CourseCategorySelectViewModel> =
        CourseCategorySelectViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.activity_course_category_select

    private val mAdapter: CourseCategorySelectAdapter by lazy {
        CourseCategorySelectAdapter()
    }

    /**
     * The current selection is a lateinit field, so init must run before initView and initObserve,
     * which both read it. On deselect the field is replaced by a new list rather than mutated in
     * place.
     */
    private lateinit var categorySelectedList: MutableList<CourseCategoryBean>

    override fun init() {
        val selected = intent.getSerializableExtra(KEY_CATEGORY_SELECTED_LIST)
        // When there is no extra, the screen starts with an empty selection. Otherwise the extra
        // is taken as a list of CourseCategoryBean.
        categorySelectedList = if (selected != null) {
            selected as MutableList<CourseCategoryBean>
        } else {
            mutableListOf()
        }
    }

    override fun initView() {
        initTitle()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
        initBottomBar()
    }

    private fun initBottomBar() {
        mBinding.tvConfirm.setOnClickListener {
            doFinish()
        }
        updateTvNumber()
    }

    /**
     * Sends the list as it stands at confirm time, so every toggle made on this screen is
     * included.
     */
    private fun doFinish() {
        val resultIntent = Intent().apply {
            putExtra(KEY_CATEGORY_SELECTED_LIST, categorySelectedList as Serializable)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun updateTvNumber() {
        // Both branches give the list size; for example, two selected categories make tvNumber
        // show the label followed by 2.
        val selectNumber = if (categorySelectedList.isNotEmpty()) {
            categorySelectedList.size
        } else {
            0
        }
        mBinding.tvNumber.text = "已选：$selectNumber"
    }

    private fun initTitle() {
        mBinding.layoutTitle.ivBack.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no list,
                // so choices made here are dropped.
                finish()
            }
        }
        mBinding.layoutTitle.tvTitle.text =
            getString(com.brirerel.tbs.R.string.str_course_category_select)
    }

    private fun initSwipeRefreshLayout() = mBinding.listRefreshLayout.swipeRefreshLayout.run {
        // Pull-to-refresh is switched off; the color scheme is still set.
        isEnabled = false
        setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
    }

    private fun initRecyclerView() = mBinding.listRefreshLayout.recyclerView.run {
        layoutManager = LinearLayoutManager(this@CourseCategorySelectActivity)
        addItemDecoration(
            CustomDividerItemDecoration(
                this@CourseCategorySelectActivity,
                1,
                1f,
                Rect(dip(4), 0, dip(4), 0),
                "#FFF7F9FC",
                false
            )
        )
        // Load more is disabled because rows only ever arrive through setNewData in the observer.
        mAdapter.setEnableLoadMore(false)
        mAdapter.setLoadMoreView(CommonLoadMoreView())
        mAdapter.bindToRecyclerView(this)
        mAdapter.disableLoadMoreIfNotFullPage()
        // Tapping a row flips the bean's selected flag. Selecting appends the bean; deselecting
        // rebuilds the list without any entry of that id. For example, [A(id 1), B(id 2)] becomes
        // [A] when B is tapped.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean =
                mAdapter.data[position]?.courseCategoryBean
            // A null row or bean makes the click do nothing.
            bean?.let {
                it.selected = !it.selected
                if (it.selected) {
                    categorySelectedList.add(it)
                } else {
                    categorySelectedList =
                        categorySelectedList.filter { select -> it.id != select.id }.toMutableList()
                }
                updateTvNumber()
                // Only the tapped row is rebound, which is enough to swap its selected icon.
                adapter.notifyItemChanged(position)
            }
        }
    }

    private fun initMultipleStatusView() =
        mBinding.listRefreshLayout.multipleStatusView.run {
            setOnRetryClickListener {
                // Retry repeats the same request as initData; its states reach the status view
                // through uIStateEvent.
                mViewModel.getCourseCategoryList()
            }
        }

    override fun initObserve() {
        mViewModel.courseCategoryLiveData.observe(this, Observer {
            // If the response or its children are null, the adapter keeps whatever rows it already
            // had.
            val children = it?.children
            if (children != null) {
                // Builds up to three nested levels, marking categories that are already selected
                val dataset = mutableListOf<CourseCategoryExpandableBean>()
                children.forEach { bean1 ->
                    bean1.selected = categorySelectedList.any { select -> bean1.id == select.id }
                    val categoryExpandableBean1 =
                        CourseCategoryExpandableBean(bean1, 0, 0)
                    // Only beans with children get sub items. Children of third-level beans are
                    // never read, so deeper categories are not shown.
                    if (!bean1.children.isNullOrEmpty()) {
                        val subItem1 =
                            mutableListOf<CourseCategoryExpandableBean>()
                        bean1.children?.forEach { bean2 ->
                            bean2.selected =
                                categorySelectedList.any { select -> bean2.id == select.id }
                            val categoryExpandableBean2 =
                                CourseCategoryExpandableBean(bean2, 1, 1)
                            if (!bean2.children.isNullOrEmpty()) {
                                val subItem2 =
                                    mutableListOf<CourseCategoryExpandableBean>()
                                bean2.children?.forEach { bean3 ->
                                    bean3.selected =
                                        categorySelectedList.any { select -> bean3.id == select.id }
                                    subItem2.add(
                                        CourseCategoryExpandableBean(
                                            bean3, 2,
                                            2
                                        )
                                    )
                                }
                                categoryExpandableBean2.setSubItems(subItem2)
                            }
                            subItem1.add(categoryExpandableBean2)
                        }
                        categoryExpandableBean1.setSubItems(subItem1)
                    }
                    dataset.add(categoryExpandableBean1)
                }
                // setNewData replaces all rows, and expandAll then opens every level so the whole
                // tree shows at once.
                mAdapter.setNewData(dataset)
                mAdapter.expandAll()
            }
        })

        mViewModel.uIStateEvent.observe(this, Observer {
            // ShowRefresh and the load-more events do nothing here; only loading, content, empty
            // and error change the status view.
            when (it) {
                is UIStateEvent.ShowRefresh -> {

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
                is UIStateEvent.LoadMoreCompleted -> {

                }
                is UIStateEvent.LoadMoreError -> {

                }
                is UIStateEvent.LoadMoreEnd -> {

                }
            }
        })
    }

    override fun initData() {
        // Starts the first load; results arrive through courseCategoryLiveData and uIStateEvent.
        mViewModel.getCourseCategoryList()
    }
}
