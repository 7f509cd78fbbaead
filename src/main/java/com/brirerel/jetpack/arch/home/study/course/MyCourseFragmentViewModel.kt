/*
 * Loads the user's course list one page at a time and publishes it, with loading, empty, success,
 * refresh and load-more states, through two LiveData fields for a fragment to observe. Every
 * request goes through getMyCourseList, which reads and advances the shared currentPage counter. A
 * refresh resets the counter to 1 and replaces the list, while a load-more appends the next page
 * to the list already held.
 */
package com.brirerel.jetpack.arch.home.study.course

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.bean.course.QMyCourseList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

/**
 * 我的课程ViewModel
 */
class MyCourseFragmentViewModel : BaseKTViewModel() {

    /**
     * Next page to request; it starts at 1, is reset by a refresh, and moves forward only after a
     * successful response, so a failed load-more asks for the same page again.
     */
    private var currentPage = 1

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val myCourseListLiveData = MutableLiveData<MutableList<CourseBean>>()

    private val myCourseFragmentRepository : MyCourseFragmentRepository by lazy { MyCourseFragmentRepository() }

    fun getMyCourseList(isRefresh : Boolean = false) {
        if (isRefresh) {
            currentPage = 1
        }

        // The full-screen loading state is shown only on a refresh while nothing has been loaded
        // yet, so pull-to-refresh over an existing list does not cover it.
        if (isRefresh && (myCourseListLiveData.value == null || myCourseListLiveData.value!!.isEmpty())) {
            // 只有在最开始获取数据的时候才显示这个
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }

        // Captured before launch so the request and the later increment use the same page number,
        // even if currentPage changes while the call is running.
        val page = currentPage
        launch({
            val list = myCourseFragmentRepository.getMyCourseList(QMyCourseList(page, 15, 0))
            // On refresh a fresh list replaces old rows; on load-more the new items are added to
            // the list already published.
            val mutableList = if (isRefresh) mutableListOf() else myCourseListLiveData.value ?: mutableListOf()
            mutableList.addAll(list.list)
            myCourseListLiveData.value = mutableList
            uIStateEvent.value = if (myCourseListLiveData.value == null || myCourseListLiveData.value!!.isEmpty()) UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // When the response says the current page has reached the total, for example
                // currPage 3 of totalPage 3, the adapter is told there is nothing more to load.
                uIStateEvent.value = if (list.currPage >= list.totalPage) UIStateEvent.LoadMoreEnd else UIStateEvent.LoadMoreCompleted
            }
            // Based on the captured page, so a success on page 2 sets the next request to page 3.
            currentPage = page + 1
        }, {
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                uIStateEvent.value = if (it is ApiException) UIStateEvent.ShowError(it.message, it.code) else UIStateEvent.ShowError(it.message ?: "")
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })
    }

}
