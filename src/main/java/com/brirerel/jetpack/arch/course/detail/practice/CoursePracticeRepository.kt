/*
 * Fetches a course's practice list from the network API and returns the unwrapped list payload.
 */
package com.brirerel.jetpack.arch.course.detail.practice

import com.brirerel.jetpack.base.bean.course.CoursePracticeBean
import com.brirerel.jetpack.base.bean.course.QCoursePracticeList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class CoursePracticeRepository : BaseKTRepository() {

    /**
     * Suspends until the request completes; the query object is passed unchanged to the API
     * service.
     */
    suspend fun getCoursePracticeList(qCoursePracticeList: QCoursePracticeList): List<CoursePracticeBean> {
        return NetWorkManager.instance.apiService.getCoursePracticeList(qCoursePracticeList).apiData()
    }
}
