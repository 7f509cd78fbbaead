/*
 * Lets the user pick people from a department tree or by name search, then hands the chosen people
 * back to the caller. init reads any already-selected users from the intent, initView wires the
 * search box, breadcrumb, child-department and user lists, letter index and confirm bar, and
 * initData asks the view model for departments. The view-model observers in initObserve drive all
 * list contents. Selection lives in two places kept in step by id: userSelectedList and each
 * bean's selectedCustom flag. Confirm returns the list with RESULT_OK, while the back arrow
 * finishes without setting a result.
 */
package com.brirerel.jetpack.arch.user.select

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.base.bean.user.DepBean
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.LetterView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityUserSelectBinding

import java.io.Serializable

import org.jetbrains.anko.dip

class UserSelectActivity : BaseKTVMActivity<UserSelectViewModel, ActivityUserSelectBinding>() {

    /**
     * Last trimmed search text, set on each non-empty edit and passed to getUserList.
     */
    private var filterName: String? = null
    /**
     * Users chosen so far, including those passed in. Deselecting replaces it with a new list, so
     * no other reference to it should be kept.
     */
    private lateinit var userSelectedList: MutableList<UserBean>

    companion object {
        // Extra key used both for the incoming preselected list and for the returned result.
        const val KEY_USER_SELECTED_LIST = "key_user_selected_list"
    }

    private val mRvDepNavigationAdapter: RvDepNavigationAdapter by lazy {
        RvDepNavigationAdapter()
    }
    private val mRvDepAdapter: RvDepSelectAdapter by lazy {
        RvDepSelectAdapter()
    }
    private val mRvUserAdapter: RvUserSelectAdapter by lazy {
        RvUserSelectAdapter()
    }

    override fun getViewModelClass(): Class<UserSelectViewModel> {
        return UserSelectViewModel::class.java
    }

    override fun init() {
        // A missing extra gives an empty mutable list. The cast is unchecked, so the elements are
        // taken to be UserBean.
        @Suppress("UNCHECKED_CAST")
        userSelectedList = intent.getSerializableExtra(KEY_USER_SELECTED_LIST)?.let { it as MutableList<UserBean> }
            ?: mutableListOf()
    }

    /**
     * initBottomBar calls updateTvNumber, which reads userSelectedList, so init must already have
     * run.
     */
    override fun initView() {
        initTitle()
        initRvDepNavigation()
        initRvDep()
        initRvUser()
        initLetterView()
        initMultipleStatusView()
        initBottomBar()
    }

    private fun initLetterView() {
        mBinding.letterView.setCharacterListener(object : LetterView.CharacterClickListener {
            override fun clickCharacter(character: String) {
                if (mBinding.rvUser.layoutManager != null) {
                    // Finds the first user under the tapped letter. If no user has that letter the
                    // index is -1 and nothing scrolls.
                    val index = mRvUserAdapter.data.indexOfFirst { character == it.firstLetterCustom }
                    if (index != -1) {
                        // The offset is built from fixed row heights rather than measured views:
                        // 110dp for rows showing a letter header, 81dp otherwise. For example, a
                        // target at index 3 with only row 0 a header gives 110+81+81 = 272dp.
                        var scrollY = 0
                        mRvUserAdapter.data.forEachIndexed { i, userBean ->
                            if (i < index) { //滚动到index直接的所有item高度
                                scrollY += if (userBean.showHeaderCustom) {
                                    dip(110)
                                } else {
                                    dip(81)
                                }
                            }
                        }
                        // Outside search mode the child-department rows sit above the users at
                        // 51dp each, so 4 departments add 204dp. A null value counts as not
                        // searching.
                        if (mViewModel.showSearchView.value != true) {
                            //dep一级title的位置
                            scrollY += mRvDepAdapter.data.size * dip(51)
                        }
                        mBinding.nestedScrollView.scrollTo(0, scrollY)
                    }
                }
            }
        })
    }

    private fun initBottomBar() {
        mBinding.tvConfirm.setOnClickListener {
            doFinish()
        }
        updateTvNumber()
    }

