/*
 * Fetches one page of study records from the shared network service's API for the given paging
 * request and returns the result of apiData() on the response.
 */
package com.brirerel.jetpack.arch.home.study.studyrecord

import com.brirerel.jetpack.base.bean.QCommonList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class StudyRecordFragmentRepository : BaseKTRepository() {

    suspend fun getStudyRecordList(qCommonList: QCommonList) =
        NetWorkManager.getInstance().apiService.getStudyRecordList(
            qCommonList
        ).apiData()

}
