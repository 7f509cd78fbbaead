/*
 * Wraps three suspend calls to the shared NetWorkManager API service used when creating a task.
 * Publishing and updating send a QAddTask and return only the response message through apiMsg.
 * getTempTask sends a QCommonDetail and returns the response payload as a TaskBean through
 * apiData.
 */
package com.brirerel.jetpack.arch.task.create

import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.task.QAddTask
import com.brirerel.jetpack.base.bean.task.TaskBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class TaskCreateRepository : BaseKTRepository() {

    suspend fun publishTask(qAddTask: QAddTask): String? {
        return NetWorkManager.getInstance().apiService.publishTask(qAddTask).apiMsg()
    }

    suspend fun updateTask(qAddTask: QAddTask): String? {
        return NetWorkManager.getInstance().apiService.updateTask(qAddTask).apiMsg()
    }

    suspend fun getTempTask(qCommonDetail: QCommonDetail): TaskBean? {
        return NetWorkManager.getInstance().apiService
                .getTempTask(
                        qCommonDetail
                ).apiData()
    }


}
