/*
 * Runs task publishing, task updating and loading of a saved draft task through a lazily created
 * TaskCreateRepository, each inside launch with a success block and an error block. Every call
 * first posts ShowWaiting(true) on uIStateEvent, then posts ShowWaiting(false) on either branch,
 * adding the error message on failure. Success results go out through publishTaskLiveData and
 * tempTaskLiveData.
 */
package com.brirerel.jetpack.arch.task.create

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.task.QAddTask
import com.brirerel.jetpack.base.bean.task.TaskBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent

class TaskCreateViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val publishTaskLiveData = MutableLiveData<Boolean>()

    val tempTaskLiveData = MutableLiveData<TaskBean>()

    private val taskCreateRepository: TaskCreateRepository by lazy { TaskCreateRepository() }

    /**
     * 发布任务或者更新
     */
    fun publishTask(qAddTask: QAddTask, isNew: Boolean) {
        // Posted before launch so the waiting state is visible before the repository call starts.
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch({
            // isNew picks create versus update, and both paths share the same success and error
            // handling.
            if (isNew) {
                taskCreateRepository.publishTask(qAddTask)
            } else {
                taskCreateRepository.updateTask(qAddTask)
            }
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
            // Set only on success, after the waiting state is cleared, so observers of this value
            // only ever get true from this method.
            publishTaskLiveData.value = true
        }, {
            uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
        })
    }

    /**
     * 获取暂存的任务
     */
    fun getTempTask(taskId: String) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch({
            // The plain id is wrapped in QCommonDetail before it reaches the repository.
            val tempTask = taskCreateRepository.getTempTask(QCommonDetail(taskId))
            tempTaskLiveData.value = tempTask
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
        }, {
            uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
        })
    }
}
