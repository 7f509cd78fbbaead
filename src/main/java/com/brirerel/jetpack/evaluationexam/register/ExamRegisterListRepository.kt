/*
 * Provides the exam registration network calls: each suspend method sends its query object through
 * NetWorkManager's shared apiService and unwraps the response, with apiData for the exam list and
 * apiMsg for a registration.
 */
package com.brirerel.jetpack.evaluationexam.register

import com.brirerel.jetpack.base.bean.exam.ExamRegisterBean
import com.brirerel.jetpack.base.bean.exam.QExamRegister
import com.brirerel.jetpack.base.bean.exam.QExamRegisterList
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class ExamRegisterListRepository : BaseKTRepository() {

    suspend fun getExamRegisterList(qExamRegisterList: QExamRegisterList): List<ExamRegisterBean> {
        return NetWorkManager.instance.apiService.getExamRegisterList(qExamRegisterList).apiData()
    }
    /**
     * Returns the response message rather than data, so callers know only that the call finished
     * without throwing.
     */
    suspend fun examResiger(qExamRegister: QExamRegister): String {
        return NetWorkManager.instance.apiService.examRegister(qExamRegister).apiMsg()
    }

}
