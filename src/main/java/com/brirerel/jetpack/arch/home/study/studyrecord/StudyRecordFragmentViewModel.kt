/*
 * Loads study records page by page, 15 per request, and publishes the growing list and a series of
 * UI state events through LiveData. A refresh resets paging to page 1 and bumps a generation
 * counter, while a load-more appends to the current list. Each request captures its page and
 * generation when it starts, and its success result is applied only if no refresh happened since.
 */
package com.brirerel.jetpack.arch.home.study.studyrecord

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.study.StudyRecordBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class StudyRecordFragmentViewModel : BaseKTViewModel() {

    /**
     * Next page to request; it moves forward only after a page is applied, so a failed load-more
     * asks for the same page again.
     */
    private var currentPage = 1
    /**
     * Counts refreshes; a success result whose captured count no longer matches is ignored.
     */
    private var refreshGeneration = 0
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val studyRecordBeanListLiveData = MutableLiveData<MutableList<StudyRecordBean>>()

    private val studyRecordFragmentRepository: StudyRecordFragmentRepository by lazy {
        StudyRecordFragmentRepository()
    }

    fun getStudyRecordList(isRefresh: Boolean = false) {
        if (isRefresh) {
            currentPage = 1
            refreshGeneration++
        }
        val page = currentPage
        val generation = refreshGeneration
        // The full-screen loading state shows only when refreshing an empty list.
        if (isRefresh && studyRecordBeanListLiveData.value.isNullOrEmpty()) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        launch(
            {
                val pagination = studyRecordFragmentRepository.getStudyRecordList(
                    QCommonList(
                        page,
                        15
                    )
                )
                // A result that belongs to an earlier list is dropped.
                if (generation != refreshGeneration) return@launch
                // A refresh starts a new list; a load-more extends the current one, or a new list
                // if none exists.
                val arrayList = (if (isRefresh) ArrayList<StudyRecordBean>() else studyRecordBeanListLiveData.value) ?: ArrayList()
                arrayList.addAll(pagination.list)
                studyRecordBeanListLiveData.value = arrayList
                uIStateEvent.value = if(studyRecordBeanListLiveData.value.isNullOrEmpty()) UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess
                if (isRefresh) {
                    uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                } else {
                    uIStateEvent.value =
                        if (pagination.currPage >= pagination.totalPage) UIStateEvent.LoadMoreEnd
                        else UIStateEvent.LoadMoreCompleted
                }
                // Set from the captured page, so applying page 2 makes the next request page 3.
                currentPage = page + 1
            },
            {
                // A failed refresh ends the spinner and shows an error, with the API code when it
                // is an ApiException; a failed load-more only reports LoadMoreError.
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
            }
        )
    }
}
