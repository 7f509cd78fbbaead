/*
 * Loads the user's own published tasks one page at a time, 15 per page, from AssignTaskRepository
 * and collects them in assignTaskListLiveData, with each outcome posted as a UIStateEvent. A
 * refresh resets currentPage to 1 and replaces the list, while a load-more appends to it.
 * currentPage moves forward only after a page arrives, and a load-more reply whose page no longer
 * matches currentPage is dropped.
 */
package com.brirerel.jetpack.arch.task.assigntask

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.task.TaskBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class AssignTaskViewModel : BaseKTViewModel() {

    private var currentPage = 1

    private val assignTaskRepository by lazy { AssignTaskRepository() }
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val assignTaskListLiveData = MutableLiveData<List<TaskBean>>()

    /**
     * 我发布的任务
     * */
    fun getAssignTaskList(isRefresh: Boolean = false) {

        if (isRefresh) {
            currentPage = 1
        }

        // The full loading state is shown only for a refresh that has nothing on screen yet.
        if ((isRefresh) && (assignTaskListLiveData.value == null || assignTaskListLiveData.value!!.isEmpty())) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }


        // Captured so the reply can be checked against currentPage, which may have changed by the
        // time the call returns.
        val requestPage = currentPage
        launch({
            val pagination = assignTaskRepository.getAssignTaskList(
                    QCommonList(
                            requestPage,
                            15

                    )
            )
            // Example: a load-more asks for page 3, then a refresh sets currentPage to 1, so 3 !=
            // 1 and the stale page is discarded; refresh replies are always applied.
            if (!isRefresh && requestPage != currentPage) return@launch

            val oldAssignTaskList = if (isRefresh) {
                mutableListOf<TaskBean>()
            } else {
                assignTaskListLiveData.value as MutableList<TaskBean>? ?: mutableListOf()
            }
            oldAssignTaskList.addAll(pagination.list)
            assignTaskListLiveData.value = oldAssignTaskList


            if (assignTaskListLiveData.value.isNullOrEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowEmpty
            } else {
                uIStateEvent.value = UIStateEvent.ShowSuccess
            }



            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // Example: currPage 3 and totalPage 3 give LoadMoreEnd, which tells the list there
                // is nothing more to load.
                uIStateEvent.value = if (pagination.currPage >= pagination.totalPage) {
                    UIStateEvent.LoadMoreEnd
                } else {
                    UIStateEvent.LoadMoreCompleted
                }
            }

            // Counting from requestPage means a success on page 1 makes the next load-more ask for
            // page 2; after a failure the page stays the same, so a retry asks for it again.
            currentPage = requestPage + 1

        },
                {
                    if (isRefresh) {
                        uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                        // An ApiException passes its code along, and other errors send only their
                        // message, or "" when there is none.
                        uIStateEvent.value = if (it is ApiException) UIStateEvent.ShowError(it.message, it.code) else UIStateEvent.ShowError(it.message
                                ?: "")
                    } else {
                        uIStateEvent.value = UIStateEvent.LoadMoreError
                    }
                }
        )


    }


}
