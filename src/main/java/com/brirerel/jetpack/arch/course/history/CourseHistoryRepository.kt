/*
 * Fetches one page of course history through the shared API service and unwraps the response with
 * apiData into a Pagination of CourseBean. It is a suspend function, so callers must invoke it
 * from a coroutine.
 */
package com.brirerel.jetpack.arch.course.history

import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.bean.course.QCourseHistoryList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class CourseHistoryRepository : BaseKTRepository() {

    suspend fun getCourseList(qCourseHistoryList: QCourseHistoryList): Pagination<CourseBean> {
        return NetWorkManager.instance.apiService.getCourseHistoryList(qCourseHistoryList).apiData()
    }
}
