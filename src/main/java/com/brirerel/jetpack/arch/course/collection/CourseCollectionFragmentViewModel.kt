/*
 * Holds the paging state and LiveData for the collected-course list and runs repository calls
 * inside launch with success and failure blocks. getCourseCollectionList either restarts at page 1
 * or fetches currentPage, merges the result into courseListLiveData, and then emits UIStateEvent
 * values for the fragment to render. currentPage only moves forward after a successful load.
 * cancelCollection emits the cancelled course id so the fragment can drop that row.
 */
package com.brirerel.jetpack.arch.course.collection

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.bean.course.QCancelCourseCollection
import com.brirerel.jetpack.base.bean.course.QCourseCollectionList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class CourseCollectionFragmentViewModel :BaseKTViewModel(){
    /**
     * Next page to request, counting from 1; it resets on refresh and becomes page + 1 after each
     * successful load.
     */
    private var currentPage = 1
    val uIStateEvent: MutableLiveData<UIStateEvent> = MutableLiveData()
    val courseListLiveData: MutableLiveData<MutableList<CourseBean>> = MutableLiveData()
    val cancelCollectionLiveData: MutableLiveData<String> = MutableLiveData()
    private val courseCollectionRepository: CourseCollectionRepository by lazy { CourseCollectionRepository() }

    fun getCourseCollectionList(isRefresh: Boolean = false) {
        if (isRefresh) {
            currentPage = 1
        }

        // The full loading view appears only when refreshing with no rows shown; a pull-refresh
        // over existing rows keeps them visible under the spinner.
        if (isRefresh && courseListLiveData.value.isNullOrEmpty()) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        // The page is captured before launch so the later increment is based on the page that was
        // actually requested.
        val page = currentPage
        launch({
            val pagination =
                courseCollectionRepository.getCourseCollectionList(
                    QCourseCollectionList(
                        page,
                        15,
                        1
                    )
                )

            val list: MutableList<CourseBean> =
                if (isRefresh) mutableListOf() else courseListLiveData.value?: mutableListOf()
            list.addAll(pagination.list)
            courseListLiveData.value = list

            // Success or empty is judged on the whole accumulated list, so an empty later page
            // after a non-empty first page still shows content.
            uIStateEvent.value = if (!courseListLiveData.value.isNullOrEmpty()) UIStateEvent.ShowSuccess else UIStateEvent.ShowEmpty
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // For example, currPage 3 of totalPage 3 ends load-more; a refresh emits no
                // load-more state at all.
                uIStateEvent.value= if (pagination.currPage >= pagination.totalPage) UIStateEvent.LoadMoreEnd else UIStateEvent.LoadMoreCompleted
            }
            currentPage = page + 1
        },{
            // On a failed refresh the spinner stops before the error view shows; an ApiException
            // also passes its code, and other errors pass their message, or "" when it is null.
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                uIStateEvent.value= when (it) {
                    is ApiException -> {
                        UIStateEvent.ShowError(it.message, it.code)
                    }
                    else ->UIStateEvent.ShowError(it.message?:"")
                }
            } else {
                // A failed load-more leaves the list and currentPage unchanged, so the next
                // load-more asks for the same page again.
                uIStateEvent.value= UIStateEvent.LoadMoreError
            }
        })


    }

    fun cancelCollection(courseId: String) {
        launch({
            val result = courseCollectionRepository.cancelCollection(QCancelCourseCollection(courseId))
            // The course id is posted whenever the call returns without throwing; result is not
            // inspected.
            cancelCollectionLiveData.value=courseId
        })
    }
}