    /**
     * Returns the whole selection, including users that were preselected through the intent.
     */
    private fun doFinish() {
        val intent = Intent()
        intent.putExtra(KEY_USER_SELECTED_LIST, userSelectedList as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun updateTvNumber() {
        // The count includes preselected users, not only those picked on this screen.
        val number = if (userSelectedList.isNullOrEmpty()) 0 else userSelectedList.size
        mBinding.tvNumber.text = "已选：$number"
    }

    private fun initTitle() {
        mBinding.layoutTitle.run {
            ivBack.visibility = View.VISIBLE
            ivBack.setOnClickListener {
                finish()
            }
            tvTitle.text = getString(com.brirerel.tbs.R.string.str_user_select)
        }
        mBinding.layoutSearch.run {
            tvSearch.visibility = View.GONE
            etSearch.visibility = View.VISIBLE
            etSearch.setHint(com.brirerel.tbs.R.string.input_phone_name_hint)
            etSearch.addTextChangedListener(object : TextWatcher {
                // Clearing the text turns search mode off. Any non-empty edit turns it on and
                // starts a fresh user query, once per change.
                override fun afterTextChanged(editable: Editable?) {
                    if (editable.isNullOrEmpty()) {
                        ivClear.visibility = View.GONE
                        mViewModel.showSearchView.value = false
                    } else {
                        ivClear.visibility = View.VISIBLE
                        mViewModel.showSearchView.value = true
                        filterName = editable.toString().trim()
                        mViewModel.getUserList(filterName)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
            ivClear.setOnClickListener {
                // Emptying the field fires afterTextChanged with empty text, which turns search
                // mode off.
                etSearch.setText("")
            }
        }
    }

    private fun initRvDepNavigation() {
        mBinding.rvDepNavigation.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mRvDepNavigationAdapter.run {
            setEnableLoadMore(false)
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.rvDepNavigation)
            disableLoadMoreIfNotFullPage()
            // The last breadcrumb is the current department, so tapping it is ignored. Tapping an
            // earlier one makes it current, and the currentDepLiveData observer then trims the
            // breadcrumb back to it.
            setOnItemClickListener { _, _, position ->
                if (position != mRvDepNavigationAdapter.data.size - 1) {
                    mViewModel.changeCurrentDep(mRvDepNavigationAdapter.data[position] as DepBean)
                }
            }
        }
    }

    private fun initRvDep() {
        mBinding.rvDep.run {
            layoutManager = LinearLayoutManager(this@UserSelectActivity)
            addItemDecoration(CustomDividerItemDecoration(this@UserSelectActivity, LinearLayoutManager.VERTICAL, 1f, Rect(0, 0, 0, 0), "#FFF7F9FC", true))
        }
        mRvDepAdapter.run {
            setEnableLoadMore(false)
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.rvDep)
            disableLoadMoreIfNotFullPage()
            // Tapping a child department makes it current, and the observer appends it to the
            // breadcrumb.
            setOnItemClickListener { _, _, position ->
                mViewModel.changeCurrentDep(mRvDepAdapter.data[position] as DepBean)
            }
        }
    }

    private fun initRvUser() {
        mBinding.rvUser.run {
            layoutManager = LinearLayoutManager(this@UserSelectActivity)
            addItemDecoration(CustomDividerItemDecoration(this@UserSelectActivity, LinearLayoutManager.VERTICAL, 1f, Rect(0, 0, 0, 0), "#FFF7F9FC", true))
        }
        mRvUserAdapter.run {
            setEnableLoadMore(false)
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.rvUser)
            disableLoadMoreIfNotFullPage()
            // Toggles one user's selection. Selecting appends the bean. Deselecting removes every
            // entry with the same id, which also covers preselected copies that are different
            // objects. Only the tapped row is redrawn.
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.rlUser) {
                    val user = mRvUserAdapter.data[position]
                    if (user != null) {
                        user.selectedCustom = !user.selectedCustom
                        if (user.selectedCustom) {
                            userSelectedList.add(user)
                        } else {
                            userSelectedList = userSelectedList.filter { it.id != user.id }.toMutableList()
                        }
                        updateTvNumber()
                        mRvUserAdapter.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    private fun initMultipleStatusView() {
        // Retry repeats the initial department load.
        mBinding.multipleStatusView.setOnRetryClickListener {
            mViewModel.getDepList()
        }
    }

    override fun initObserve() {
        mViewModel.run {
            // Keeps the breadcrumb consistent with the current department, matched by indexOf. For
            // example, with [A, B, C] and A made current, index 0 trims it to [A]; a department
            // not yet present is appended. Child departments are then replaced, and users are
            // cleared until the new query returns.
            currentDepLiveData.observe(this@UserSelectActivity, {
                if (it != null) { //更新部门导航列表
                    val index = mRvDepNavigationAdapter.data.indexOf(it)
                    if (index == -1) {
                        // The adapter's own list is appended to in place and then handed back
                        // through setNewData.
                        mRvDepNavigationAdapter.run { setNewData(data.apply { add(it) }) }
                    } else {
                        mRvDepNavigationAdapter.run { setNewData(data.subList(0, index + 1)) }
                    }
                    mRvDepAdapter.setNewData(it.children?.toMutableList() ?: mutableListOf())
                    mRvUserAdapter.setNewData(null)
                    //获取用户列表
                    mViewModel.getUserList(depId = it.id)
                }
            })
            userListLiveData.observe(this@UserSelectActivity, {
                if (it != null) {
                    // genPinYin runs on every bean before sort(), which uses UserBean's natural
                    // ordering.
                    it.forEach { userBean ->
                        userBean.genPinYin()
                    }
                    it.sort()
                    // Selection flags are rebuilt by id from userSelectedList, so choices survive
                    // department switches and searches. A header shows only on the first row of
                    // each letter after sorting; for example, letters A, A, B give headers true,
                    // false, true.
                    it.forEachIndexed { index, userBean ->
                        userBean.selectedCustom = userSelectedList.firstOrNull { selectedUser ->
                            selectedUser.id == userBean.id
                        } != null
                        // 同首字母的第一项显示字母头
                        userBean.showHeaderCustom = index == it.indexOfFirst { filterUser ->
                            userBean.firstLetterCustom == filterUser.firstLetterCustom
                        }
                    }
                }
                // A null list is passed through as well, which empties the user list.
                mRvUserAdapter.setNewData(it)
            })
            // Entering search mode hides and clears the child departments, clears the users and
            // collapses the breadcrumb to its root. Leaving it makes the root current again, and
            // the currentDepLiveData observer then reloads the root's children and users.
            showSearchView.observe(this@UserSelectActivity, {
                if (it != null) {
                    if (it) {
                        mBinding.rvDep.visibility = View.GONE
                        mRvDepAdapter.setNewData(null)
                        mRvUserAdapter.setNewData(null)
                        if (mRvDepNavigationAdapter.data.size > 0) {
                            mRvDepNavigationAdapter.setNewData(mutableListOf(mRvDepNavigationAdapter.data[0]))
                        }
                    } else {
                        mBinding.rvDep.visibility = View.VISIBLE
                        if (mRvDepNavigationAdapter.data.size > 0) {
                            mViewModel.changeCurrentDep(mRvDepNavigationAdapter.data[0] as DepBean)
                        }
                    }
                }
            })
            // Only the loading, success, empty and error states change multipleStatusView. Refresh
            // and load-more events are ignored because load-more is disabled on every list.
            uIStateEvent.observe(this@UserSelectActivity, {
                when (it) {
                    is UIStateEvent.ShowRefresh -> {

                    }
                    is UIStateEvent.ShowLoading -> {
                        mBinding.multipleStatusView.showLoading()
                    }
                    is UIStateEvent.ShowSuccess -> {
                        mBinding.multipleStatusView.showContent()
                    }
                    is UIStateEvent.ShowEmpty -> {
                        mBinding.multipleStatusView.showEmpty()
                    }
                    is UIStateEvent.ShowError -> {
                        mBinding.multipleStatusView.showError()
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
    }

    override fun initData() {
        // Starts the screen's first request. The retry button repeats this same call.
        mViewModel.getDepList()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_user_select
    }
}
