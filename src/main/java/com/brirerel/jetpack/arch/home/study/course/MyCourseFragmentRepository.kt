/*
 * Fetches one page of the user's courses: it passes the query to the shared apiService and
 * converts the response via apiData into a Pagination of CourseBean.
 */
package com.brirerel.jetpack.arch.home.study.course

import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.bean.course.QMyCourseList
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class MyCourseFragmentRepository {

    suspend fun getMyCourseList(qMyCourseList: QMyCourseList): Pagination<CourseBean> {
        return NetWorkManager.instance.apiService.getMyCourseList(qMyCourseList).apiData()
    }
}
