/*
 * Fetches a course's practice list from the shared network API service for a given query, for the
 * exam view model to map.
 */
package com.brirerel.jetpack.arch.course.detail.exam

import com.brirerel.jetpack.base.bean.course.CoursePracticeBean
import com.brirerel.jetpack.base.bean.course.QCoursePracticeList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class CourseExamRepository : BaseKTRepository() {

    /**
     * Suspends on the network call and returns the list produced by apiData(); nothing is caught
     * here, so failures reach the caller.
     */
    suspend fun getCoursePracticeList(
        qCoursePracticeList: QCoursePracticeList
    ): List<CoursePracticeBean> = NetWorkManager.instance.getApiService().getCoursePracticeList(qCoursePracticeList).apiData()

}
