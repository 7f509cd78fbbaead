/*
 * Fetches one Pagination of TaskBean for the given QCommonList query through NetWorkManager's
 * shared apiService, unwrapping the reply with apiData. It must be called from a coroutine.
 */
package com.brirerel.jetpack.arch.task.mytask

import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.task.TaskBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class MyTaskRepository : BaseKTRepository() {
    suspend fun getMyTaskList(qCommonList: QCommonList): Pagination<TaskBean> =
        NetWorkManager.instance.apiService.getMyTaskList(qCommonList).apiData()
}
