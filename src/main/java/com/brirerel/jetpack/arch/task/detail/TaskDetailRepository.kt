/*
 * Fetches one task's detail by sending the wrapped task id to the shared API service, and
 * apiData() unwraps the response into the bean while the caller suspends.
 */
package com.brirerel.jetpack.arch.task.detail

import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.task.TaskDetailBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class TaskDetailRepository : BaseKTRepository() {
    suspend fun getTaskDetail(qCommonDetail: QCommonDetail): TaskDetailBean {
        return NetWorkManager.instance.apiService.getTaskDetail(qCommonDetail).apiData()
    }
}
