/*
 * Fetches one page of assigned tasks for the given query through the shared API service and
 * returns the Pagination that apiData() yields. It is a suspend function, so it must be called
 * from a coroutine.
 */
package com.brirerel.jetpack.arch.task.assigntask

import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.task.TaskBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class AssignTaskRepository : BaseKTRepository() {

    suspend fun getAssignTaskList(qCommonList: QCommonList): Pagination<TaskBean> {
        return NetWorkManager.getInstance().apiService.getAssignTaskList(qCommonList)
                .apiData()
    }
}
