/*
 * Loads a paged sign-up list of LiveBean items and sends sign-up and record requests, publishing
 * each result through LiveData for a screen to observe. getSignUpList tracks the page, replaces
 * the list on refresh or appends to it on load-more, and emits a run of UIStateEvent values.
 */
package com.brirerel.jetpack.arch.live.signup

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class LiveSignUpViewModel : BaseKTViewModel() {
    /**
     * Next page to request: reset to 1 on refresh and moved forward only after a page loads
     * successfully.
     */
    private var currentPage: Int = 1

    val uIStateEvent: MutableLiveData<UIStateEvent> = MutableLiveData()

    // 活动报名LiveData
    val signUpListLiveData = MutableLiveData<MutableList<LiveBean>>()

    // 活动报名LiveData
    val signUpLiveData = MutableLiveData<Boolean>()

    val doRecordLiveData = MutableLiveData<LiveBean>()

    private val liveSignUpRepository by lazy {
        LiveSignUpRepository()
    }

    fun getSignUpList(isRefresh: Boolean = false) {
        if (isRefresh) currentPage = 1

        // 是否显示界面加载loading，由界面刷新状态控制
        if (isRefresh) {
            // Full-screen loading appears only when nothing is shown yet; a refresh over existing
            // items emits no ShowLoading.
            if (signUpListLiveData.value.isNullOrEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowLoading(true)
            }
        }
        // Captured before launching so the increment uses the page actually requested, e.g. page 2
        // loaded sets currentPage to 3.
        val page = currentPage
        launch({
            val qCommonList = QCommonList(page, 15)
            val pagination: Pagination<LiveBean> =
                liveSignUpRepository.getSignUpList(qCommonList)
            val list = if (isRefresh) {
                ArrayList()
            } else {
                signUpListLiveData.value ?: ArrayList()
            }
            list.addAll(pagination.list)
            signUpListLiveData.value = list

            // Emptiness is checked on the merged list, so a load-more that returns no items still
            // reports success when earlier items exist.
            uIStateEvent.value = if (signUpListLiveData.value.isNullOrEmpty()) {
                UIStateEvent.ShowEmpty
            } else {
                UIStateEvent.ShowSuccess
            }

            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // Example: currPage 3 of totalPage 3 gives LoadMoreEnd; currPage 2 of 3 gives
                // LoadMoreCompleted.
                uIStateEvent.value = if (pagination.currPage >= pagination.totalPage) {
                    UIStateEvent.LoadMoreEnd
                } else {
                    UIStateEvent.LoadMoreCompleted
                }
            }
            currentPage = page + 1
        }, {
            // On failure currentPage stays unchanged, so a retried load-more asks for the same
            // page again.
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                uIStateEvent.value = if (it is ApiException) {
                    UIStateEvent.ShowError(it.message, it.code)
                } else {
                    UIStateEvent.ShowError(it.message ?: "")
                }
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })
    }

    fun signUp(id: String) {
        launch({
            val qCommonDetail = QCommonDetail(id)
            liveSignUpRepository.signUp(qCommonDetail)
            signUpLiveData.value = true
        })
    }

    fun doRecord(liveBean: LiveBean) {
        launch({
            // Throws if the bean has no id, before any request is made.
            val qCommonDetail = QCommonDetail(liveBean.id!!)
            liveSignUpRepository.doRecord(qCommonDetail)
            doRecordLiveData.value = liveBean
        })
    }
}
