/*
 * Loads a paged teacher list, 15 items per page, and publishes the accumulated list and UI state
 * events through two LiveData fields. A refresh resets the page to 1 and increments a generation
 * counter. Each request captures that generation, so a success that arrives after a newer refresh
 * is dropped. Accepted pages replace the list on refresh or are appended otherwise, and then the
 * page counter advances. Failures become a full error state on refresh or a load-more error
 * otherwise.
 */
package com.brirerel.jetpack.arch.teacher

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.teacher.QTeacherList
import com.brirerel.jetpack.base.bean.teacher.TeacherBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class TeacherListViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    private var currentPage = 1
    /**
     * Changes only on refresh; a pending load whose captured value no longer matches is ignored on
     * success.
     */
    private var requestGeneration = 0
    val teacherBeanListLiveData = MutableLiveData<MutableList<TeacherBean>>()

    private val teacherListRepository: TeacherListRepository by lazy {
        TeacherListRepository()
    }

    fun getTeacherList(isRefresh: Boolean, filterName: String, teacherSortKey: Int) {
        if (isRefresh) {
            currentPage = 1
            requestGeneration += 1
        }
        val generation = requestGeneration
        if (isRefresh) {
            // The full-screen loading state appears only when nothing is loaded yet, so
            // pull-to-refresh over existing items keeps them visible.
            if (teacherBeanListLiveData.value.isNullOrEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowLoading(true)
            }
        }

        launch(
            {
                // Key 2 sorts by name ascending; key 1 and every other key sort by lessonNum
                // descending.
                val qTeacherList = when (teacherSortKey) {
                    1 -> {
                        QTeacherList(currentPage, 15, filterName, "lessonNum", "DESC")
                    }
                    2 -> {
                        QTeacherList(currentPage, 15, filterName, "name", "ASC")
                    }
                    else -> {
                        QTeacherList(currentPage, 15, filterName, "lessonNum", "DESC")
                    }
                }

                val teacherListPagination = teacherListRepository.getTeacherList(qTeacherList)
                // Returning here leaves both LiveData fields and currentPage untouched, so an
                // older refresh or load-more cannot append into a newer list.
                if (generation != requestGeneration) return@launch

                val teacherBeanList = if (isRefresh) {
                    mutableListOf()
                } else {
                    // On load-more, the list already held by the LiveData is extended in place and
                    // then reassigned so observers are notified.
                    teacherBeanListLiveData.value ?: mutableListOf()
                }

                teacherBeanList.addAll(teacherListPagination.list)
                teacherBeanListLiveData.value = teacherBeanList
                uIStateEvent.value = if (teacherBeanListLiveData.value.isNullOrEmpty()) {
                    UIStateEvent.ShowEmpty
                } else {
                    UIStateEvent.ShowSuccess
                }
                // Sent right after the success or empty state, so observers receive both events in
                // turn; with currPage 3 and totalPage 3 the footer gets LoadMoreEnd.
                uIStateEvent.value = if (teacherListPagination.currPage >= teacherListPagination.totalPage) {
                    UIStateEvent.LoadMoreEnd
                } else {
                    UIStateEvent.LoadMoreCompleted
                }
                // Advances only after an accepted page, so a failed load-more asks for the same
                // page again next time.
                currentPage += 1
            },
            {
                if (isRefresh) {
                    uIStateEvent.value = when (it) {
                        is ApiException -> {
                            UIStateEvent.ShowError(it.message, it.code)
                        }
                        else -> {
                            UIStateEvent.ShowError(it.message ?: "")
                        }
                    }
                } else {
                    uIStateEvent.value = UIStateEvent.LoadMoreError
                }
            }
        )
    }

}
