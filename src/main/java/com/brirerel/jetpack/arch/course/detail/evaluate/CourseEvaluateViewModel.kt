/*
 * Loads a course's evaluations 15 per page and publishes the growing list and the screen state
 * through LiveData, while deleting a comment publishes that comment's id. currentPage keeps paging
 * state between calls: a refresh restarts it at 1, and each successful load moves it forward.
 * Observers read uIStateEvent to pick between loading, content, empty and error views and footer
 * states.
 */
package com.brirerel.jetpack.arch.course.detail.evaluate

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.course.CourseEvaluateBean
import com.brirerel.jetpack.base.bean.course.QCourseEvaluateList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class CourseEvaluateViewModel : BaseKTViewModel() {

    private val courseEvaluateRepository: CourseEvaluateRepository by lazy { CourseEvaluateRepository() }

    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val courseEvaluateListLiveData = MutableLiveData<MutableList<CourseEvaluateBean>>()
    val deleteCommentLiveData = MutableLiveData<String>()
    /**
     * Holds the next page to request. It is reset to 1 on refresh and moves forward only after a
     * successful load.
     */
    private var currentPage = 1

    fun getCourseEvaluateList(isRefresh: Boolean, courseId: String) {
        if (isRefresh) {
            currentPage = 1
        }
        // The full-screen loader appears only on a refresh while nothing is shown yet, so
        // refreshing over existing items keeps them visible.
        if (isRefresh && courseEvaluateListLiveData.value.isNullOrEmpty()) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        // The page is captured before launching, so the request and the later increment use the
        // same number: requesting page 2 leaves currentPage at 3 on success.
        val page = currentPage
        launch(block = {
            val pagination = courseEvaluateRepository.getCourseEvaluateList(
                QCourseEvaluateList(page, 15, courseId)
            )

            val currentList =
                if (isRefresh) mutableListOf() else courseEvaluateListLiveData.value
                    ?: mutableListOf()
            currentList.addAll(pagination.list)
            courseEvaluateListLiveData.value = currentList

            if (courseEvaluateListLiveData.value.isNullOrEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowEmpty
            } else {
                uIStateEvent.value = UIStateEvent.ShowSuccess
            }

            if (pagination.currPage >= pagination.totalPage) {
                // When currPage is at or past totalPage (for example 3 of 3), no further pages
                // exist. This footer state is assigned after the content state, so it is the last
                // value uIStateEvent holds.
                uIStateEvent.value = UIStateEvent.LoadMoreEnd
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreCompleted
            }

            currentPage = page + 1
        }, error = {
            if (isRefresh) {
                // On failure currentPage is not advanced, so the next call asks for the same page
                // again. A refresh failure carries the ApiException code when there is one.
                uIStateEvent.value = if (it is ApiException) {
                    UIStateEvent.ShowError(it.message, it.code)
                } else {
                    UIStateEvent.ShowError(it.message ?: "")
                }
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })
    }

    /**
     * The comment's id is set only on success. No catch block is given here.
     */
    fun deleteComment(commentId: String) {
        launch(block = {
            courseEvaluateRepository.deleteComment(QCommonDetail(commentId))

            deleteCommentLiveData.value = commentId
        })
    }

}
