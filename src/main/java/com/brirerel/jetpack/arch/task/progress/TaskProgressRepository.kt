/*
 * Fetches one page of task progress entries from the API service and returns it unwrapped as a
 * Pagination of TaskBean.
 */
package com.brirerel.jetpack.arch.task.progress

import com.brirerel.jetpack.base.bean.task.QTaskProgressList
import com.brirerel.jetpack.base.bean.task.TaskBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class TaskProgressRepository : BaseKTRepository() {

    suspend fun getTaskProgressList(qTaskProgressList: QTaskProgressList): Pagination<TaskBean> {
        // Nothing is caught here, so request or API errors reach the caller's error handler.
        return NetWorkManager.getInstance().apiService.getTaskProgressList(qTaskProgressList).apiData()
    }

}
