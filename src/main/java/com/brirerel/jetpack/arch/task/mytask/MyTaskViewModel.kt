/*
 * Loads the user's task list one page of 15 at a time and publishes it through two LiveData
 * fields: the accumulated list and a stream of UIStateEvent values that drive loading, empty,
 * error and load-more UI. A refresh resets paging to page 1 and replaces the list, while a
 * load-more appends the next page onto the current value. The page counter advances only after a
 * successful response.
 */
package com.brirerel.jetpack.arch.task.mytask

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.task.TaskBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class MyTaskViewModel : BaseKTViewModel() {
    /**
     * Next page to request. A refresh resets it to 1, and it moves forward only in the success
     * branch, so a failed load-more retries the same page.
     */
    private var currentPage = 1
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val myTaskListLiveData = MutableLiveData<MutableList<TaskBean>>()
    private val myTaskRepository: MyTaskRepository by lazy {
        MyTaskRepository()
    }

    fun getMyTaskList(isRefresh: Boolean = false) {
        if (isRefresh) currentPage = 1
        //如果数据为空，需要显示loading
        if (isRefresh && myTaskListLiveData.value.isNullOrEmpty()) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        // Captured before launching so the success branch advances from the page this request
        // actually asked for.
        val page = currentPage
        launch({
            val list = myTaskRepository.getMyTaskList(
                QCommonList(page, 15)
            )
            // A refresh starts from an empty list. A load-more appends to the current value, so
            // after page 1 and page 2 of 15 items each the list holds 30.
            val data: MutableList<TaskBean> =
                if (isRefresh) mutableListOf() else myTaskListLiveData.value ?: mutableListOf()
            data.addAll(list.list)
            myTaskListLiveData.value = data
            // Checked after the merge, so a load-more returning no rows still counts as success
            // when earlier rows exist.
            if (myTaskListLiveData.value.isNullOrEmpty()) {
                uIStateEvent.value = UIStateEvent.ShowEmpty
            } else {
                uIStateEvent.value = UIStateEvent.ShowSuccess
            }
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            } else {
                // With currPage 3 and totalPage 3, the footer is told there is nothing more to
                // load.
                if (list.currPage >= list.totalPage) {
                    uIStateEvent.value = UIStateEvent.LoadMoreEnd
                } else {
                    uIStateEvent.value = UIStateEvent.LoadMoreCompleted
                }
            }
            currentPage = page + 1
        }, {
            // A failed refresh stops the spinner and shows the error view, carrying the server
            // code only for an ApiException. A failed load-more only marks the footer as failed.
            if (isRefresh) {
                uIStateEvent.value = UIStateEvent.ShowRefresh(false)
                if (it is ApiException) {
                    uIStateEvent.value = UIStateEvent.ShowError(message = it.message, code = it.code)
                } else {
                    uIStateEvent.value = UIStateEvent.ShowError(message = it.message ?: "")
                }
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })


    }
}
