/*
 * Loads the share list page by page, 15 items per request, replacing it on refresh and appending
 * on load-more, and publishes rows through shareListLiveData and screen states through
 * uIStateEvent.
 */
package com.brirerel.jetpack.arch.share

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.share.ShareBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

/**
 * 分享
*/
class ShareViewModel : BaseKTViewModel() {

    private val shareRepository by lazy { ShareRepository() }

    /**
     * ui
     */
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val shareListLiveData = MutableLiveData<MutableList<ShareBean>>()
    /**
     * Next page to request; reset by a refresh and advanced only after a successful load.
     */
    private var currentPage = 1

    /**
     * 获取分享列表
     */
    fun getShareList(isRefresh: Boolean) {
        if (isRefresh) {
            currentPage = 1
        }
        // Loading is shown only when refreshing a list that is unset or empty, so existing rows
        // stay visible during a refresh.
        if (isRefresh && (shareListLiveData.value == null || (shareListLiveData.value?.isEmpty()!!))) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        // Copied before the request so a failed load-more keeps currentPage and the same page is
        // requested again.
        val page = currentPage
        launch({
            //添加数据
            val shareList = shareRepository.getShareList(QCommonList(page, 15))
            val newDataList = if (isRefresh) {
                //刷新数据
                mutableListOf()
            } else {
                // Load-more appends to the list instance already held and assigns it back.
                shareListLiveData.value ?: mutableListOf()
            }
            newDataList.addAll(shareList.list)
            shareListLiveData.value = newDataList
            if (shareListLiveData.value.isNullOrEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowEmpty
            } else {
                uIStateEvent.value = UIStateEvent.ShowSuccess
            }
            if (isRefresh) {
                //刷新
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // E.g. currPage 3 with totalPage 3 ends paging, while currPage 2 allows another
                // load.
                if (shareList.currPage >= shareList.totalPage) {
                    uIStateEvent.value = UIStateEvent.LoadMoreEnd
                } else {
                    uIStateEvent.value = UIStateEvent.LoadMoreCompleted
                }
            }
            currentPage = page + 1
        }, {
            // A refresh error stops the refresh and shows an error, with the code for
            // ApiException; a load-more error only signals LoadMoreError and keeps the list.
            if (isRefresh) {
                //刷新
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                if (it is ApiException) {
                    uIStateEvent.value = UIStateEvent.ShowError(
                        it.message,
                        it.code
                    )
                } else {
                    uIStateEvent.value = UIStateEvent.ShowError(it.message ?: "")
                }
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })
    }

}
