/*
 * Loads the certificate list page by page, 15 items per page. It publishes the accumulated list
 * and UI-state events through two LiveData fields observed by CertificateActivity. A refresh
 * resets to page 1 and increments requestVersion. Each request keeps the version it started with
 * and drops its result or error if a newer refresh has begun since. While a refresh is pending,
 * load-more calls get LoadMoreCompleted and send no request.
 */
package com.brirerel.jetpack.arch.user.certificate

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.user.CertificateBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

/**
 * 证书
 */
class CertificateViewModel : BaseKTViewModel() {

    /**
     * The next page to request. It is incremented only on success; for example, after a refresh
     * loads page 1 it becomes 2, so the next load-more asks for page 2.
     */
    private var currentPage = 1

    //每次下拉刷新递增，用于丢弃过期请求的结果
    private var requestVersion = 0

    //下拉刷新请求进行中
    private var refreshPending = false

    //页面UI状态
    val uIStateEvent = MutableLiveData<UIStateEvent>()

    //我的证书列表数据
    val myCertificateListLiveData = MutableLiveData<MutableList<CertificateBean>>()

    //我的证书的Repository
    private val myCertificateRepository by lazy { CertificateRepository() }

    fun getMyCertificateList(isRefresh: Boolean = false) {

        if (isRefresh) {
            currentPage = 1
            // Example: refresh A starts with version 1. The user refreshes again and the version
            // becomes 2. When A returns, 1 != 2, so A's result is ignored.
            requestVersion++
            refreshPending = true
        } else if (refreshPending) {
            // A load-more during a refresh only ends the footer's loading state. The refresh will
            // replace the list anyway.
            uIStateEvent.value = UIStateEvent.LoadMoreCompleted
            return
        }
        val version = requestVersion

        //下拉刷新
        if (isRefresh) {
            //显示加载中
            if (myCertificateListLiveData.value.isNullOrEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowLoading(true)
            }
        }

        launch(
            //请求体
            {
                val pagination =
                    myCertificateRepository.getMyCertificateList(
                        QCommonList(
                            currentPage,
                            15
                        )
                    )
                // This check comes before any state change. A stale response therefore neither
                // clears refreshPending nor advances currentPage.
                if (version != requestVersion) return@launch
                if (isRefresh) refreshPending = false
                val certificateList = (
                        if (isRefresh) {
                            mutableListOf<CertificateBean>()
                        } else {
                            // Load-more appends to the list already published. A refresh starts a
                            // new list, so old pages are dropped.
                            myCertificateListLiveData.value ?: mutableListOf()
                        }
                        )
                certificateList.addAll(pagination.list)
                myCertificateListLiveData.value = certificateList

                //当前页面状态
                uIStateEvent.value =
                    if (myCertificateListLiveData.value.isNullOrEmpty()) {
                        UIStateEvent.ShowEmpty
                    } else {
                        UIStateEvent.ShowSuccess
                    }

                //下拉刷新/加载更多，右两种状态
                if (isRefresh) {
                    //停止下拉刷新
                    uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                } else {
                    uIStateEvent.value =
                        if (pagination.currPage >= pagination.totalPage) {
                            UIStateEvent.LoadMoreEnd
                        } else {
                            UIStateEvent.LoadMoreCompleted
                        }
                }

                // Reached only on success, so a page that failed is requested again by the next
                // load-more.
                currentPage++
            },
            //请求失败
            {
                if (version != requestVersion) return@launch
                // refreshPending is also cleared on failure. Otherwise later load-more calls would
                // stay blocked until another refresh.
                if (isRefresh) refreshPending = false
                if (isRefresh) {
                    //停止下拉刷新
                    uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                    //实时错误--结合it中的错误码、错误信息、具体操作进行错误界面展示
                    uIStateEvent.value = if (it is ApiException) {
                        UIStateEvent.ShowError(it.message, it.code)
                    } else {
                        UIStateEvent.ShowError(it.message ?: "")
                    }
                } else {
                    // A failed load-more leaves both the list and currentPage unchanged.
                    uIStateEvent.value = UIStateEvent.LoadMoreError
                }
            }
        )
    }
}
