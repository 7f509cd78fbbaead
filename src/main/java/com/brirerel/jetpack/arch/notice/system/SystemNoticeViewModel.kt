/*
 * Holds the paging counter and the accumulated notice list for the system notice screen. Each call
 * fetches one page through the repository, then rebuilds or extends the list, posts it, and posts
 * state events. Failures become error events instead.
 */
package com.brirerel.jetpack.arch.notice.system

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.notice.NoticeBean
import com.brirerel.jetpack.base.bean.notice.QSystemNotice
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class SystemNoticeViewModel : BaseKTViewModel() {

    /**
     * 当前页数
     */
    private var currentPage = 1

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    /**
     * 系统通知/消息列表
     */
    val noticeListLiveData = MutableLiveData<MutableList<NoticeBean>>()

    private val systemNoticeRepository by lazy { SystemNoticeRepository() }

    fun getSystemNoticeList(isRefresh: Boolean = false) {
        if (isRefresh) {
            currentPage = 1
        }
        if (isRefresh) {
            // The full loading view appears only on a refresh with no data yet, while a pull over
            // existing items shows only the swipe spinner.
            if (noticeListLiveData.value.isNullOrEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowLoading(true)
            }
        }
        // The page is captured before the request so that the counter later advances from the page
        // actually fetched.
        val page = currentPage
        launch({
            // This requests the page currentPage held at the call, with 15 items.
            val result = systemNoticeRepository.getSystemNoticeList(QSystemNotice(page, 15, 1))
            // A refresh starts from an empty list and drops old items, while a load-more appends
            // to the posted list: 15 items plus page 2's 15 gives 30.
            val dataList = if (isRefresh) mutableListOf() else noticeListLiveData.value ?: mutableListOf()
            dataList.addAll(result.list)
            noticeListLiveData.value = dataList
            // This is checked after merging, so an empty later page still shows content when
            // earlier items exist.
            uIStateEvent.value = if (noticeListLiveData.value.isNullOrEmpty()) UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                uIStateEvent.value = when {
                    // With currPage 3 and totalPage 3, the footer shows its end state and stops
                    // asking for more.
                    result.currPage >= result.totalPage -> UIStateEvent.LoadMoreEnd
                    else -> UIStateEvent.LoadMoreCompleted
                }
            }
            // This runs only on success, so a failed load-more asks for the same page again, and
            // after a refresh of page 1 the next load asks for page 2.
            currentPage = page + 1
        }, {
            // A failed refresh clears the spinner and shows the error view, while a failed
            // load-more only marks the footer as failed.
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                uIStateEvent.value = when (it) {
                    is ApiException -> UIStateEvent.ShowError(it.message, it.code)
                    else -> UIStateEvent.ShowError(it.message ?: "")
                }
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })
    }

}
