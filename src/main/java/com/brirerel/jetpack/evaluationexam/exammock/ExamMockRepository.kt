/*
 * Fetches one page of mock exams from the network API, as a suspend call for the view model to run
 * in a coroutine.
 */
package com.brirerel.jetpack.evaluationexam.exammock

import com.brirerel.jetpack.base.bean.exam.ExamMockBean
import com.brirerel.jetpack.base.bean.exam.QExamMockList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

/**
 * 模拟考试Repository，统一管理
 */

class ExamMockRepository : BaseKTRepository() {

    /**
     * 获取模拟考试记录列表
     */
    suspend fun getExamMockList(qExamMockList: QExamMockList): Pagination<ExamMockBean> {
        // apiData() converts the API response into the Pagination result. How an error response is
        // surfaced is decided there.
        return NetWorkManager.getInstance().apiService.getExamMockList(qExamMockList).apiData()
    }
}
