/*
 * Holds paging and UI state for a notice list. On refresh, getSystemNoticeList resets the page.
 * The launched block then reports empty or success from the list's current contents, stops the
 * refresh spinner and advances the page.
 */
package com.brirerel.jetpack.arch.notice.exam

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.arch.notice.system.SystemNoticeRepository
import com.brirerel.jetpack.base.bean.notice.NoticeBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class ExamNoticeViewModel : BaseKTViewModel() {

    /**
     * Next page to request. It is reset to 1 on refresh and incremented after each successful run.
     */
    private var currentPage = 1

    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val noticeListLiveData = MutableLiveData<List<NoticeBean>>()

    private val systemNoticeRepository: SystemNoticeRepository by lazy { SystemNoticeRepository() }

    fun getSystemNoticeList(isRefresh: Boolean = false) {
        if (isRefresh) currentPage = 1
        // Full-screen loading shows only on a refresh with nothing listed yet, so an existing list
        // stays visible during pull-down.
        if (isRefresh && (noticeListLiveData.value == null || noticeListLiveData.value!!.isEmpty())) uIStateEvent.value =
            UIStateEvent.ShowLoading(true)

        launch(block = {
            uIStateEvent.value =
                if (noticeListLiveData.value == null || noticeListLiveData.value!!.isEmpty()) UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess

            if (isRefresh)
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            currentPage++
        }, error = {
            if (isRefresh) {
                // A refresh failure stops the spinner and shows the error view, with the code for
                // an ApiException. A load-more failure only marks the footer failed.
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)

                uIStateEvent.value =
                    if (it is ApiException) UIStateEvent.ShowError(it.message, it.code) else UIStateEvent.ShowError(
                        it.message ?: ""
                    )
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })
    }

}
