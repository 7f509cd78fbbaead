/*
 * Holds the paging state and emits list data and UI state events for the live notice screen.
 * Refresh resets paging and may show a loading state, and success or failure then sets the status,
 * refresh and load-more events the fragment observes.
 */
package com.brirerel.jetpack.arch.notice.live

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.arch.notice.system.SystemNoticeRepository
import com.brirerel.jetpack.base.bean.notice.NoticeBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class LiveNoticeViewModel : BaseKTViewModel(){

    /**
     * This is the next page to request: a refresh sets it to 1, and each success increments it, so
     * a refresh followed by two load-mores goes 1→2→3.
     */
    private var currentPage: Int = 1

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val noticeListLiveData = MutableLiveData<List<NoticeBean>>()

    private val systemNoticeRepository by lazy { SystemNoticeRepository() }

    fun getSystemNoticeList(isRefresh: Boolean = false) {
        if (isRefresh) {
            currentPage = 1
        }

        // The full loading state appears only on a refresh with no list held, which leaves
        // existing content under the swipe spinner.
        if (isRefresh) {
            //是否第一次进来，如果不是刷新进来的，不需要显示尝试状态框
            if (noticeListLiveData.value.isNullOrEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowLoading(true)
            }
        }
        launch({
            uIStateEvent.value = if (noticeListLiveData.value.isNullOrEmpty())
                UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            }
            currentPage++
        }, {
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                if (it is ApiException) {
                    uIStateEvent.value = UIStateEvent.ShowError(it.message, it.code)
                } else {
                    uIStateEvent.value = UIStateEvent.ShowError(it.message ?: "")
                }
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })
    }

}
