/*
 * Fetches course history fifteen items per page through the repository and publishes the
 * accumulated list and UI state events as LiveData. A refresh restarts at page 1 and replaces the
 * list, while a load-more appends to the list already held. The page counter only moves forward
 * after a successful response, so a failed load-more requests the same page again.
 */
package com.brirerel.jetpack.arch.course.history

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.bean.course.QCourseHistoryList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class CourseHistoryViewModel : BaseKTViewModel() {
    private val courseHistoryRepository by lazy { CourseHistoryRepository() }

    /**
     * 全局的UI状态更改事件
     */
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    private var currentPage = 1

    val courseListLiveData = MutableLiveData<MutableList<CourseBean>>()
    fun getCourseList(isRefresh: Boolean) {
        if (isRefresh) {
            currentPage = 1
        }
        if (isRefresh) {

            // The full-screen loading state is shown only when nothing is displayed yet; a
            // pull-to-refresh over existing items skips it.
            if (courseListLiveData.value.isNullOrEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowLoading(true)
            }
        }
        val page = currentPage
        launch({
            val pagination = courseHistoryRepository.getCourseList(
                QCourseHistoryList(page, 15, 2)
            )
            // On refresh a new list replaces the old items; otherwise the page is appended to the
            // list currently held in the LiveData.
            val tempList = (if (isRefresh) ArrayList() else courseListLiveData.value
                ?: mutableListOf())
            tempList.addAll(pagination.list)
            courseListLiveData.value = (tempList)
            uIStateEvent.value =
                if (courseListLiveData.value.isNullOrEmpty()) UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // For example, currPage 3 with totalPage 3 gives LoadMoreEnd, and currPage 2 of 3
                // gives LoadMoreCompleted.
                uIStateEvent.value = if (pagination.currPage >= pagination.totalPage) UIStateEvent.LoadMoreEnd else UIStateEvent.LoadMoreCompleted
            }
            currentPage = page + 1
        }, {
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                // An ApiException also passes its error code; any other failure falls back to an
                // empty message when it has none.
                uIStateEvent.value = if (it is ApiException) UIStateEvent.ShowError(it.message, it.code) else UIStateEvent.ShowError(it.message ?: "")
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })
    }


}
