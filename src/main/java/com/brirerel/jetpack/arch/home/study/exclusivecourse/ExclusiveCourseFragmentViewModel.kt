/*
 * Loads exclusive courses page by page and publishes both the list and UI state events through
 * LiveData. Each call captures the current page and fetches it through the repository inside
 * launch. On success it replaces or extends the list and posts empty or success, followed by a
 * refresh or load-more state. The error callback posts a refresh error or a load-more error.
 */
package com.brirerel.jetpack.arch.home.study.exclusivecourse

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class ExclusiveCourseFragmentViewModel : BaseKTViewModel() {
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val exclusiveCourseListLiveData = MutableLiveData<MutableList<CourseBean>>()

    private val exclusiveCourseFragmentRepository: ExclusiveCourseFragmentRepository by lazy {
        ExclusiveCourseFragmentRepository()
    }

    /**
     * The next page to request. It starts at 1, is reset by a refresh, and advances only after a
     * fetch succeeds, so a failed load retries the same page.
     */
    private var currentPage = 1

    fun getExclusiveCourseList(isRefresh: Boolean = false) {
        if (isRefresh)
            currentPage = 1
        if (isRefresh)
            // The loading state is shown only for a refresh while no items are displayed yet.
            if (exclusiveCourseListLiveData.value.isNullOrEmpty())
                uIStateEvent.value = UIStateEvent.ShowLoading(true)
        // Captures the page at call time; for example, page 2 requests 2 and then sets currentPage
        // to 3.
        val page = currentPage
        launch({
            val data = exclusiveCourseFragmentRepository.getExclusiveCourseList(QCommonList(page, 15))
            // a refresh starts a new list, loading more appends to the current one
            val exclusiveCourseList = if (isRefresh) {
                mutableListOf()
            } else {
                exclusiveCourseListLiveData.value ?: mutableListOf()
            }
            exclusiveCourseList.addAll(data.list)
            exclusiveCourseListLiveData.value = exclusiveCourseList

            // Empty when the resulting list has no items, for example when a refresh returns zero
            // courses.
            uIStateEvent.value = if (exclusiveCourseListLiveData.value.isNullOrEmpty())
                UIStateEvent.ShowEmpty
            else
                UIStateEvent.ShowSuccess

            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // Loading more ends once the server's current page reaches its total, for example
                // page 3 of 3.
                uIStateEvent.value = if (data.currPage >= data.totalPage)
                    UIStateEvent.LoadMoreEnd
                else UIStateEvent.LoadMoreCompleted
            }
            currentPage = page + 1
        }, {
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                // An ApiException also supplies a code; other failures pass only their message, or
                // empty text when it is null.
                uIStateEvent.value = if (it is ApiException)
                    UIStateEvent.ShowError(it.message, it.code)
                else
                    UIStateEvent.ShowError(it.message ?: "")
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })
    }
}
