/*
 * Fetches one page of teachers by sending a QTeacherList query through the shared API service and
 * unwrapping the reply with apiData into a Pagination; as a suspend function it must be called
 * from a coroutine.
 */
package com.brirerel.jetpack.arch.teacher

import com.brirerel.jetpack.base.bean.teacher.QTeacherList
import com.brirerel.jetpack.base.bean.teacher.TeacherBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class TeacherListRepository : BaseKTRepository() {

    suspend fun getTeacherList(qTeacherList: QTeacherList): Pagination<TeacherBean> {
        return NetWorkManager.getInstance().apiService.getTeacherList(qTeacherList).apiData()
    }
}
