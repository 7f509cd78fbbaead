/*
 * Fetches one page of teaching records matching the query from the shared network service and
 * unwraps the response into a Pagination with apiData. The function suspends, so it must be called
 * from a coroutine.
 */
package com.brirerel.jetpack.arch.teacher.teachingrecord

import com.brirerel.jetpack.base.bean.teacher.QTeachingRecordList
import com.brirerel.jetpack.base.bean.teacher.TeachingRecordBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class TeachingRecordRepository : BaseKTRepository() {

    suspend fun getTeachingRecordList(qTeachingRecordList: QTeachingRecordList): Pagination<TeachingRecordBean> {
        return NetWorkManager.instance.apiService.getTeachingRecordList(qTeachingRecordList).apiData()
    }
}
