package com.brirerel.jetpack.arch.course.upload.list

import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class CourseUploadListRepository : BaseKTRepository() {

    /**
     * qCommonList is passed through unchanged. The result is the page unwrapped by apiData().
     */
    suspend fun getCourseUploadList(qCommonList: QCommonList): Pagination<CourseBean> {
        return NetWorkManager.instance.apiService.getCourseUploadList(qCommonList).apiData()
    }

}
