/*
 * Loads task progress in pages of 15 and publishes both the accumulated list and UI state events
 * through LiveData. A refresh restarts at page 1 and replaces the list, while other calls append
 * the next page. Failures become a refresh error or a load-more error, depending on the mode.
 */
package com.brirerel.jetpack.arch.task.progress

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.task.QTaskProgressList
import com.brirerel.jetpack.base.bean.task.TaskBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class TaskProgressViewModel : BaseKTViewModel() {


    private var currentPage = 1

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val taskProgressListLiveData = MutableLiveData<MutableList<TaskBean>>()

    private val taskProgressRepository: TaskProgressRepository by lazy { TaskProgressRepository() }

    fun getTaskProgressList(isRefresh: Boolean = false, taskId: String) {
        if (isRefresh) {
            currentPage = 1
        }

        // The loading state is emitted only when refreshing with no items shown yet.
        if (isRefresh && taskProgressListLiveData.value.isNullOrEmpty()) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        // The page is captured before launching, and currentPage advances only on success, so a
        // failed load requests the same page next time.
        val page = currentPage
        launch({
            val pagination = taskProgressRepository.getTaskProgressList(
                QTaskProgressList(
                    page,
                    15,
                    taskId
                )
            )
            // A refresh starts from a new list and discards earlier pages; otherwise the new page
            // is appended to the current value.
            val list = if (isRefresh) ArrayList() else taskProgressListLiveData.value ?: ArrayList()
            list.addAll(pagination.list)
            taskProgressListLiveData.value = list
            uIStateEvent.value = if (taskProgressListLiveData.value.isNullOrEmpty()) {
                UIStateEvent.ShowEmpty
            } else {
                UIStateEvent.ShowSuccess
            }
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // Example: currPage 3 with totalPage 3 emits LoadMoreEnd, while currPage 2 emits
                // LoadMoreCompleted.
                uIStateEvent.value = if (pagination.currPage >= pagination.totalPage) {
                    UIStateEvent.LoadMoreEnd
                } else {
                    UIStateEvent.LoadMoreCompleted
                }
            }
            currentPage = page + 1
        }, {
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                uIStateEvent.value = if (it is ApiException) {
                    UIStateEvent.ShowError(it.message, it.code)
                } else {
                    UIStateEvent.ShowError(it.message.orEmpty())
                }
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })
    }
}
