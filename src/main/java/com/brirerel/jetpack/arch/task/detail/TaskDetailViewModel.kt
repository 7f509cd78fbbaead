/*
 * Loads a task's detail for the screen and publishes the result and waiting-state events through
 * LiveData. The repository is created on first use, and the base view model's launch runs the
 * request with a separate failure block.
 */
package com.brirerel.jetpack.arch.task.detail

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.task.TaskDetailBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent

class TaskDetailViewModel : BaseKTViewModel() {
    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val taskDetailLiveData = MutableLiveData<TaskDetailBean>()

    private val taskDetailRepository by lazy { TaskDetailRepository() }

    fun getTaskDetail(taskId: String) {
        // The waiting indicator is shown only on the first load. A refresh with data already
        // present fetches silently, yet still posts ShowWaiting(false) on success or with the
        // error message on failure.
        if (taskDetailLiveData.value == null) {
            uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        }
        launch({
            val tasks = taskDetailRepository.getTaskDetail(QCommonDetail(taskId))
            taskDetailLiveData.value = tasks
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
        }, {
            uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
        })
    }
}
