/*
 * Fetches one page of exclusive courses from the network API service and returns the unwrapped
 * response as a Pagination of CourseBean items.
 */
package com.brirerel.jetpack.arch.home.study.exclusivecourse

import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class ExclusiveCourseFragmentRepository : BaseKTRepository() {

    /**
     * A suspend function, so it must be called from a coroutine; the view model passes the page
     * number and a page size of 15 in QCommonList.
     */
    suspend fun getExclusiveCourseList(qCommonList: QCommonList): Pagination<CourseBean> {
        return NetWorkManager.instance.apiService.getExclusiveCourseList(qCommonList).apiData()
    }


}
