/*
 * Fetches, through a suspend network call, whether an unfinished exam exists for the given query.
 * It unwraps the response with apiData() before returning the bean.
 */
package com.brirerel.jetpack.evaluationexam.exampre

import com.brirerel.jetpack.base.bean.exam.ExamPaperUnfinishedBean
import com.brirerel.jetpack.base.bean.exam.QUnfinishedExam
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

/**
 * 进入考试前的Repository
 */
class ExamPreStartRepository : BaseKTRepository() {

    /**
     *  检查是否有未完成的考试
     */
    suspend fun getUnfinishedExampaper(qUnfinishedExam: QUnfinishedExam): ExamPaperUnfinishedBean {
        // Must run inside a coroutine; any exception thrown here propagates to the caller's error
        // handler.
        return NetWorkManager.getInstance().getApiService().getUnfinishedExampaper(qUnfinishedExam)
            .apiData()
    }

}
