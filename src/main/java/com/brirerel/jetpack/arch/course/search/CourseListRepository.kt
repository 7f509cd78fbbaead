/*
 * Requests one page of courses, described by a QCourseList query, through the shared network
 * service.
 */
package com.brirerel.jetpack.arch.course.search

import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.bean.course.QCourseList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class CourseListRepository : BaseKTRepository() {

    /**
     * 获取课程列表
     */
    suspend fun getCourseList(qCourseList: QCourseList): Pagination<CourseBean> {
        // apiData() turns the service response into the Pagination that callers receive. Being
        // suspend, this call must run inside a coroutine.
        return NetWorkManager.instance.apiService.getCourseList(qCourseList)
            .apiData()
    }
}
