/*
 * Fetches notices 15 per page from SystemNoticeRepository and publishes the accumulated list, plus
 * a series of UI state events, for the fragment. currentPage holds the next page to ask for. A
 * refresh sets it to 1, each successful page increments it, and a failure leaves it unchanged. A
 * refresh replaces the list, while load-more appends to the current value.
 */
package com.brirerel.jetpack.arch.notice.task

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.arch.notice.system.SystemNoticeRepository
import com.brirerel.jetpack.base.bean.notice.NoticeBean
import com.brirerel.jetpack.base.bean.notice.QSystemNotice
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

/**
 * 通知公告 - 系统通知
 */
class TaskNoticeViewModel: BaseKTViewModel() {

    /**
     * The next page to request, starting at 1.
     */
    private var currentPage = 1

    /**
     * One call can set this several times in a row (for example ShowSuccess then ShowRefresh).
     * Each setValue dispatches at once to an active observer, so each event reaches the fragment.
     */
    val uIStateEvent: MutableLiveData<UIStateEvent> = MutableLiveData()

    val noticeListLiveData = MutableLiveData<List<NoticeBean>>()


    private val systemNoticeRepository: SystemNoticeRepository by lazy {
        SystemNoticeRepository()
    }

    /**
     * 获取系统通知
     * @param isRefresh 是否是刷新
     */
    fun getSystemNoticeList(isRefresh: Boolean = false) {
        if (isRefresh) currentPage = 1
        // The full-screen loading view appears only for a refresh with nothing shown yet. A
        // pull-refresh over existing items relies on the swipe spinner alone.
        if (isRefresh && (noticeListLiveData.value == null || (noticeListLiveData.value)!!.isEmpty())) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }

        // The first block runs the request. The second block receives the thrown error.
        launch({
            val result = systemNoticeRepository.getSystemNoticeList(QSystemNotice(currentPage, 15))
            // Example: page 1 gives 15 items. A load-more of page 2 copies those 15 and adds 15
            // more, giving 30. A later refresh starts from an empty list again.
            val dataList = if (isRefresh) mutableListOf() else noticeListLiveData.value?.toMutableList() ?: mutableListOf()
            dataList.addAll(result.list)
            noticeListLiveData.value = dataList
            uIStateEvent.value = if (noticeListLiveData.value == null || (noticeListLiveData.value)!!.isEmpty()) {
                UIStateEvent.ShowEmpty
            } else {
                UIStateEvent.ShowSuccess
            }
            if(isRefresh) uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            else uIStateEvent.value = if (result.currPage >= result.totalPage) UIStateEvent.LoadMoreEnd else UIStateEvent.LoadMoreCompleted
            // Incremented only after success, so after a refresh the next load-more requests page
            // 2.
            currentPage++
        }, {
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                uIStateEvent.value = when (it) {
                    is ApiException -> UIStateEvent.ShowError(it.message, it.code)
                    else -> UIStateEvent.ShowError(it.message ?: "")
                }
            } else {
                // On a load-more failure the list and currentPage are left as they were.
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })

    }

}
