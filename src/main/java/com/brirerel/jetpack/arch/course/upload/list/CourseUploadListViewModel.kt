/*
 * Loads a paged list of uploaded courses, 15 per page, into courseUploadListLiveData and reports
 * each outcome through uIStateEvent. A refresh resets the page to 1 and replaces the list; a
 * load-more appends the new page to the current list. currentPage advances only after a page
 * succeeds, so a failed load-more asks for the same page on the next call.
 */
package com.brirerel.jetpack.arch.course.upload.list

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class CourseUploadListViewModel : BaseKTViewModel() {

    private val courseUploadListRepository by lazy { CourseUploadListRepository() }

    /**
     * Next page to request; starts at 1 and is reset to 1 by every refresh.
     */
    private var currentPage: Int = 1

    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val courseUploadListLiveData = MutableLiveData<MutableList<CourseBean>>()

    fun getCourseUploadList(isRefresh: Boolean = false) {
        if (isRefresh) {
            currentPage = 1
        }
        // The full loading indicator appears only when a refresh starts with nothing on screen; a
        // pull-to-refresh over existing items skips it.
        if (isRefresh && courseUploadListLiveData.value.isNullOrEmpty()) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        // The requested page is captured here so the advance below follows the page actually
        // loaded: requesting page 3 sets currentPage to 4.
        val page = currentPage
        launch({
            val courseUploadListData =
                courseUploadListRepository
                    .getCourseUploadList(QCommonList(page, 15))
            val dataArrayList =
                if (isRefresh) mutableListOf() else courseUploadListLiveData.value ?: mutableListOf()
            dataArrayList.addAll(courseUploadListData.list)
            courseUploadListLiveData.value = dataArrayList

            // Several states are set one after another; the list state comes first, then the
            // refresh or load-more state.
            if (courseUploadListLiveData.value.isNullOrEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowEmpty
            } else {
                uIStateEvent.value =
                    UIStateEvent.ShowSuccess
            }
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // For example, currPage 3 of totalPage 3 gives LoadMoreEnd, and currPage 2 of 3
                // gives LoadMoreCompleted.
                uIStateEvent.value = if (courseUploadListData.currPage >= courseUploadListData.totalPage
                ) {
                    UIStateEvent.LoadMoreEnd
                } else {
                    UIStateEvent.LoadMoreCompleted
                }
            }
            currentPage = page + 1
        }, { throwable ->
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                uIStateEvent.value = if (throwable is ApiException) {
                    UIStateEvent.ShowError(
                        throwable.message,
                        throwable.code
                    )
                } else {
                    UIStateEvent.ShowError(throwable.message ?: "")
                }
            } else {
                uIStateEvent.value =
                    UIStateEvent.LoadMoreError
            }
        })
    }
}
