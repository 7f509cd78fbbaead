/*
 * Fetches one page of exam records. It sends the query object to the API service and converts the
 * response with apiData() into a Pagination of ExamRecordBean. As a suspend function, it must be
 * called from a coroutine.
 */
package com.brirerel.jetpack.evaluationexam.examrecord

import com.brirerel.jetpack.base.bean.exam.ExamRecordBean
import com.brirerel.jetpack.base.bean.exam.QExamRecordList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class ExamRecordRepository : BaseKTRepository() {

    suspend fun getExamRecordList(qExamRecordList: QExamRecordList): Pagination<ExamRecordBean> {
        return NetWorkManager.getInstance().apiService.getExamRecordList(qExamRecordList)
            .apiData()
    }
}
